// Stand-in for Minecraft 1.20.1 BlockEntityType (class_2591) with its Builder (class_2592) and BlockEntitySupplier (class_5559).
package net.minecraft;

import java.util.*;

public class class_2591<T extends class_2586> {
    public interface class_5559<T extends class_2586> { T create(class_2338 pos, class_2680 state); }

    public static final class_2591<class_2595> field_11914 = reg("chest", class_2592.method_20528(class_2595::new, class_2246.field_10034));
    public static final class_2591<class_2636> field_11889 = reg("mob_spawner", class_2592.method_20528(class_2636::new, class_2246.field_10260));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> validBlocks;
    /**
     * The data-fixer type argument is dropped here, while Minecraft stores it on the type.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> validBlocks, Object dataType) { this.factory = factory; this.validBlocks = validBlocks; }
    private static <T extends class_2586> class_2591<T> reg(String id, class_2592<T> b) { return class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", id), b.method_11034(null)); }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); }
    public boolean method_20526(class_2680 state) { return validBlocks.contains(state.method_26204()); }
    public String toString() { return String.valueOf(class_7923.field_41181.method_10221(this)); }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> validBlocks;
        private class_2592(class_5559<? extends T> factory, Set<class_2248> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) { return new class_2592<>(factory, Set.of(blocks)); }
        public class_2591<T> method_11034(Object dataType) { return new class_2591<>(factory, validBlocks, dataType); }
    }
}
