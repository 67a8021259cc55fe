// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.PlayerScreenHandler
/**
 * The player's own menu, sync id 0: 0 crafting result, 1-4 the 2x2 crafting grid, 5-8 armor (head,
 * chest, legs, feet), 9-35 main inventory, 36-44 hotbar, 45 off hand. The stand-in has no crafting
 * recipes, so the result slot stays empty.
 */
public class class_1723 extends class_1703 {
    public static final class_2960 field_21669 = class_2960.method_60655("minecraft", "container/slot/helmet"); // EMPTY_HELMET_SLOT_TEXTURE
    public static final class_2960 field_21670 = class_2960.method_60655("minecraft", "container/slot/chestplate"); // EMPTY_CHESTPLATE_SLOT_TEXTURE
    public static final class_2960 field_21671 = class_2960.method_60655("minecraft", "container/slot/leggings"); // EMPTY_LEGGINGS_SLOT_TEXTURE
    public static final class_2960 field_21672 = class_2960.method_60655("minecraft", "container/slot/boots"); // EMPTY_BOOTS_SLOT_TEXTURE
    private static final class_1304[] ARMOR_ORDER = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
    private static final class_2960[] ARMOR_SPRITES = {field_21669, field_21670, field_21671, field_21672};

    public final boolean onServer;
    private final class_1657 owner;
    private final class_1277 craftingInput = new class_1277(4);
    private final class_1277 craftingResult = new class_1277(1);

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.onServer = onServer;
        this.owner = owner;
        method_7621(new class_1735(craftingResult, 0, 154, 28) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
        });
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) method_7621(new class_1735(craftingInput, j + i * 2, 98 + j * 18, 18 + i * 18));
        }
        for (int i = 0; i < 4; i++) {
            class_1304 equipmentSlot = ARMOR_ORDER[i];
            class_2960 sprite = ARMOR_SPRITES[i];
            method_7621(new class_1735(inventory, equipmentSlot.standinPlayerInventorySlot(), 8, 8 + i * 18) {
                @Override public int method_7675() { return 1; }
                @Override public boolean method_7680(class_1799 stack) { return equipmentSlotOf(stack) == equipmentSlot; }
                @Override public class_2960 method_7679() { return sprite; }
            });
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) method_7621(new class_1735(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        }
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, class_1661.OFF_HAND_SLOT, 77, 62));
    }

    /**
     * Where the stack is worn: read from its item's name (helmet, chestplate or elytra, leggings, boots,
     * shield in the off hand); the main hand for anything else.
     */
    public static class_1304 equipmentSlotOf(class_1799 stack) {
        // The worn slot is read from the end of the item's translation key in this stub, unlike
        // the game, which takes it from the item's equippable component. So an item whose key does
        // not end in one of these words goes to the main hand here, even when the game would wear
        // it, and a matching key counts as worn even when the game would not.
        if (stack.method_7960()) return class_1304.field_6173;
        String key = stack.method_7909().method_7876();
        if (key.endsWith("_helmet") || key.endsWith(".carved_pumpkin") || key.endsWith("_head") || key.endsWith("_skull")) return class_1304.field_6169;
        if (key.endsWith("_chestplate") || key.endsWith(".elytra")) return class_1304.field_6174;
        if (key.endsWith("_leggings")) return class_1304.field_6172;
        if (key.endsWith("_boots")) return class_1304.field_6166;
        if (key.endsWith(".shield")) return class_1304.field_6171;
        return class_1304.field_6173;
    }

    private static int armorSlotIndex(class_1304 slot) {
        for (int i = 0; i < 4; i++) if (ARMOR_ORDER[i] == slot) return 5 + i;
        return -1;
    }

    @Override
    public boolean method_7597(class_1657 player) { return true; } // canUse

    @Override
    public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1799 result = class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return result;
        class_1799 stack = slot.method_7677();
        result = stack.method_7972();
        class_1304 worn = equipmentSlotOf(result);
        int armorIndex = armorSlotIndex(worn);
        if (index == 0) {
            if (!method_7616(stack, 9, 45, true)) return class_1799.field_8037;
        } else if (index >= 1 && index < 9) {
            if (!method_7616(stack, 9, 45, false)) return class_1799.field_8037;
        } else if (armorIndex != -1 && index < 45 && !field_7761.get(armorIndex).method_7681()) {
            if (!method_7616(stack, armorIndex, armorIndex + 1, false)) return class_1799.field_8037;
        } else if (worn == class_1304.field_6171 && index < 45 && !field_7761.get(45).method_7681()) {
            if (!method_7616(stack, 45, 46, false)) return class_1799.field_8037;
        } else if (index >= 9 && index < 36) {
            if (!method_7616(stack, 36, 45, false)) return class_1799.field_8037;
        } else if (index >= 36 && index < 45) {
            if (!method_7616(stack, 9, 36, false)) return class_1799.field_8037;
        } else if (!method_7616(stack, 9, 45, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        if (stack.method_7947() == result.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, stack);
        return result;
    }

    @Override
    public void method_7595(class_1657 player) { // onClosed
        super.method_7595(player);
        craftingResult.method_5448();
        if (player instanceof class_3222) {
            for (int i = 0; i < craftingInput.method_5439(); i++) {
                class_1799 stack = craftingInput.method_5441(i);
                if (!stack.method_7960()) player.method_31548().method_7398(stack);
            }
        }
    }
}
