// Stand-in for the host (Minecraft 1.21.11 / Blaze3D): a named render pipeline; nothing is rendered.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
    private final String name;

    public RenderPipeline(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
