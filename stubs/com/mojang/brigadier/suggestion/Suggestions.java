// Stand-in for the host library brigadier (com.mojang.brigadier.suggestion.Suggestions).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The completions proposed for one span of input. */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(StringRange.at(0), List.of());

    private final StringRange range;
    private final List<Suggestion> suggestions;

    public Suggestions(StringRange range, List<Suggestion> suggestions) {
        this.range = range;
        this.suggestions = suggestions;
    }

    public StringRange getRange() { return range; }

    public List<Suggestion> getList() { return suggestions; }

    public boolean isEmpty() { return suggestions.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** Suggestions over the span that covers all of them, without repeats. */
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) return EMPTY;
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        // Keeps the first suggestion for each text, with its own range, in input order. Brigadier
        // instead widens every suggestion to the shared range and sorts the results ignoring case.
        List<Suggestion> unique = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Suggestion s : suggestions) {
            start = Math.min(start, s.getRange().getStart());
            end = Math.max(end, s.getRange().getEnd());
            if (!seen.contains(s.getText())) {
                seen.add(s.getText());
                unique.add(s);
            }
        }
        return new Suggestions(StringRange.between(start, end), unique);
    }

    @Override
    public String toString() { return "Suggestions{" + range + ", " + suggestions + "}"; }
}
