// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

// entity.LivingEntity
public abstract class class_1309 extends class_1297 implements class_9460, class_11565 {
    protected float health;
    protected boolean dead;
    protected final java.util.Map<class_6880<class_1291>, class_1293> activeEffects = new java.util.LinkedHashMap<>();
    protected final java.util.Map<class_6880<class_1320>, class_1324> attributes = new java.util.HashMap<>();
    protected final java.util.EnumMap<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
    /** Stand-in: the last damage source that hit this entity (read by the death handlers). */
    public class_1282 standinLastDamageSource;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    // ---- health ----
    public float method_6032() { return health; } // getHealth
    public void method_6033(float a0) { this.health = Math.max(0f, Math.min(a0, method_6063())); } // setHealth
    public void method_6025(float a0) { if (health > 0f) method_6033(health + a0); } // heal
    public float method_6063() { // getMaxHealth
        double max = method_5996(class_5134.field_23716).method_6194();
        class_1293 boost = activeEffects.get(class_1294.field_5914);
        if (boost != null) max += 4.0 * (boost.method_5578() + 1);
        return (float) max;
    }
    public boolean method_29504() { return dead || health <= 0f; } // isDead
    @Override public boolean method_5805() { return !removed && health > 0f; } // isAlive

    // ---- attributes ----
    public class_1324 method_5996(class_6880<class_1320> a0) { // getAttributeInstance
        return attributes.computeIfAbsent(a0, class_1324::new);
    }
    public double method_45325(class_6880<class_1320> a0) { return method_5996(a0).method_6194(); } // getAttributeValue

