// Stand-in for the host library DataFixerUpper (com.mojang.datafixers.util.Pair).
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.function.Function;

public final class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() { return first; }

    public S getSecond() { return second; }

    public <F2> Pair<F2, S> mapFirst(Function<? super F, ? extends F2> function) {
        return new Pair<>(function.apply(first), second);
    }

    public <S2> Pair<F, S2> mapSecond(Function<? super S, ? extends S2> function) {
        return new Pair<>(first, function.apply(second));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() { return Objects.hash(first, second); }

    @Override
    public String toString() { return "(" + first + ", " + second + ")"; }
}
