// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.ActionResult
public interface class_1269 {
    class_1269.class_9859 field_5811 = new class_1269.class_9859(); // PASS
    class_1269.class_9860 field_5812 = new class_1269.class_9860(); // SUCCESS
    // ?
    public static class class_9859 implements class_1269 {
        @Override public String toString() { return "PASS"; }
    }
    // ?
    public static class class_9860 implements class_1269 {
        @Override public String toString() { return "SUCCESS"; }
    }
}
