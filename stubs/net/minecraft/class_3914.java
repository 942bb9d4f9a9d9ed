// Stand-in for Minecraft 1.20.1 ContainerLevelAccess (class_3914).
package net.minecraft;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface class_3914 {
    class_3914 NULL = new class_3914() {
        public <T> Optional<T> evaluate(BiFunction<class_1937, class_2338, T> f) { return Optional.empty(); }
    };
    static class_3914 create(class_1937 level, class_2338 pos) {
        return new class_3914() {
            // A null result gives an empty Optional here, where the game's Optional.of throws.
            public <T> Optional<T> evaluate(BiFunction<class_1937, class_2338, T> f) { return Optional.ofNullable(f.apply(level, pos)); }
        };
    }
    <T> Optional<T> evaluate(BiFunction<class_1937, class_2338, T> f);
    default void execute(BiConsumer<class_1937, class_2338> c) { evaluate((l, p) -> { c.accept(l, p); return Optional.empty(); }); }
}
