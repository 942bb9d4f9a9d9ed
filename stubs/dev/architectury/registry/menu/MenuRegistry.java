// Stand-in for Architectury API's MenuRegistry (extended menus carry extra data written by the server).
package dev.architectury.registry.menu;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

public final class MenuRegistry {
    private MenuRegistry() {}

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> { T create(int id, class_1661 inventory, class_2540 buf); }

    /** A menu type whose client side gets the extra data; the server side builds its menu through the provider. */
    public static final class ExtendedMenuType<T extends class_1703> extends class_3917<T> {
        private final ExtendedMenuTypeFactory<T> factory;

        ExtendedMenuType(ExtendedMenuTypeFactory<T> factory) {
            super((id, inventory) -> factory.create(id, inventory, new class_2540()));
            this.factory = factory;
        }

        public T create(int id, class_1661 inventory, class_2540 buf) { return factory.create(id, inventory, buf); }
    }

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) { return new ExtendedMenuType<>(factory); }

    /** Writes the provider's extra data (what a client would receive) and opens its menu for the player. */
    public static void openExtendedMenu(class_3222 player, ExtendedMenuProvider provider) {
        // The extra data is dropped here; Architectury sends it to the client's menu factory.
        provider.saveExtraData(new class_2540());
        player.method_17355(provider);
    }
}
