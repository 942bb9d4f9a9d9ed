// Stand-in for Minecraft 1.20.1 Holder (class_6880).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();
    Optional<class_5321<T>> method_40230();
    static <T> class_6880<T> reference(class_5321<T> key, T value) {
        return new class_6880<>() {
            public T comp_349() { return value; }
            public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        };
    }
}
