// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.tick.ScheduledTickView
public interface class_10225 {
    void method_64310(class_2338 a0, class_2248 a1, int a2); // scheduleBlockTick
}
