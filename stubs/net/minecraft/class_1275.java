// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.Nameable
public interface class_1275 {
    default class_2561 method_5476() { return method_5477(); } // getDisplayName
    default class_2561 method_5477() { throw net.minecraft.Standin.todo("class_1275.method_5477"); } // getName
}
