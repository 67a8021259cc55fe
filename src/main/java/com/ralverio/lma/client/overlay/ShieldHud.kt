package com.ralverio.lma.client.overlay

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_9779

// Persistent screen overlay of structured lines; the entries stay until they are replaced or cleared.
object ShieldHud : HudElement {
  data class Line(val kind: Kind, val text: String, val color: Int) {
    enum class Kind { TITLE, SUBTITLE, BODY }
  }

  private var lines: List<Line> = emptyList()

  fun register() {
    HudElementRegistry.addLast(class_2960.method_60655("lma", "shield_hud"), this)
  }

  /**
   * This replaces the whole list, and an empty list hides the overlay just like clear().
   */
  fun update(newLines: List<Line>) { lines = newLines }

  fun clear() { lines = emptyList() }

  override fun render(context: class_332, tickCounter: class_9779) {
    if (lines.isEmpty()) return
    val client = class_310.method_1551()
    val textRenderer = client.field_1772
    val width = context.method_51421()
    // Lines stack down from a top anchor over a translucent backing bar so they stay legible
    // over any scene; titles are bold, subtitles italic.
    val lineHeights = lines.map { when (it.kind) {
      Line.Kind.TITLE -> 12
      Line.Kind.SUBTITLE -> 10
      Line.Kind.BODY -> 10
    } }
    val totalHeight = lineHeights.sum()
    val top = 4
    // The bar is a fixed 300 pixels, centred on the screen. A title and two body lines give
    // totalHeight 32, covering y 2 to 36.
    context.method_25294(width / 2 - 150, top - 2, width / 2 + 150, top + totalHeight, 0x66000000.toInt())
    var y = top
    lines.forEachIndexed { index, line ->
      val drawColor = (line.color) or (0xFF shl 24)
      val t = class_2561.method_43470(line.text).method_27694 { style ->
        style.method_36139(drawColor)
          .method_10982(line.kind == Line.Kind.TITLE)
          .method_10978(line.kind == Line.Kind.SUBTITLE)
      }
      context.method_27534(textRenderer, t, width / 2, y, drawColor)
      y += lineHeights[index]
    }
  }
}
