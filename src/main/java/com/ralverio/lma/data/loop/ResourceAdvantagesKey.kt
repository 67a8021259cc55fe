/*
 * Lists the resources that ResourceAdvantages tracks, each paired with a string id and the item
 * used to build and match its stacks.
 */
package com.ralverio.lma.data.loop

import net.minecraft.class_1792
import net.minecraft.class_1802
import java.util.Objects

/**
 * Declaration order matters because ResourceAdvantages exposes entries as STORAGE and ALL, so
 * reordering changes the order in which callers iterate. Each item goes through
 * Objects.requireNonNull while the enum initializes, so a null item field throws right there with
 * the given message.
 */
enum class ResourceAdvantagesKey(val id: String, val item: class_1792) {
    NETHERITE("netherite", Objects.requireNonNull(class_1802.field_22020, "NETHERITE_INGOT must not be null")),
    EMERALD("emerald", Objects.requireNonNull(class_1802.field_8687, "EMERALD must not be null")),
    DIAMOND("diamond", Objects.requireNonNull(class_1802.field_8477, "DIAMOND must not be null")),
    LAPIS("lapis", Objects.requireNonNull(class_1802.field_8759, "LAPIS_LAZULI must not be null")),
    REDSTONE("redstone", Objects.requireNonNull(class_1802.field_8725, "REDSTONE must not be null")),
    GOLD("gold", Objects.requireNonNull(class_1802.field_8695, "GOLD_INGOT must not be null")),
    IRON("iron", Objects.requireNonNull(class_1802.field_8620, "IRON_INGOT must not be null")),
    COPPER("copper", Objects.requireNonNull(class_1802.field_27022, "COPPER_INGOT must not be null")),
    COAL("coal", Objects.requireNonNull(class_1802.field_8713, "COAL must not be null")),
    QUARTZ("quartz", Objects.requireNonNull(class_1802.field_8155, "QUARTZ must not be null")),
    AMETHYST("amethyst", Objects.requireNonNull(class_1802.field_27063, "AMETHYST_SHARD must not be null")),
    ECHO_SHARD("echo_shard", Objects.requireNonNull(class_1802.field_38746, "ECHO_SHARD must not be null")),
    POTATO("potato", Objects.requireNonNull(class_1802.field_8635, "POISONOUS_POTATO must not be null")),
    MILK("milk", Objects.requireNonNull(class_1802.field_8103, "MILK_BUCKET must not be null")),
    CHORUS("chorus", Objects.requireNonNull(class_1802.field_8233, "CHORUS_FRUIT must not be null")),
    NETHER_STAR("nether_star", Objects.requireNonNull(class_1802.field_8137, "NETHER_STAR must not be null")),
    DRAGON_EGG("dragon_egg", Objects.requireNonNull(class_1802.field_8840, "DRAGON_EGG must not be null")),
    /**
     * Uses the same item as NETHERITE; only the "monnaie" tag that ResourceAdvantages adds and
     * checks separates them, so code that compares items alone treats them as one.
     */
    SHIMMERING_NETHERITE("shimmering_netherite", Objects.requireNonNull(class_1802.field_22020, "NETHERITE_INGOT must not be null"));
}
