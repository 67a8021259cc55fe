// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.vehicle.VehicleInventory
public interface class_7265 {
    default class_238 method_5829() { throw net.minecraft.Standin.todo("class_7265.method_5829"); } // getBoundingBox
}
