// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.LoreComponent
public record class_9290(java.util.List<class_2561> comp_2400) { // lines
    public class_9290 {
        comp_2400 = java.util.List.copyOf(comp_2400);
    }
}
