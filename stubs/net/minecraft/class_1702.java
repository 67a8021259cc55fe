// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.player.HungerManager
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int method_7586() { return foodLevel; } // getFoodLevel
    public void method_7580(int a0) { this.foodLevel = a0; } // setFoodLevel
    public float method_7589() { return saturationLevel; } // getSaturationLevel
    public void method_7581(float a0) { this.saturationLevel = a0; } // setSaturationLevel
    public boolean method_7587() { return foodLevel < 20; } // isNotFull
    /** Eating: food and saturation added, within the host's bounds (food up to 20, saturation up to the food level). */
    public void method_7585(int a0, float a1) { // add
        foodLevel = Math.max(0, Math.min(foodLevel + a0, 20));
        saturationLevel = Math.max(0f, Math.min(saturationLevel + a1, foodLevel));
    }
}
