// Stand-in for the host library brigadier (com.mojang.brigadier.suggestion.Suggestion).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/** One proposed completion: replace range of the input with text. */
public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() { return range; }

    public String getText() { return text; }

    /** The input with this suggestion applied. */
    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(Math.min(range.getEnd(), input.length()));
    }

    @Override
    public String toString() { return "Suggestion{" + range + ", '" + text + "'}"; }
}
