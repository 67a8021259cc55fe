// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final ModMetadata metadata;

    ModContainer(String id, String version) { this.metadata = new ModMetadata(id, new Version(version)); }

    public ModMetadata getMetadata() { return metadata; }
}
