// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_7699;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** A handler type whose client side is built from opening data sent with the screen. */
public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> packetCodec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> packetCodec) {
        super((syncId, inv) -> { throw new UnsupportedOperationException("Use create(syncId, inventory, data) for an extended screen handler type"); }, class_7699.method_45397());
        this.factory = factory;
        this.packetCodec = packetCodec;
    }

    public T create(int syncId, class_1661 inventory, D data) { return factory.create(syncId, inventory, data); }

    public class_9139<? super class_9129, D> getPacketCodec() { return packetCodec; }

    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
