// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

// client.gui.DrawContext
/**
 * Draws nothing: keeps what one frame drew (texts, items, fills, textures, tooltips), at screen positions
 * after the matrix stack, so a screen can be read as text.
 */
public class class_332 {
    private final int width;
    private final int height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    /** Stand-in: every draw call of the frame, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    /** Stand-in: the strings drawn, in order (texts, then tooltip lines where a tooltip was drawn). */
    public final List<String> texts = new ArrayList<>();
    /** Stand-in: the item stacks drawn, in order. */
    public final List<class_1799> items = new ArrayList<>();
    /** Stand-in: the tooltip lines drawn. */
    public final List<String> tooltips = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; } // getScaledWindowWidth

    public int method_51443() { return height; } // getScaledWindowHeight

    public Matrix3x2fStack method_51448() { return matrices; } // getMatrices

    public void method_25290(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) { // drawTexture
        add(new Drawn("texture", x, y, w, h, String.valueOf(texture), null, 0));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        add(new Drawn("fill", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), null, null, color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        String s = class_327.plain(text);
        text(s, centerX - width(textRenderer, s) / 2, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        text(class_327.plain(text), x, y, color);
    }

    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) { // drawText
        text(class_327.plain(text), x, y, color);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { // drawText
        text(text, x, y, color);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        text(class_327.plain(text), x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) { // drawItem
        if (stack == null || stack.method_7960()) return;
        items.add(stack);
        add(new Drawn("item", x, y, 16, 16, null, stack, 0));
    }

    /** Draws a stack's count over its icon when it is not 1, as the game does. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) { // drawStackOverlay
        if (stack == null || stack.method_7960() || stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        text(count, x + 19 - 2 - width(textRenderer, count), y + 6 + 3, 0xFFFFFFFF);
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) { // drawTooltip
        List<String> strings = new ArrayList<>();
        for (class_2561 line : lines) strings.add(class_327.plain(line));
        tooltip(strings, x, y);
    }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) { // drawItemTooltip
        if (stack == null || stack.method_7960()) return;
        tooltip(List.of(class_327.plain(stack.method_7964())), x, y);
    }

    private static int width(class_327 textRenderer, String s) {
        return textRenderer != null ? textRenderer.method_1727(s) : s.length() * class_327.CHAR_WIDTH;
    }

    private void text(String s, int x, int y, int color) {
        texts.add(s);
        add(new Drawn("text", x, y, 0, 0, s, null, color));
    }

    private void tooltip(List<String> lines, int x, int y) {
        for (String line : lines) {
            tooltips.add(line);
            texts.add(line);
        }
        add(new Drawn("tooltip", x, y, 0, 0, String.join("\n", lines), null, 0));
    }

    /** Records one draw call at its place on the screen (the point moved by the current matrix). */
    private void add(Drawn d) {
        Vector2f p = matrices.transformPosition(d.x, d.y, new Vector2f());
        drawn.add(new Drawn(d.kind, Math.round(p.x), Math.round(p.y), d.w, d.h, d.text, d.stack, d.color));
    }

    /** Stand-in: the frame as lines of text, one draw call a line. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (Drawn d : drawn) sb.append(d).append('\n');
        return sb.toString();
    }

    /** One draw call: its kind, screen position and size, and the text or stack it drew. */
    public static final class Drawn {
        public final String kind;
        public final int x;
        public final int y;
        public final int w;
        public final int h;
        public final String text;
        public final class_1799 stack;
        public final int color;

        public Drawn(String kind, int x, int y, int w, int h, String text, class_1799 stack, int color) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.text = text;
            this.stack = stack;
            this.color = color;
        }

        @Override
        public String toString() {
            switch (kind) {
                case "text": return "text (" + x + "," + y + ") \"" + text + "\"";
                case "tooltip": return "tooltip (" + x + "," + y + ") \"" + text.replace("\n", " | ") + "\"";
                case "item": return "item (" + x + "," + y + ") " + stack;
                case "fill": return "fill (" + x + "," + y + ") " + w + "x" + h + String.format(" #%08X", color);
                default: return kind + " (" + x + "," + y + ") " + w + "x" + h + (text != null ? " " + text : "");
            }
        }
    }
}
