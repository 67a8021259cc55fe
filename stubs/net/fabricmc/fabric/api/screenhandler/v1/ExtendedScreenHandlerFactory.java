// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

/** A menu factory that also sends opening data to the client with the extended handler type's codec. */
public interface ExtendedScreenHandlerFactory<D> extends class_3908 {
    D getScreenOpeningData(class_3222 player);
}
