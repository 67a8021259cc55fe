// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.damage.DamageSources: makes the damage sources of a world
public class class_8109 {
    public class_8109() { }

    public class_1282 method_48826() { return new class_1282("cactus", null, null); } // cactus
    public class_1282 generic() { return new class_1282("generic", null, null); }
    public class_1282 magic() { return new class_1282("magic", null, null); }
    public class_1282 kill() { return new class_1282("genericKill", null, null); }
    public class_1282 onFire() { return new class_1282("onFire", null, null); }
    /** A hit by a projectile or a mob: typeName such as "arrow", "thrown", "fireball", "fireworks", "mobAttack", "player". */
    public class_1282 of(String typeName, class_1297 source, class_1297 attacker) { return new class_1282(typeName, source, attacker); }
}
