// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// client.font.TextRenderer
/** A fixed-width font: every character is 6 pixels wide and a line is 9 pixels high. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { // getWidth
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Stand-in: the width of a text's plain string. */
    public int getWidth(Object text) { return method_1727(plain(text)); }

    /** Breaks the text into lines at most maxWidth wide: at line breaks, then between words; a word too long for a line is cut. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) { // wrapLines
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : plain(text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (line.length() > 0) {
                        lines.add(class_5481.standinOf(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(class_5481.standinOf(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(class_5481.standinOf(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(class_5481.standinOf(line.toString()));
        }
        return lines;
    }

    /** Stand-in: the plain string of a text, an ordered text from wrapLines, or any other object. */
    public static String plain(Object text) {
        if (text == null) return "";
        if (text instanceof class_5348 t) return t.getString();
        if (text instanceof class_5481 o) return o.standinString();
        return String.valueOf(text);
    }
}
