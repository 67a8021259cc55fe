// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.damage.DamageSource
public class class_1282 {
    private final String typeName;
    private final class_1297 source;
    private final class_1297 attacker;

    /** Stand-in: a damage of the named type (cactus, generic, arrow...), its direct source and the entity behind it. */
    public class_1282(String typeName, class_1297 source, class_1297 attacker) {
        this.typeName = typeName;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { return source; } // getSource
    public class_1297 method_5529() { return attacker; } // getAttacker
    public String method_5525() { return typeName; } // getName
    public boolean standinIsFire() { return typeName.equals("inFire") || typeName.equals("onFire") || typeName.equals("fireball") || typeName.equals("lava"); }
    public boolean standinBypassesInvulnerability() { return typeName.equals("outOfWorld") || typeName.equals("genericKill"); }

    @Override public String toString() { return "DamageSource[" + typeName + ", source=" + source + ", attacker=" + attacker + "]"; }
}
