// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.ActionResult
public interface class_1269 {
    class_1269.class_9859 field_5811 = null; // PASS
    class_1269.class_9860 field_5812 = null; // SUCCESS
    // ?
    public static class class_9859 implements class_1269 {
    }
    // ?
    public static class class_9860 implements class_1269 {
    }
}
