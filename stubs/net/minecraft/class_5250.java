// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// text.MutableText
public class class_5250 implements class_2561 {
    private final String content;        // the literal text, or the translation key
    private final boolean translatable;  // no language is loaded: a translatable text shows its key
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /** Stand-in: the literal content (or translation key) of this text alone, without its siblings. */
    public String standinContent() { return content; }

    public boolean standinIsTranslatable() { return translatable; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(content);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public class_2583 method_10866() { return style; } // getStyle
    @Override public List<class_2561> method_10855() { return siblings; } // getSiblings

    @Override public class_5250 method_27661() { // copy
        class_5250 t = new class_5250(content, translatable);
        t.style = style;
        t.siblings.addAll(siblings);
        return t;
    }

    public class_5250 method_10852(class_2561 a0) { siblings.add(a0); return this; } // append
    public class_5250 method_10862(class_2583 a0) { style = a0 == null ? class_2583.field_24360 : a0; return this; } // setStyle
    public class_5250 method_27692(class_124 a0) { style = style.withFormatting(a0); return this; } // formatted
    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> a0) { return method_10862(a0.apply(style)); } // styled
    public class_5250 method_27695(class_124... a0) { for (class_124 f : a0) method_27692(f); return this; } // formatted

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_5250 t)) return false;
        return translatable == t.translatable && content.equals(t.content) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override public int hashCode() { return Objects.hash(content, translatable, style, siblings); }

    @Override public String toString() { return getString(); }
}
