/*
 * Adds the player's four copper armor slots to class_1723 and routes shift-moves of copper armor
 * items into them. At the end of the constructor, four CopperArmorSlot entries are added for
 * copperInv indices 0 to 3. At the start of method_7601, a copper item from handler slots 9 to 44
 * goes to its copper slot, but only when the matching slot among 5 to 8 is already occupied. In
 * every other case the original method_7601 runs unchanged.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.screen.CopperArmorSlot
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1723
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_3917
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1723::class)
abstract class PlayerScreenHandlerMixin(type: class_3917<*>?, syncId: Int) : class_1703(type, syncId) {
    @Inject(
        method = ["<init>(Lnet/minecraft/class_1661;ZLnet/minecraft/class_1657;)V"],
        at = [At("TAIL")]
    )
    private fun addCopperArmorSlots(playerInventory: class_1661, onServer: Boolean, player: class_1657, ci: CallbackInfo) {
        // A player that does not implement CopperArmorInventoryOwner gets no extra slots.
        val owner = player as? CopperArmorInventoryOwner ?: return
        val copperInv = owner.getCopperArmorInventory()

        // Slots de l'armure de cuivre, placés à gauche du panneau vanille
        this.method_7621(CopperArmorSlot(player, copperInv, 0, -10, 8, class_1304.field_6169))
        // The slots share x = -10 and step down by 18 from y = 8, in index order 0 to 3. That
        // order matches the item order checked by getCopperArmorPiecesCount.
        this.method_7621(CopperArmorSlot(player, copperInv, 1, -10, 26, class_1304.field_6174))
        this.method_7621(CopperArmorSlot(player, copperInv, 2, -10, 44, class_1304.field_6172))
        this.method_7621(CopperArmorSlot(player, copperInv, 3, -10, 62, class_1304.field_6166))
    }

    @Inject(method = ["method_7601(Lnet/minecraft/class_1657;I)Lnet/minecraft/class_1799;"], at = [At("HEAD")], cancellable = true)
    private fun handleCopperArmorQuickMove(player: class_1657, index: Int, cir: CallbackInfoReturnable<class_1799>) {
        // Vérifie si l'item provient de l'inventaire du joueur
        if (index in 9..44) { // inventaire principal et hotbar
            val slotObj = this.field_7761.get(index)
            if (slotObj != null && slotObj.method_7681()) {
                val stack = slotObj.method_7677()
                val item = stack.method_7909()
                val isCopper = item == class_1802.field_61343 ||
                        item == class_1802.field_61344 ||
                        item == class_1802.field_61345 ||
                        item == class_1802.field_61346

                if (isCopper) {
                    // On détermine le slot cible correspondant en fonction de l'item
                    val slotIndices = when (item) {
                        // These handler indices are hardcoded: the copper slots are taken to sit
                        // at 46 to 49 in the order addCopperArmorSlots adds them. Adding slots
                        // before them, or reordering them, would send items to the wrong slot.
                        class_1802.field_61343 -> Pair(5, 46)
                        class_1802.field_61344 -> Pair(6, 47)
                        class_1802.field_61345 -> Pair(7, 48)
                        class_1802.field_61346 -> Pair(8, 49)
                        else -> return
                    }
                    val vanillaSlotIndex = slotIndices.first
                    val copperSlotIndex = slotIndices.second

                    // Si le slot vanilla est vide, on laisse le comportement vanilla s'appliquer
                    val vanillaSlot = this.field_7761.get(vanillaSlotIndex)
                    // A null vanilla slot does not return here and goes on to the copper slot
                    // check.
                    if (vanillaSlot != null && !vanillaSlot.method_7681()) return

                    // Le slot copper doit être vide et actif
                    val copperSlot = this.field_7761.get(copperSlotIndex)
                    // If the copper slot is occupied or method_7682 is false, nothing is set and
                    // method_7601 continues as usual.
                    if (copperSlot != null && !copperSlot.method_7681() && copperSlot.method_7682()) {
                        // This is taken before method_7616 alters stack, so the returned value
                        // reflects the stack as it was before the move.
                        val copy = stack.method_7972()
                        // The range from copperSlotIndex to copperSlotIndex + 1 is one slot wide;
                        // for example, field_61344 is only tried in slot 47.
                        if (this.method_7616(stack, copperSlotIndex, copperSlotIndex + 1, false)) {
                            if (stack.method_7960()) {
                                // A fully moved stack leaves field_8037 in the source slot. A
                                // partial move keeps the remainder and calls method_7668.
                                slotObj.method_53512(class_1799.field_8037)
                            } else {
                                slotObj.method_7668()
                            }
                            // Setting returnValue cancels the original method. When method_7616
                            // returns false, nothing is set and the original runs.
                            cir.returnValue = copy
                        }
                    }
                }
            }
        }
    }
}
