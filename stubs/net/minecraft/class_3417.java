// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// sound.SoundEvents: each a sound event registered under its id (sounds are not played in the stand-in)
public class class_3417 {
    /**
     * Only the sound events declared in this class are registered here, in a registry of its own,
     * so a lookup of any other sound event id finds nothing, unlike the game's sound event
     * registry, which holds every sound event the game defines.
     */
    private static final class_7922<class_3414> REGISTRY = new class_7922<>(class_5321.method_29180(class_2960.method_60655("minecraft", "sound_event")), null);

    private static class_6880.class_6883<class_3414> register(String id) {
        class_2960 identifier = class_2960.method_60655("minecraft", id);
        return REGISTRY.add(class_5321.method_29179(REGISTRY.method_46765(), identifier), new class_3414(identifier, java.util.Optional.empty()));
    }

    /** The sound events above by id (the stand-in's sound event registry). */
    public static class_2378<class_3414> standinRegistry() { return REGISTRY; }

    public static final class_3414 field_14559 = register("block.anvil.use").comp_349(); // BLOCK_ANVIL_USE
    public static final class_3414 field_14583 = register("block.glass.hit").comp_349(); // BLOCK_GLASS_HIT
    public static final class_6880.class_6883<class_3414> field_14622 = register("block.note_block.pling"); // BLOCK_NOTE_BLOCK_PLING
    public static final class_6880.class_6883<class_3414> field_14624 = register("block.note_block.bass"); // BLOCK_NOTE_BLOCK_BASS
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup").comp_349(); // ENTITY_EXPERIENCE_ORB_PICKUP
    public static final class_3414 field_14632 = register("block.conduit.ambient").comp_349(); // BLOCK_CONDUIT_AMBIENT
    public static final class_3414 field_14669 = register("block.portal.trigger").comp_349(); // BLOCK_PORTAL_TRIGGER
    public static final class_3414 field_14671 = register("entity.ender_dragon.growl").comp_349(); // ENTITY_ENDER_DRAGON_GROWL
    public static final class_3414 field_14675 = register("item.axe.strip").comp_349(); // ITEM_AXE_STRIP
    public static final class_3414 field_14709 = register("entity.player.levelup").comp_349(); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_14716 = register("block.portal.travel").comp_349(); // BLOCK_PORTAL_TRAVEL
    public static final class_3414 field_14718 = register("block.wood.place").comp_349(); // BLOCK_WOOD_PLACE
    public static final class_3414 field_14785 = register("block.anvil.place").comp_349(); // BLOCK_ANVIL_PLACE
    public static final class_3414 field_14788 = register("block.slime_block.place").comp_349(); // BLOCK_SLIME_BLOCK_PLACE
    public static final class_6880.class_6883<class_3414> field_14793 = register("block.note_block.bell"); // BLOCK_NOTE_BLOCK_BELL
    public static final class_3414 field_14833 = register("block.anvil.land").comp_349(); // BLOCK_ANVIL_LAND
    public static final class_3414 field_14843 = register("block.glass.place").comp_349(); // BLOCK_GLASS_PLACE
    public static final class_3414 field_14873 = register("entity.snowball.throw").comp_349(); // ENTITY_SNOWBALL_THROW
    public static final class_6880<class_3414> field_14883 = register("item.armor.equip_generic"); // ITEM_ARMOR_EQUIP_GENERIC
    public static final class_3414 field_14931 = register("item.totem.use").comp_349(); // ITEM_TOTEM_USE
    public static final class_3414 field_14975 = register("entity.sheep.shear").comp_349(); // ENTITY_SHEEP_SHEAR
    public static final class_3414 field_15071 = register("block.conduit.ambient.short").comp_349(); // BLOCK_CONDUIT_AMBIENT_SHORT
    public static final class_3414 field_15144 = register("block.sand.place").comp_349(); // BLOCK_SAND_PLACE
    public static final class_3414 field_15145 = register("item.flintandsteel.use").comp_349(); // ITEM_FLINTANDSTEEL_USE
    public static final class_6880.class_6883<class_3414> field_15152 = register("entity.generic.explode"); // ENTITY_GENERIC_EXPLODE
    public static final class_3414 field_15197 = register("entity.item.pickup").comp_349(); // ENTITY_ITEM_PICKUP
    public static final class_3414 field_15200 = register("entity.skeleton.ambient").comp_349(); // ENTITY_SKELETON_AMBIENT
    public static final class_3414 field_15222 = register("entity.generic.extinguish_fire").comp_349(); // ENTITY_GENERIC_EXTINGUISH_FIRE
    public static final class_3414 field_15231 = register("entity.ghast.shoot").comp_349(); // ENTITY_GHAST_SHOOT
    public static final class_3414 field_17481 = register("item.book.page_turn").comp_349(); // ITEM_BOOK_PAGE_TURN
    public static final class_3414 field_17483 = register("block.campfire.crackle").comp_349(); // BLOCK_CAMPFIRE_CRACKLE
    public static final class_3414 field_17610 = register("block.crop.break").comp_349(); // BLOCK_CROP_BREAK
    public static final class_3414 field_19197 = register("block.end_portal_frame.fill").comp_349(); // BLOCK_END_PORTAL_FRAME_FILL
    public static final class_3414 field_21951 = register("block.soul_sand.place").comp_349(); // BLOCK_SOUL_SAND_PLACE
    public static final class_3414 field_23115 = register("block.respawn_anchor.ambient").comp_349(); // BLOCK_RESPAWN_ANCHOR_AMBIENT
    public static final class_3414 field_23116 = register("block.respawn_anchor.charge").comp_349(); // BLOCK_RESPAWN_ANCHOR_CHARGE
    public static final class_6880.class_6883<class_3414> field_23968 = register("music_disc.pigstep"); // MUSIC_DISC_PIGSTEP
    public static final class_3414 field_26980 = register("block.amethyst_block.chime").comp_349(); // BLOCK_AMETHYST_BLOCK_CHIME
    public static final class_3414 field_26982 = register("block.amethyst_block.hit").comp_349(); // BLOCK_AMETHYST_BLOCK_HIT
    public static final class_3414 field_37358 = register("block.sculk.charge").comp_349(); // BLOCK_SCULK_CHARGE
}
