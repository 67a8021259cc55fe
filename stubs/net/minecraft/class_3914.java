// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

// screen.ScreenHandlerContext
/** Where a screen handler was opened (a world and a block position), or nowhere (client side). */
public interface class_3914 {
    class_3914 EMPTY = new class_3914() {
        @Override public <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter) { return Optional.empty(); }
    };

    static class_3914 create(class_1937 world, class_2338 pos) {
        return new class_3914() {
            @Override public <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter) { return Optional.ofNullable(getter.apply(world, pos)); }
        };
    }

    <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter);

    default void method_17393(BiConsumer<class_1937, class_2338> function) { // run
        get((world, pos) -> {
            function.accept(world, pos);
            return Optional.empty();
        });
    }
}
