// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// stat.Stat: one statistic (a stat type and its subject)
public final class class_3445<T> {
    private final class_3448<T> type;
    private final T value;
    class_3445(class_3448<T> type, T value) { this.type = type; this.value = value; }
    public class_3448<T> method_14949() { return type; } // getType
    public T method_14951() { return value; } // getValue
    @Override public String toString() { return type + ":" + value; }
}
