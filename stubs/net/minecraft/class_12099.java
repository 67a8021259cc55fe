// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// command.permission (newer than the table): an operator permission level. The permissions that a player or a
// command source holds are the level it has; it has a permission when that level is at least the permission's.
public final class class_12099 {
    public static final class_12099 field_63210 = new class_12099(2); // level 2, the "gamemaster" commands

    private static final class_12099[] LEVELS = { new class_12099(0), new class_12099(1), field_63210, new class_12099(3), new class_12099(4) };

    private final int level;

    private class_12099(int level) { this.level = level; }

    /** The permissions of operator level 0..4. */
    public static class_12099 standinOfLevel(int level) { return LEVELS[Math.max(0, Math.min(4, level))]; }

    public int standinLevel() { return level; }

    public boolean hasPermission(class_12099 permission) { return level >= permission.level; }

    @Override public String toString() { return "permission level " + level; }
}
