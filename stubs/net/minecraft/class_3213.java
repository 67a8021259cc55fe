// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.boss.ServerBossBar: a boss bar and the players who see it
public class class_3213 extends class_1259 {
    private final java.util.Set<class_3222> players = new java.util.LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(java.util.UUID.randomUUID(), name, color, style);
    }

    public void method_14088(class_3222 a0) { // addPlayer
        if (players.add(a0)) a0.standinBossBars.add(this);
    }
    public void method_14089(class_3222 a0) { // removePlayer
        if (players.remove(a0)) a0.standinBossBars.remove(this);
    }
    public void method_14094() { // clearPlayers
        for (class_3222 p : players) p.standinBossBars.remove(this);
        players.clear();
    }
    public java.util.Collection<class_3222> method_14092() { return java.util.Collections.unmodifiableCollection(players); } // getPlayers
    public boolean method_14093() { return visible; } // isVisible
    public void method_14091(boolean a0) { this.visible = a0; } // setVisible

    @Override public String toString() {
        String n = name == null ? "" : name.getString();
        return "BossBar[" + n + " " + Math.round(percent * 100) + "% " + color + (visible ? "" : " hidden") + "]";
    }
}
