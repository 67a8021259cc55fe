package com.ralverio.lma;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Applies the mod's mixins before any test class (and so any Minecraft or mod class) is loaded, as the loader would. */
public class MixinSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        standin.mixin.MixinLoader.bootstrap();
    }
}