    // ---- equipment and hands ----
    @Override public void method_5673(class_1304 a0, class_1799 a1) { equipment.put(a0, a1 == null ? class_1799.field_8037 : a1); } // equipStack
    @Override public class_1799 method_6118(class_1304 a0) { return equipment.getOrDefault(a0, class_1799.field_8037); } // getEquippedStack
    public class_1799 method_5998(class_1268 a0) { // getStackInHand
        return method_6118(a0 == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173);
    }
    public void method_6122(class_1268 a0, class_1799 a1) { // setStackInHand
        method_5673(a0 == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173, a1);
    }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); } // getMainHandStack
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); } // getOffHandStack
    public void method_23667(class_1268 a0, boolean a1) { } // swingHand (an animation only)
    public void method_6104(class_1268 a0) { method_23667(a0, false); } // swingHand

    // ---- status effects ----
    public java.util.Collection<class_1293> method_6026() { return activeEffects.values(); } // getStatusEffects
    public boolean method_6059(class_6880<class_1291> a0) { return activeEffects.containsKey(a0); } // hasStatusEffect
    public class_1293 method_6112(class_6880<class_1291> a0) { return activeEffects.get(a0); } // getStatusEffect
    public boolean method_6092(class_1293 a0) { return method_37222(a0, null); } // addStatusEffect
    public boolean method_37222(class_1293 a0, class_1297 a1) { // addStatusEffect(effect, source)
        if (a0 == null) return false;
        class_6880<class_1291> type = a0.method_5579();
        if (type == class_1294.field_5921) { // instant damage acts at once and does not stay
            // The effect's source entity is ignored here and undead entities are hurt too, unlike
            // Minecraft, where instant damage heals the undead.
            if (world instanceof class_3218 sw) method_64397(sw, standinDamageSources().magic(), (float) (6 << Math.min(a0.method_5578(), 30)));
            return true;
        }
        class_1293 old = activeEffects.get(type);
        if (old == null) {
            activeEffects.put(type, new class_1293(a0));
            if (type == class_1294.field_5914) method_6033(health);
            return true;
        }
        return old.method_5590(a0);
    }
    public boolean method_6016(class_6880<class_1291> a0) { // removeStatusEffect
        boolean had = activeEffects.remove(a0) != null;
        if (had && a0 == class_1294.field_5914) method_6033(health);
        return had;
    }
    public boolean method_6012() { // clearStatusEffects
        if (activeEffects.isEmpty()) return false;
        activeEffects.clear();
        method_6033(health);
        return true;
    }
    /** Each tick: the effects act (regeneration, poison, saturation...) and count down; finished ones go. */
    protected void tickStatusEffects() {
        java.util.List<class_6880<class_1291>> ended = new java.util.ArrayList<>();
        for (class_1293 effect : new java.util.ArrayList<>(activeEffects.values())) {
            applyEffectTick(effect);
            if (!effect.standinTick()) ended.add(effect.method_5579());
        }
        for (class_6880<class_1291> type : ended) method_6016(type);
    }
    protected void applyEffectTick(class_1293 effect) {
        class_6880<class_1291> type = effect.method_5579();
        int amp = effect.method_5578();
        int d = effect.method_5584();
        if (type == class_1294.field_5924) { // regeneration
            int every = 50 >> Math.min(amp, 5);
            if (every <= 0 || d % every == 0) method_6025(1.0f);
        } else if (type == class_1294.field_5899) { // poison
            int every = 25 >> Math.min(amp, 5);
            if ((every <= 0 || d % every == 0) && health > 1.0f && world instanceof class_3218 sw)
                method_64397(sw, standinDamageSources().magic(), 1.0f);
        }
    }

    // ---- damage and death ----
    @Override
    public boolean method_64397(class_3218 a0, class_1282 a1, float a2) { // damage
        if (removed || method_29504() || standinIsInvulnerableTo(a1)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, a1, a2)) return false;
        float amount = a2;
        if (a1.standinIsFire() && method_6059(class_1294.field_5918)) return false;
        class_1293 resistance = activeEffects.get(class_1294.field_5907);
        // Only resistance scales the damage in this stub: armor, protection enchantments and
        // absorption are never applied, unlike Minecraft.
        if (resistance != null && !a1.standinBypassesInvulnerability()) amount *= Math.max(0f, 1f - 0.2f * (resistance.method_5578() + 1));
        if (amount <= 0f) return false;
        standinLastDamageSource = a1;
        method_6033(health - amount);
        if (health <= 0f) method_6078(a1);
        return true;
    }
    /** Whether this damage cannot hurt the entity (an invulnerable entity; kills bypass it). */
    public boolean standinIsInvulnerableTo(class_1282 source) { return invulnerable && !source.standinBypassesInvulnerability(); }
    /**
     * Unlike Minecraft, no loot or experience drops here, and a plain entity is removed at once
     * rather than after its death animation.
     */
    public void method_6078(class_1282 a0) { // onDeath
        if (dead) return;
        dead = true;
        if (world instanceof class_3218) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, a0);
        standinAfterDeath(a0);
    }
    /** What follows a death: a plain entity is removed from the world (players override). */
    protected void standinAfterDeath(class_1282 source) { method_31472(); }
    public void method_6005(double a0, double a1, double a2) { // takeKnockback
        double strength = a0 * (1.0 - method_45325(class_5134.field_23718));
        if (strength <= 0.0) return;
        double len = Math.sqrt(a1 * a1 + a2 * a2);
        if (len < 1.0E-5) return;
        double kx = a1 / len * strength, kz = a2 / len * strength;
        class_243 v = velocity;
        method_18800(v.field_1352 / 2.0 - kx, onGround ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - kz);
        field_64356 = true;
    }

    // ---- saved data ----
    @Override
    public void method_5652(class_11372 a0) { // writeCustomDataToNbt
        super.method_5652(a0);
        a0.standinNbt().method_10548("Health", health);
        class_11372.class_11373<class_1293> effects = a0.method_71467("active_effects", class_1293.field_48821);
        for (class_1293 e : activeEffects.values()) effects.method_71484(e);
    }
    @Override
    public void method_5749(class_11368 a0) { // readCustomDataFromNbt
        super.method_5749(a0);
        a0.method_71426("active_effects", class_1293.field_48821.listOf()).ifPresent(l -> {
            activeEffects.clear();
            for (class_1293 e : l) activeEffects.put(e.method_5579(), e);
        });
        a0.standinNbt().method_10583("Health").ifPresent(h -> this.health = Math.max(0f, Math.min(h, method_6063())));
    }

    // ---- movement ----
    public boolean method_6101() { // isClimbing
        if (world == null || method_7325()) return false;
        class_2680 state = world.method_8320(method_24515());
        if (state == null) return false;
        // Climbing is decided here by the block's id, not by Minecraft's climbable block tag, so
        // other blocks in that tag are not climbable.
        String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        return path.equals("ladder") || path.equals("vine") || path.equals("scaffolding")
                || path.contains("weeping_vines") || path.contains("twisting_vines") || path.startsWith("cave_vines");
    }
    public boolean method_6082(double a0, double a1, double a2, boolean a3) { // teleport (random teleports: chorus fruit)
        // Unlike Minecraft, which looks downward for solid ground with free space and returns
        // false when it finds none, this stub moves to the exact point and always succeeds.
        method_5859(a0, a1, a2);
        return true;
    }
    public boolean method_6057(class_1297 a0) { // canSee
        if (a0 == null || world == null || a0.method_73183() != world) return false;
        class_243 from = new class_243(x, method_23320(), z);
        class_243 to = new class_243(a0.method_23317(), a0.method_23320(), a0.method_23321());
        if (from.method_1022(to) > 128.0) return false;
        return world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333; // no block between the eyes
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (removed) return;
        if (world == null || !world.method_8608()) {
            tickStatusEffects();
            if (fireTicks > 0 && fireTicks % 20 == 0 && world instanceof class_3218 sw) method_64397(sw, standinDamageSources().onFire(), 1.0f); // burning
        }
        method_6007();
    }
    public void method_6007() { // tickMovement
        method_6091(new class_243(0.0, 0.0, 0.0));
    }
    public void method_6091(class_243 a0) { // travel
        if (standinMovesByVelocity()) standinMoveByVelocity();
    }
    protected boolean standinMovesByVelocity() { return true; }
}
