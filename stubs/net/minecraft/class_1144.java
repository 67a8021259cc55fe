// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// client.sound.SoundManager
/** Plays nothing: keeps the sounds asked for, so a test can see them. */
public class class_1144 {
    /** Stand-in only: every sound instance passed to play, in order. */
    public final List<class_1113> played = new ArrayList<>();

    public class_1140.class_11518 method_4873(class_1113 sound) { // play
        played.add(sound);
        System.out.println("[client] plays " + sound);
        return null;
    }
}
