// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.TooltipDisplayComponent: whether the tooltip is hidden, and which components it leaves out
public final class class_10712 {
    public static final class_10712 field_56318 = new class_10712(false, java.util.Set.of()); // DEFAULT
    public static final com.mojang.serialization.Codec<class_10712> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.BOOL.optionalFieldOf("hide_tooltip", false).forGetter(class_10712::hideTooltip),
        class_2960.field_25139.listOf().optionalFieldOf("hidden_components", java.util.List.of()).forGetter(t -> t.hidden.stream().map(class_9331::standinId).toList())
    ).apply(i, (hide, ids) -> {
        java.util.Set<class_9331<?>> set = new java.util.LinkedHashSet<>();
        for (class_2960 id : ids) { class_9331<?> type = class_9334.byId(id); if (type != null) set.add(type); }
        return new class_10712(hide, set);
    }));

    private final boolean hideTooltip;
    private final java.util.Set<class_9331<?>> hidden;

    public class_10712(boolean hideTooltip, java.util.Set<class_9331<?>> hidden) {
        this.hideTooltip = hideTooltip;
        this.hidden = java.util.Collections.unmodifiableSet(new java.util.LinkedHashSet<>(hidden));
    }

    public boolean hideTooltip() { return hideTooltip; }
    public java.util.Set<class_9331<?>> hiddenComponents() { return hidden; }
    /** A copy with the component hidden (true) or shown (false). */
    public class_10712 method_67215(class_9331<?> a0, boolean a1) { // with
        java.util.Set<class_9331<?>> set = new java.util.LinkedHashSet<>(hidden);
        if (a1) set.add(a0); else set.remove(a0);
        return new class_10712(hideTooltip, set);
    }
    @Override public boolean equals(Object o) { return o instanceof class_10712 t && t.hideTooltip == hideTooltip && t.hidden.equals(hidden); }
    @Override public int hashCode() { return java.util.Objects.hash(hideTooltip, hidden); }
}
