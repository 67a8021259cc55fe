// Stand-in for the host (Fabric Loader): the Mixin bootstrap service that names the stand-in's Mixin service.
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/** Nothing to set up before the service: it only tells Mixin which service it stands for. */
public final class StandinMixinServiceBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return "Stand-in Fabric Loader";
    }

    @Override
    public String getServiceClassName() {
        return StandinMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
