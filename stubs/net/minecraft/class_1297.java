// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.Entity
public abstract class class_1297 implements class_1275, class_5568, class_10599, class_9015 {
    public int field_6012; // age
    public boolean field_64356; // velocityModified (newer than the table): set when the server changed the velocity
    protected final class_1299<?> type;
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    protected class_243 velocity = new class_243(0.0, 0.0, 0.0);
    protected java.util.UUID uuid = java.util.UUID.randomUUID();
    protected final java.util.Set<String> commandTags = new java.util.LinkedHashSet<>();
    protected class_2561 customName;
    protected boolean customNameVisible;
    protected boolean invulnerable;
    protected boolean removed;
    protected boolean onGround;
    protected boolean sneaking;
    protected int fireTicks;
    protected final class_5819 random = class_5819.method_43047();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    // ---- world ----
    public class_1937 method_73183() { return world; } // getEntityWorld (newer than the table)
    /** Stand-in: the world this entity is in is set by the world when it takes the entity in. */
    public void standinSetWorld(class_1937 world) { this.world = world; }

    // ---- position and rotation ----
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public double method_23320() { return y + standinEyeHeight(); } // getEyeY
    /** Stand-in: eye height above the feet (players 1.62, others 85% of the type's height). */
    protected double standinEyeHeight() { return type != null ? type.standinHeight() * 0.85 : 0.0; }
    public class_243 standinPos() { return new class_243(x, y, z); }
    public void method_23327(double a0, double a1, double a2) { this.x = a0; this.y = a1; this.z = a2; } // setPos
    public void method_5814(double a0, double a1, double a2) { method_23327(a0, a1, a2); } // setPosition
    public void method_5808(double a0, double a1, double a2, float a3, float a4) { method_23327(a0, a1, a2); setYawPitch(a3, a4); } // refreshPositionAndAngles
    public int method_31477() { return (int) Math.floor(x); } // getBlockX
    public int method_31478() { return (int) Math.floor(y); } // getBlockY
    public int method_31479() { return (int) Math.floor(z); } // getBlockZ
    @Override public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); } // getBlockPos
    @Override public class_238 method_5829() { // getBoundingBox
        double w = type != null ? type.standinWidth() / 2.0 : 0.0;
        double h = type != null ? type.standinHeight() : 0.0;
        return new class_238(x - w, y, z - w, x + w, y + h, z + w);
    }
    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float a0) { this.yaw = a0; } // setYaw
    public void method_36457(float a0) { this.pitch = Math.max(-90f, Math.min(90f, a0)); } // setPitch
    protected void setYawPitch(float yaw, float pitch) { method_36456(yaw); method_36457(pitch); }

    public class_243 method_5828(float a0) { // getRotationVec
        double f = Math.toRadians(pitch);
        double g = Math.toRadians(-yaw);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }
    public class_2350 method_5735() { // getHorizontalFacing
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        switch (i) {
            case 0: return class_2350.field_11035; // south
            case 1: return class_2350.field_11039; // west
            case 2: return class_2350.field_11043; // north
            default: return class_2350.field_11034; // east
        }
    }
    public void method_5702(class_2183.class_2184 a0, class_243 a1) { // lookAt
        double fromY = a0 == class_2183.class_2184.field_9851 ? method_23320() : y;
        double dx = a1.field_1352 - x, dy = a1.field_1351 - fromY, dz = a1.field_1350 - z;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        setYawPitch((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0), (float) -Math.toDegrees(Math.atan2(dy, horiz)));
    }

    public double method_5649(double a0, double a1, double a2) { double dx = x - a0, dy = y - a1, dz = z - a2; return dx * dx + dy * dy + dz * dz; } // squaredDistanceTo
    public double method_5707(class_243 a0) { return method_5649(a0.field_1352, a0.field_1351, a0.field_1350); } // squaredDistanceTo
    public double method_5858(class_1297 a0) { return method_5649(a0.x, a0.y, a0.z); } // squaredDistanceTo
    public float method_5739(class_1297 a0) { return (float) Math.sqrt(method_5858(a0)); } // distanceTo

    // ---- teleports ----
    public void method_5859(double a0, double a1, double a2) { method_5814(a0, a1, a2); } // requestTeleport
    public void method_33567(double a0, double a1, double a2) { method_5859(a0, a1, a2); } // requestTeleportAndDismount
    public void method_45166(double a0, double a1, double a2) { method_5859(x + a0, y + a1, z + a2); } // requestTeleportOffset
    public boolean method_61113(class_1937 a0, class_1937 a1) { return true; } // canTeleportBetween
    public boolean method_48105(class_3218 a0, double a1, double a2, double a3, java.util.Set<class_2709> a4, float a5, float a6, boolean a7) { // teleport
        if (removed) return false;
        double nx = a4.contains(class_2709.field_12400) ? x + a1 : a1;
        double ny = a4.contains(class_2709.field_12398) ? y + a2 : a2;
        double nz = a4.contains(class_2709.field_12403) ? z + a3 : a3;
        float nyaw = a4.contains(class_2709.field_12401) ? yaw + a5 : a5;
        float npitch = a4.contains(class_2709.field_12397) ? pitch + a6 : a6;
        if (a0 != null && a0 != world) {
            class_1937 old = world;
            if (old != null) old.standinRemoveEntity(this);
            this.world = a0;
            method_5808(nx, ny, nz, nyaw, npitch);
            a0.standinAddEntity(this);
        } else {
            method_5808(nx, ny, nz, nyaw, npitch);
        }
        return true;
    }

    // ---- velocity ----
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 a0) { this.velocity = a0; } // setVelocity
    public void method_18800(double a0, double a1, double a2) { method_18799(new class_243(a0, a1, a2)); } // setVelocity
    public void method_5762(double a0, double a1, double a2) { method_18799(new class_243(velocity.field_1352 + a0, velocity.field_1351 + a1, velocity.field_1350 + a2)); } // addVelocity

    // ---- state flags ----
    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean a0) { this.onGround = a0; } // setOnGround
    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean a0) { this.sneaking = a0; } // setSneaking
    public boolean method_5809() { return fireTicks > 0; } // isOnFire
    public void method_20803(int a0) { this.fireTicks = a0; } // setFireTicks
    public int method_20802() { return fireTicks; } // getFireTicks
    public void method_5684(boolean a0) { this.invulnerable = a0; } // setInvulnerable
    public boolean method_5655() { return invulnerable; } // isInvulnerable
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_5805() { return !removed; } // isAlive
    public boolean method_31481() { return removed; } // isRemoved
    public void method_31472() { // discard
        if (removed) return;
        removed = true;
        if (world != null) world.standinRemoveEntity(this);
    }

    // ---- identity, names, tags ----
    @Override public java.util.UUID method_5667() { return uuid; } // getUuid
    public void method_5826(java.util.UUID a0) { this.uuid = a0; } // setUuid
    public String method_5845() { return uuid.toString(); } // getUuidAsString
    public class_1299<?> method_5864() { return type; } // getType
    public class_5819 method_59922() { return random; } // getRandom
    public java.util.Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(java.lang.String a0) { return commandTags.size() < 1024 && commandTags.add(a0); } // addCommandTag
    public boolean method_5738(java.lang.String a0) { return commandTags.remove(a0); } // removeCommandTag
    public void method_5665(class_2561 a0) { this.customName = a0; } // setCustomName
    public class_2561 method_5797() { return customName; } // getCustomName
    public boolean method_16914() { return customName != null; } // hasCustomName
    public void method_5880(boolean a0) { this.customNameVisible = a0; } // setCustomNameVisible
    public boolean method_5807() { return customNameVisible; } // isCustomNameVisible
    @Override public class_2561 method_5477() { // getName
        if (customName != null) return customName;
        return class_2561.method_43470(type != null ? type.standinName() : "entity");
    }
    @Override public class_2561 method_5476() { return method_5477(); } // getDisplayName
    /** The name the scoreboard knows this entity by (a player's name, else the uuid). */
    public String method_5820() { return uuid.toString(); } // getNameForScoreboard

    // ---- scoreboard ----
    public class_268 method_5781() { // getScoreboardTeam
        if (world == null) return null;
        net.minecraft.server.MinecraftServer server = world.method_8503();
        if (server == null) return null;
        return server.method_3845().method_1164(method_5820());
    }
    public boolean method_5722(class_1297 a0) { // isTeammate
        class_268 team = method_5781();
        return team != null && a0 != null && team == a0.method_5781();
    }

    // ---- per tick ----
    public void method_5773() { // tick
        field_6012++;
        if (fireTicks > 0) fireTicks--;
        standinTouchBlocks();
    }

    /** Each block the entity's box is inside hears of it (AbstractBlockState.onEntityCollision), as after the game's move each tick. */
    protected void standinTouchBlocks() {
        class_1937 w = world;
        if (w == null || w.method_8608() || removed) return;
        class_238 box = method_5829().method_1014(-1.0E-7);
        for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320); bx++)
            for (int by = (int) Math.floor(box.field_1322); by <= (int) Math.floor(box.field_1325); by++)
                for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_2680 state = w.method_8320(pos);
                    if (state != null && !state.method_26215()) state.method_26178(w, pos, this, new class_10774(), true);
                    if (removed || world != w) return; // gone, or sent to another world (a portal)
                }
    }

    /** Stand-in: moves by the velocity, which then slows; blocks stop it (axis by axis, as the game's move), no gravity: a plain stand-in. */
    protected void standinMoveByVelocity() {
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (vx == 0.0 && vy == 0.0 && vz == 0.0) return;
        double dy = standinClip(0.0, vy, 0.0), dx = standinClip(vx, 0.0, 0.0), dz = standinClip(0.0, 0.0, vz);
        if (dy != vy) { if (vy < 0) onGround = true; vy = 0.0; }
        if (dx != vx) vx = 0.0;
        if (dz != vz) vz = 0.0;
        vx *= 0.91; vy *= 0.91; vz *= 0.91;
        if (Math.abs(vx) < 0.003) vx = 0.0;
        if (Math.abs(vy) < 0.003) vy = 0.0;
        if (Math.abs(vz) < 0.003) vz = 0.0;
        this.velocity = new class_243(vx, vy, vz);
    }

    /** Moves along one axis by (dx, dy, dz) in steps of at most a quarter block, stopping before a block whose collision box it would enter; returns the distance moved. */
    private double standinClip(double dx, double dy, double dz) {
        double length = Math.abs(dx + dy + dz);
        if (length == 0.0) return 0.0;
        int steps = (int) Math.ceil(length / 0.25);
        double moved = 0.0;
        for (int i = 1; i <= steps; i++) {
            double f = Math.min(1.0, i * 0.25 / length);
            class_238 next = method_5829().method_989(dx * f - dx * moved / length, dy * f - dy * moved / length, dz * f - dz * moved / length);
            if (world != null && standinHitsBlock(next)) break;
            method_23327(x + dx * f - dx * moved / length, y + dy * f - dy * moved / length, z + dz * f - dz * moved / length);
            moved = f * length;
        }
        return Math.signum(dx + dy + dz) * moved;
    }

    /** Whether the box enters the collision box of a block that the entity's current box is not already in. */
    protected boolean standinHitsBlock(class_238 box) {
        class_238 now = method_5829();
        for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320 - 1.0E-7); bx++)
            for (int by = (int) Math.floor(box.field_1322); by <= (int) Math.floor(box.field_1325 - 1.0E-7); by++)
                for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324 - 1.0E-7); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_2680 state = world.method_8320(pos);
                    if (state == null || state.method_26215()) continue;
                    for (class_238 part : state.method_26204().method_9549(state, world, pos, null).method_1090()) {
                        class_238 b = part.method_989(bx, by, bz);
                        if (b.method_994(box) && !b.method_994(now)) return true;
                    }
                }
        return false;
    }

    // ---- sound, damage ----
    public void method_5783(class_3414 a0, float a1, float a2) { } // playSound (nothing to hear in the stand-in)
    public boolean method_64397(class_3218 a0, class_1282 a1, float a2) { return false; } // damage (only living entities take damage here)
    public class_8109 standinDamageSources() { return world != null ? world.method_48963() : new class_8109(); }

    // ---- saved data ----
    /** Saves the entity: position, rotation, uuid, tags and flags, then its own data (writeCustomDataToNbt). */
    public void method_5647(class_11372 a0) { // writeData
        class_11372.class_11373<Double> pos = a0.method_71467("Pos", com.mojang.serialization.Codec.DOUBLE);
        pos.method_71484(x); pos.method_71484(y); pos.method_71484(z);
        class_11372.class_11373<Float> rot = a0.method_71467("Rotation", com.mojang.serialization.Codec.FLOAT);
        rot.method_71484(yaw); rot.method_71484(pitch);
        a0.standinNbt().method_10582("UUID", uuid.toString());
        class_11372.class_11373<String> tags = a0.method_71467("Tags", com.mojang.serialization.Codec.STRING);
        for (String tag : commandTags) tags.method_71484(tag);
        a0.method_71472("OnGround", onGround);
        a0.method_71472("Invulnerable", invulnerable);
        a0.method_71465("Fire", fireTicks);
        method_5652(a0);
    }
    /** Reads back what writeData saved, then the entity's own data (readCustomDataFromNbt). */
    public void method_5651(class_11368 a0) { // readData
        a0.method_71426("Pos", com.mojang.serialization.Codec.DOUBLE.listOf()).filter(l -> l.size() == 3)
                .ifPresent(l -> method_23327(l.get(0), l.get(1), l.get(2)));
        a0.method_71426("Rotation", com.mojang.serialization.Codec.FLOAT.listOf()).filter(l -> l.size() == 2)
                .ifPresent(l -> setYawPitch(l.get(0), l.get(1)));
        if (!(this instanceof class_1657)) a0.standinNbt().method_10558("UUID").ifPresent(u -> this.uuid = java.util.UUID.fromString(u));
        a0.method_71426("Tags", com.mojang.serialization.Codec.STRING.listOf()).ifPresent(l -> { commandTags.clear(); commandTags.addAll(l); });
        this.onGround = a0.method_71433("OnGround", false);
        this.invulnerable = a0.method_71433("Invulnerable", false);
        this.fireTicks = a0.method_71424("Fire", 0);
        method_5749(a0);
    }
    public void method_5652(class_11372 a0) { } // writeCustomDataToNbt (subclasses and mixins add their data)
    public void method_5749(class_11368 a0) { } // readCustomDataFromNbt

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + (type != null ? type.standinName() : "?") + " " + uuid + " at " + x + "," + y + "," + z + "]";
    }
}
