// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;

/** The HUD elements in drawing order; the stand-in client draws them into its DrawContext each frame. */
public final class HudElementRegistry {
    public static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(class_2960 id, HudElement element) { ELEMENTS.put(id, element); }
}
