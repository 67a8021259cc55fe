// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudElement {
    void render(class_332 context, class_9779 tickCounter);
}
