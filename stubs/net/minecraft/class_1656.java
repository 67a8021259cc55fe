// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.player.PlayerAbilities
public class class_1656 {
    public boolean field_7480; // invulnerable
    public boolean field_7479; // flying
    public boolean field_7478; // allowFlying
    public boolean field_7477; // creativeMode
    public boolean field_7476 = true; // allowModifyWorld
    private float flySpeed = 0.05f;
    private float walkSpeed = 0.1f;

    public float method_7252() { return flySpeed; } // getFlySpeed
    public void method_7248(float a0) { this.flySpeed = a0; } // setFlySpeed
    public float method_7253() { return walkSpeed; } // getWalkSpeed
    public void method_7250(float a0) { this.walkSpeed = a0; } // setWalkSpeed

    @Override public String toString() {
        return "Abilities[creative=" + field_7477 + ", allowFlying=" + field_7478 + ", flying=" + field_7479 + ", invulnerable=" + field_7480 + "]";
    }
}
