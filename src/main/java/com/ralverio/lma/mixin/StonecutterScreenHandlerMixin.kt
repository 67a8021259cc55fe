/*
 * Gives the class_3971 menu a power flag and blocks its recipes while unpowered. A unique
 * class_3915 property, registered in the constructor and read through StonecutterPowerAccessor,
 * holds 1 for powered and 0 otherwise. Each method_7623 call re-reads power from the world through
 * field_17630. On a change it updates the property, clears the cached field_17634 and re-runs
 * method_7609 on the input. After each method_17855 run, an unpowered menu gets an empty recipe
 * list, a selection of -1 and an empty slot 1.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.StonecutterPowerAccessor
import net.minecraft.class_10291
import net.minecraft.class_1263
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3914
import net.minecraft.class_3915
import net.minecraft.class_3971
import org.spongepowered.asm.mixin.Final
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_3971::class)
abstract class StonecutterScreenHandlerMixin : class_1703(null, 0), StonecutterPowerAccessor {

    @Shadow
    @Final
    private lateinit var field_17630: class_3914

    @Shadow
    @Final
    private lateinit var field_17629: class_1263

    @Shadow
    private lateinit var field_54600: class_10291.class_10293<*>

    @Shadow
    @Final
    private lateinit var field_17631: class_3915

    @Shadow
    private lateinit var field_17634: class_1799

    @Unique
    private val poweredProperty: class_3915 = class_3915.method_17403()

    override fun isPowered(): Boolean {
        // Any value other than 1 reads as unpowered.
        return poweredProperty.method_17407() == 1
    }

    @Inject(
        method = ["<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V"],
        at = [At("RETURN")]
    )
    private fun addPoweredProperty(
        syncId: Int,
        playerInventory: class_1661,
        context: class_3914,
        ci: CallbackInfo
    ) {
        // The property is registered before its first write, so the value set below is one of the
        // menu's tracked properties.
        method_17362(poweredProperty)
        val property = poweredProperty
        // Sets the starting value from the power at the position field_17630 refers to.
        this.field_17630.method_17393 { world, pos ->
            val isPowered: Boolean = world.method_49803(pos)
            property.method_17404(if (isPowered) 1 else 0)
        }
    }

    override fun method_7623() {
        super.method_7623()
        // Stays null when method_17393 does not invoke the lambda, and then no change is applied.
        var currentPower: Boolean? = null
        field_17630.method_17393 { world, pos -> currentPower = world.method_49803(pos) }
        currentPower?.let { isCurrentlyPowered ->
            val wasPowered: Boolean = isPowered()
            // On a power change, reset the cached input so the recipe list is rebuilt
            if (isCurrentlyPowered != wasPowered) {
                // Example: the property holds 0 and the block is now powered, so it becomes 1 and
                // the input is processed again with the cache cleared.
                poweredProperty.method_17404(if (isCurrentlyPowered) 1 else 0)
                field_17634 = class_1799.field_8037
                method_7609(field_17629)
            }
        }
    }

    @Inject(
        method = ["method_17855(Lnet/minecraft/class_1799;)V"],
        at = [At("TAIL")]
    )
    /**
     * Runs at TAIL, so it overrides whatever the original method_17855 set. When powered, the
     * original result stands.
     */
    private fun disableRecipesIfUnpowered(stack: class_1799, ci: CallbackInfo) {
        if (!isPowered()) {
            field_54600 = class_10291.class_10293.method_64710()
            field_17631.method_17404(-1)
            val self = (this as Any) as class_3971
            // Empties slot 1 as well, so no result remains while unpowered.
            self.method_7611(1).method_53512(class_1799.field_8037)
        }
    }
}
