// Stand-in for the host (Fabric Loader's launcher): applies the mixins, then starts the game part (Host) by name.
package standin;

import standin.mixin.MixinLoader;

/**
 * The program's start. It names no Minecraft or mod type: the mixins must be in place before any of those classes
 * loads, so it bootstraps them first and only then looks the game part up by name.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Throwable {
        MixinLoader.bootstrap();
        try {
            Class.forName("standin.Host").getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
