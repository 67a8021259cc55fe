// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.option.KeyBinding
public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final class_304.class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_304.class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    /** True once for each press not yet consumed. */
    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Stand-in only: one press of the bound key, as the launcher gives it. */
    public void press() { timesPressed++; }

    public String getTranslationKey() { return translationKey; }

    public class_3675.class_307 getType() { return type; }

    public int getKeyCode() { return code; }

    public class_304.class_11900 getCategory() { return category; }

    // client.option.KeyBinding.Category
    public static class class_11900 {
        private final class_2960 id;

        private class_11900(class_2960 id) { this.id = id; }

        public static class_304.class_11900 method_74698(class_2960 id) { return new class_11900(id); } // create

        public class_2960 id() { return id; }
    }
}
