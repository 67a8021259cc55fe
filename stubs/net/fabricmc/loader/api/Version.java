// Stand-in for the host (Fabric API / Fabric Loader): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.loader.api;

public final class Version {
    private final String friendly;

    public Version(String friendly) { this.friendly = friendly; }

    public String getFriendlyString() { return friendly; }
}
