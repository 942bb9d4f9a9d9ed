/*
 * Registers three menu types in the "puyu" namespace through one deferred register, each built
 * with MenuRegistry.ofExtended so that opening a menu can carry extra buffer data. Only the
 * forging table menu's constructor receives that buffer; the rune panel and gem bag factories
 * ignore it.
 */
package com.example.template;

import com.example.template.block.menu.ForgingTableMenu;
import com.example.template.menu.GemBagMenu;
import com.example.template.menu.RunePanelMenu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

public class ModMenuTypes {
    public static final DeferredRegister<class_3917<?>> MENU_TYPES = DeferredRegister.create("puyu", class_7924.field_41207);

    public static final RegistrySupplier<class_3917<ForgingTableMenu>> FORGING_TABLE_MENU =
            MENU_TYPES.register("forging_table",
                    () -> MenuRegistry.ofExtended(ForgingTableMenu::new));

    // 符文面板界面
    public static final RegistrySupplier<class_3917<RunePanelMenu>> RUNE_PANEL_MENU =
            MENU_TYPES.register("rune_panel",
                    () -> MenuRegistry.ofExtended((i, inv, buf) -> new RunePanelMenu(i, inv)));

    /**
     * The factory drops the buffer and builds the menu from the id and player inventory alone.
     */
    public static final RegistrySupplier<class_3917<GemBagMenu>> GEM_BAG_MENU =
            MENU_TYPES.register("gem_bag_menu",
                    () -> MenuRegistry.ofExtended((i, inv, buf) -> new GemBagMenu(i, inv)));

    /**
     * Call during initialisation, before any of these suppliers' get().
     */
    public static void register() {
        MENU_TYPES.register();
    }
}
