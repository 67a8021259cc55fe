// Stand-in for the host (Fabric Loader): applies the mod's mixin configs with the real Mixin library, through a Java agent.
package standin.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The stand-in loader's mixin support. Call {@link #bootstrap(String...)} first thing, before any Minecraft or mod
 * class is loaded: it installs a Java agent into the running JVM (self-attach), starts Mixin with
 * {@link StandinMixinService} (side CLIENT: the "mixins" and "client" lists both apply, as in the game's integrated
 * server), and from then on every class that the JVM loads goes through Mixin's transformer, so targets get their
 * injections, accessors and added interfaces in the ordinary class loader.
 *
 * <p>"Before any class is loaded" includes linking: the JVM loads the classes named in a class's fields and method
 * signatures (for reflection, as JUnit's discovery does) and those that its verifier must compare (passing a
 * {@code class_3222} where a {@code class_1657} is expected), before that class's static initializer runs. So the class
 * that calls the bootstrap names no Minecraft or mod type (a launcher main calls the bootstrap, then a second class);
 * tests call it from a JUnit {@code LauncherSessionListener}, which runs before any test class is discovered. A target
 * loaded too early makes the bootstrap fail with its name. Mixin's own errors (a class in the mixin package loaded
 * directly, an injection that finds no target in a "required" config) print on standard error and make the class fail
 * to load, as they would stop the game.
 */
public final class MixinLoader {

    /** Name put in place of a class whose mixins failed: the JVM then refuses it ("wrong name: ..."), as the game would crash. */
    private static final String FAILED = "MIXIN_APPLY_FAILED_see_the_error_above";

    private static RuntimeException failure;
    private static final Set<String> configs = new LinkedHashSet<>();
    private static final Set<String> loadedClasses = ConcurrentHashMap.newKeySet();
    private static volatile IMixinTransformer transformer;
    private static Method defineClass;

    private MixinLoader() {}

    /**
     * Starts Mixin (once) and adds the given mixin configs (resources on the classpath, e.g. "lma.mixins.json").
     * Without arguments, takes the configs that the {@code fabric.mod.json} files on the classpath name.
     * Idempotent: a later call only adds configs not yet added.
     */
    public static synchronized void bootstrap(String... configNames) {
        List<String> wanted = configNames.length > 0 ? List.of(configNames) : configsFromModJson();
        ClassLoader loader = MixinLoader.class.getClassLoader();
        for (String config : wanted) {
            if (loader.getResource(config) == null) {
                throw new IllegalStateException("Mixin config " + config + " is not on the classpath");
            }
        }
        if (failure != null) {
            throw failure;
        }
        if (transformer == null) {
            try {
                start(wanted);
            } catch (RuntimeException | Error e) {
                failure = new IllegalStateException("The stand-in loader could not start Mixin", e);
                throw failure;
            }
        } else {
            List<String> added = new ArrayList<>();
            for (String config : wanted) {
                if (configs.add(config)) {
                    Mixins.addConfiguration(config);
                    added.add(config);
                }
            }
            prepare(added);
        }
    }

    /** The configs added so far. */
    public static synchronized Set<String> configs() {
        return Set.copyOf(configs);
    }

