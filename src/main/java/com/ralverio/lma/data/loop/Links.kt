/*
 * When the passed hour is 0, sends every online player a chat message whose text has two
 * formatting styles and a click action that opens the rules site; any other hour does nothing.
 */
package com.ralverio.lma.data.loop

import java.net.URI
import net.minecraft.class_124
import net.minecraft.class_2558
import net.minecraft.class_2561
import net.minecraft.server.MinecraftServer

object Links {

    fun tick(server: MinecraftServer, hour: Int) {
        if (hour != 0) return

        val linkText = class_2561.method_43470("Site Règles/Infos LMA")
        val linkComponent = linkText
            .method_27695(class_124.field_1078, class_124.field_1073)
            .method_27694 { it.method_10958(class_2558.class_10608(URI("https://rules-site.example"))) }

        for (player in server.method_3760().method_14571()) {
            player.method_7353(linkComponent, false)
        }
    }
}
