// Stand-in for Minecraft 1.20.1 MenuType (class_3917).
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1706> ANVIL = register("anvil", class_1706::new);
    private final class_3918<T> constructor;

    public class_3917(class_3918<T> constructor) { this.constructor = constructor; }
    public T create(int containerId, class_1661 inventory) { return constructor.create(containerId, inventory); }

    private static <T extends class_1703> class_3917<T> register(String id, class_3918<T> c) {
        return class_2378.method_10230(class_7923.field_41187, new class_2960("minecraft", id), new class_3917<>(c));
    }

    /** MenuType.MenuSupplier */
    public interface class_3918<T extends class_1703> { T create(int containerId, class_1661 inventory); }
}