    private static void start(List<String> wanted) {
        if (System.getProperty("mixin.service") == null) {
            System.setProperty("mixin.service", StandinMixinService.class.getName());
        }
        if (System.getProperty("mixin.bootstrapService") == null) {
            System.setProperty("mixin.bootstrapService", StandinMixinServiceBootstrap.class.getName());
        }
        // The agent first: from here on every class that loads is seen, so Mixin can tell a target loaded too early.
        // java.lang is opened to this loader to define the classes that Mixin generates (see defineSynthetics).
        // The transformer is run once before it is registered, so that it needs no class that is not loaded yet.
        Instrumentation inst = ByteBuddyAgent.install();
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinLoader.class.getModule())), Set.of(), Map.of());
        try {
            defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class,
                    ProtectionDomain.class);
            defineClass.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not reach ClassLoader.defineClass", e);
        }
        Transformer agentTransformer = new Transformer();
        agentTransformer.transform(MixinLoader.class.getClassLoader(), "standin/mixin/Warmup", null, null, new byte[0]);
        inst.addTransformer(agentTransformer, false);
        for (Class<?> loaded : inst.getAllLoadedClasses()) {
            loadedClasses.add(loaded.getName());
        }

        MixinBootstrap.init();
        for (String config : wanted) {
            if (configs.add(config)) {
                Mixins.addConfiguration(config);
            }
        }
        // As Fabric Loader does once the mods are known: on to the DEFAULT phase, where the configs are selected.
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to its DEFAULT phase", e);
        }
        IMixinTransformer created = StandinMixinService.transformer();
        if (created == null) {
            throw new IllegalStateException("Mixin did not offer its transformer to " + StandinMixinService.class.getName());
        }
        transformer = created;
        prepare(configs);
    }

    /** Whether the JVM has loaded (or is loading) a class of that name, dotted or internal. */
    static boolean isLoaded(String className) {
        return loadedClasses.contains(className.replace('/', '.'));
    }

    /**
     * Selects and prepares the pending configs now (reads every mixin), not inside a class load, and refuses to go on
     * if a target of these configs is already loaded: its mixins could no longer apply (Mixin itself only logs that
     * for a config that is not "required").
     */
    private static void prepare(Collection<String> added) {
        List<Config> pending = new ArrayList<>();
        for (Config config : Mixins.getConfigs()) {
            if (added.contains(config.getName())) {
                pending.add(config);
            }
        }
        if (pending.size() < added.size()) {
            throw new IllegalStateException("Mixin could not read the configs " + added + " (see the error above)");
        }
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), MixinLoader.class.getName());
        Set<String> early = new TreeSet<>();
        for (Config config : pending) {
            for (String target : config.getConfig().getTargets()) {
                if (isLoaded(target)) {
                    early.add(target.replace('/', '.'));
                }
            }
        }
        if (!early.isEmpty()) {
            throw new IllegalStateException("Mixin targets loaded before MixinLoader.bootstrap, their mixins cannot apply: " + early
                    + ". Call the bootstrap before any class that names them is loaded or linked (see MixinLoader's doc).");
        }
    }

    /** The "mixins" entries of every fabric.mod.json on the classpath (strings, or objects with "config"), server-only ones left out. */
    private static List<String> configsFromModJson() {
        List<String> found = new ArrayList<>();
        try {
            Enumeration<URL> mods = MixinLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (InputStream in = mods.nextElement().openStream()) {
                    JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!mod.has("mixins")) {
                        continue;
                    }
                    for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                        if (entry.isJsonPrimitive()) {
                            found.add(entry.getAsString());
                        } else {
                            JsonObject object = entry.getAsJsonObject();
                            String environment = object.has("environment") ? object.get("environment").getAsString() : "*";
                            if (!environment.equals("server")) {
                                found.add(object.get("config").getAsString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
        if (found.isEmpty()) {
            throw new IllegalStateException("No mixin config given and no fabric.mod.json on the classpath names one");
        }
        return found;
    }

    /** Hands each class that loads to Mixin; the JVM would swallow a failure, so a failure is printed and the class refused. */
    private static final class Transformer implements ClassFileTransformer {

        private static final int CONSTANT_CLASS = 7;

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                IMixinTransformer mixin = transformer;
                if (mixin == null || skipped(className)) {
                    return null;
                }
                byte[] out = mixin.transformClassBytes(name, name, bytes);
                if (out == bytes) {
                    return null;
                }
                defineSynthetics(mixin, loader, domain, name, out);
                return out;
            } catch (Throwable t) {
                System.err.println("[mixin/ERROR] Could not load " + name + " through Mixin; the class is refused:");
                t.printStackTrace();
                ClassWriter refused = new ClassWriter(0);
                refused.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, FAILED, null, "java/lang/Object", null);
                refused.visitEnd();
                return refused.toByteArray();
            } finally {
                loadedClasses.add(name);
            }
        }

        /**
         * Mixin copies the anonymous classes of a mixin (a Kotlin {@code object :} in an injector) beside the target,
         * under new names ({@code Target$Anonymous$...}) that are on no classpath: Fabric Loader makes them when they are
         * asked for; here they are made and defined along with the class that names them.
         */
        private static void defineSynthetics(IMixinTransformer mixin, ClassLoader loader, ProtectionDomain domain, String loading,
                byte[] classBytes) throws ReflectiveOperationException {
            ClassReader reader = new ClassReader(classBytes);
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset == 0 || reader.readByte(offset - 1) != CONSTANT_CLASS) {
                    continue;
                }
                String internalName = reader.readUTF8(offset, buffer);
                String name = internalName.replace('/', '.');
                if (internalName.startsWith("[") || isLoaded(name) || loader.getResource(internalName + ".class") != null) {
                    continue;
                }
                byte[] generated = mixin.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                if (generated != null) {
                    ClassReader generatedReader = new ClassReader(generated);
                    List<String> supertypes = new ArrayList<>(List.of(generatedReader.getInterfaces()));
                    supertypes.add(generatedReader.getSuperName());
                    preload(loader, loading, supertypes);
                    loadedClasses.add(name);
                    defineClass.invoke(loader, name, generated, 0, generated.length, domain);
                    defineSynthetics(mixin, loader, domain, loading, generated);
                }
            }
        }

        /**
         * The JVM does not transform a class that loads while a transformer runs on the same thread, so the supertypes
         * of a class defined here (which may be mixin targets) are loaded first on another thread.
         */
        private static void preload(ClassLoader loader, String loading, List<String> internalNames) {
            List<String> names = new ArrayList<>();
            for (String internalName : internalNames) {
                String name = internalName.replace('/', '.');
                if (!isLoaded(name) && !name.equals(loading)) {
                    names.add(name);
                }
            }
            if (names.isEmpty()) {
                return;
            }
            Thread thread = new Thread(() -> {
                for (String name : names) {
                    try {
                        Class.forName(name, false, loader);
                    } catch (Throwable ignored) {
                        // The definition on the calling thread reports it.
                    }
                }
            }, "mixin-preload");
            thread.setDaemon(true);
            thread.start();
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Classes that no mixin can target: the JDK, Mixin and ASM themselves, this loader, Kotlin's runtime. */
        private static boolean skipped(String className) {
            return className.startsWith("java/") || className.startsWith("javax/") || className.startsWith("jdk/")
                    || className.startsWith("sun/") || className.startsWith("com/sun/")
                    || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/asm/")
                    || className.startsWith("standin/mixin/") || className.startsWith("net/bytebuddy/")
                    || className.startsWith("kotlin/") || className.startsWith("com/google/");
        }
    }
}
