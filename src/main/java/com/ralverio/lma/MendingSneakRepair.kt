package com.ralverio.lma

import net.minecraft.class_1799
import net.minecraft.class_1890
import net.minecraft.class_1893
import net.minecraft.class_3222
import net.minecraft.class_7924

object MendingSneakRepair {

    /**
     * Each call does nothing unless sneaking and XP is above 0; otherwise it repairs each damaged
     * Mending stack by up to 2 points for 1 XP.
     */
    fun tick(player: class_3222) {
        // 1. Doit être sneak
        if (!player.method_5715()) return
        // 2. Doit avoir de l'XP
        if (player.field_7495 <= 0) return

        // 3. Récupère le registre d'enchantements via le serveur
        val server = player.method_51469().method_8503() ?: return
        val registryManager = server.method_30611()
        // Any failed registry or entry lookup ends the call silently, with no repair and no XP
        // spent.
        val enchantRegistry = registryManager.method_46759(class_7924.field_41265).orElse(null) ?: return
        val mendingEntry = enchantRegistry.method_10223(class_1893.field_9101.method_29177()).orElse(null) ?: return

        // 4. Liste des emplacements à vérifier
        val slots = mutableListOf<class_1799>()
        // 4.1 Mainhand
        player.method_6047().takeIf { !it.method_7960() }?.let { slots.add(it) }
        // 4.2 Offhand
        player.method_6079().takeIf { !it.method_7960() }?.let { slots.add(it) }
        // 4.3 Armure (slots 36–39)
        for (slot in 36 until 40) {
            val stack = player.method_31548().method_5438(slot)
            if (stack != null && !stack.method_7960()) slots.add(stack)
        }

        // 5. Filtre les items réparables avec Mending
        val repairableStacks = slots.filter { stack ->
            stack.method_7986() &&
                    class_1890.method_8225(mendingEntry, stack) > 0
        }
        if (repairableStacks.isEmpty()) return

        // 6. Boucle de réparation : chaque item abîmé est réparé tant qu'il reste de l'XP
        // On travaille directement sur chaque ItemStack
        for (stack in repairableStacks) {
            // This is checked again for every stack because each repair spends 1 XP. With 2 XP and
            // 3 damaged stacks, only the first two are repaired.
            if (player.field_7495 <= 0) break
            val currentDamage = stack.method_7919()
            // Undamaged stacks are skipped so they cost no XP.
            if (currentDamage <= 0) continue // déjà intact

            // Répare 2 points de durabilité par stack, coûte 1 d'XP
            val xpToUse = 1
            val repairAmount = 2
            // Damage never goes below 0. A damage of 5 becomes 3, and a damage of 1 becomes 0 but
            // still costs the full 1 XP.
            val newDamage = (currentDamage - repairAmount).coerceAtLeast(0)
            stack.method_7974(newDamage)
            player.method_7255(-xpToUse)  // Retire 1 d'XP
        }
    }
}
