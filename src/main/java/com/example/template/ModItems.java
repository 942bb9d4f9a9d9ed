/*
 * Declares the "puyu" items and their one creative tab as lazy registry suppliers, collected by
 * two Architectury deferred registers. Each item supplier builds its object from a properties
 * builder that puts it in PUYU_TAB and sets a rarity. Some also cap the stack size at one. Several
 * items use their own item classes, while most stones are plain items. Nothing is built until
 * register() submits both registers; other code then reads the items through each supplier's
 * get(). Two things depend on registration having happened: the forging table item reads a block
 * from ModBlocks, and the tab icon looks up an item by id.
 */
package com.example.template;

import com.example.template.item.DungeonStoneItem;
import com.example.template.item.ExperienceTalismanItem;
import com.example.template.item.FrostBladeItem;
import com.example.template.item.GemBagItem;
import com.example.template.item.InfernoBladeItem;
import com.example.template.item.LootBoxItem;
import com.example.template.item.Yuban10Item;
import com.example.template.item.Yuban11Item;
import com.example.template.item.Yuban12Item;
import com.example.template.item.Yuban13Item;
import com.example.template.item.Yuban14Item;
import com.example.template.item.Yuban15Item;
import com.example.template.item.Yuban16Item;
import com.example.template.item.Yuban17Item;
import com.example.template.item.Yuban18Item;
import com.example.template.item.Yuban19Item;
import com.example.template.item.Yuban1Item;
import com.example.template.item.Yuban20Item;
import com.example.template.item.Yuban21Item;
import com.example.template.item.Yuban22Item;
import com.example.template.item.Yuban2Item;
import com.example.template.item.Yuban3Item;
import com.example.template.item.Yuban4Item;
import com.example.template.item.Yuban5Item;
import com.example.template.item.Yuban6Item;
import com.example.template.item.Yuban7Item;
import com.example.template.item.Yuban8Item;
import com.example.template.item.Yuban9Item;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds only static fields and a static register(). The fields hold suppliers, so loading this
 * class by itself creates no items.
 */
public class ModItems {
    /**
     * Deferred register for items in the "puyu" namespace. Each ITEMS.register(name, supplier)
     * call only records the supplier and returns a RegistrySupplier. The item is built only when
     * ITEMS.register() runs inside register() below, so get() on an entry is only meaningful after
     * that.
     */
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("puyu", class_7924.field_41197);
    /**
     * Separate register for creative tabs in the same namespace, because each DeferredRegister
     * targets a single registry key.
     */
    public static final DeferredRegister<class_1761> TABS = DeferredRegister.create("puyu", class_7924.field_44688);

    /**
     * The tab title is a translation key, so its text comes from the language files. The icon
     * supplier does not read WEAPON_UPGRADE_STONE. Instead it looks up puyu:weapon_upgrade_stone
     * in the global item registry by id each time it is called. The icon therefore only resolves
     * once the items have been registered.
     */
    public static final RegistrySupplier<class_1761> PUYU_TAB = TABS.register("puyu_tab",
            () -> CreativeTabRegistry.create(
                    class_2561.method_43471("category.puyu.general"),
                    () -> new class_1799(class_7923.field_41178.method_10223(new class_2960("puyu", "weapon_upgrade_stone")))
            ));

    /**
     * Custom item class with rarity constant field_8903, the same constant several jade tablets
     * use. No stack cap is set, so it keeps the default stack size.
     */
    public static final RegistrySupplier<class_1792> EXPERIENCE_TALISMAN = ITEMS.register("experience_talisman",
            () -> new ExperienceTalismanItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903)));

    /**
     * Plain item with no behaviour of its own. Its id "weapon_upgrade_stone" is also hard-coded in
     * the PUYU_TAB icon lookup above. If this string changes without changing that one, the icon
     * lookup points at an id that is no longer registered.
     */
    public static final RegistrySupplier<class_1792> WEAPON_UPGRADE_STONE = ITEMS.register("weapon_upgrade_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));
    // 幸运石
    public static final RegistrySupplier<class_1792> LUCKY_STONE = ITEMS.register("lucky_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 精炼石
    public static final RegistrySupplier<class_1792> REFINING_STONE = ITEMS.register("refining_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 封印石
    public static final RegistrySupplier<class_1792> LOCK_STONE = ITEMS.register("lock_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 粉碎石
    public static final RegistrySupplier<class_1792> SMASHING_STONE = ITEMS.register("smashing_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 突破石
    public static final RegistrySupplier<class_1792> BREAKTHROUGH_STONE = ITEMS.register("breakthrough_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 地下城石
    public static final RegistrySupplier<class_1792> DUNGEON_STONE = ITEMS.register("dungeon_stone",
            () -> new DungeonStoneItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904).method_7889(1)));

    // 黄金石
    public static final RegistrySupplier<class_1792> GOLDEN_STONE = ITEMS.register("golden_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 神级强化石
    public static final RegistrySupplier<class_1792> GOD_REINFORCEMENT_STONE = ITEMS.register("god_reinforcement_stone",
            () -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 装备打造台物品
    public static final RegistrySupplier<class_1792> FORGING_TABLE = ITEMS.register("forging_table",
            () -> new class_1747(ModBlocks.FORGING_TABLE.get(), new class_1792.class_1793().arch$tab(PUYU_TAB)));

    // 传奇宝箱
    public static final RegistrySupplier<class_1792> LOOT_BOX = ITEMS.register("legendary_loot_box",
            () -> new LootBoxItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 宝石背包
    public static final RegistrySupplier<class_1792> GEM_BAG = ITEMS.register("gem_bag",
            () -> new GemBagItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904).method_7889(1)));

    // 寒霜白夜
    public static final RegistrySupplier<class_1792> HANSHUANG_BAIYE = ITEMS.register("hanshuang_baiye",
            () -> new FrostBladeItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 命焱焚心
    public static final RegistrySupplier<class_1792> MINGYAN_FENXIN = ITEMS.register("mingyan_fenxin",
            () -> new InfernoBladeItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904)));

    // 玉板
    public static final RegistrySupplier<class_1792> YUBAN1 = ITEMS.register("dark_spotted_jade_tablet",
            () -> new Yuban1Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    /**
     * Every jade tablet is capped at a stack of one. Each registry id is a descriptive name such
     * as flowing_jade_tablet, while the field and class carry a number. Keep the id strings
     * unchanged: saved stacks refer to items by registry id, not by field name.
     */
    public static final RegistrySupplier<class_1792> YUBAN2 = ITEMS.register("flowing_jade_tablet",
            () -> new Yuban2Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    /**
     * Tablet rarities do not follow their numbering. Each tablet passes one of three constants, so
     * check the constant each one passes before assuming a pattern.
     */
    public static final RegistrySupplier<class_1792> YUBAN3 = ITEMS.register("gluttony_jade_tablet",
            () -> new Yuban3Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN4 = ITEMS.register("horsemanship_jade_tablet",
            () -> new Yuban4Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN5 = ITEMS.register("bloodlust_jade_tablet",
            () -> new Yuban5Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN6 = ITEMS.register("bone_jade_tablet",
            () -> new Yuban6Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN7 = ITEMS.register("angel_jade_tablet",
            () -> new Yuban7Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN8 = ITEMS.register("blazing_jade_tablet",
            () -> new Yuban8Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN9 = ITEMS.register("savage_jade_tablet",
            () -> new Yuban9Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN10 = ITEMS.register("lightning_jade_tablet",
            () -> new Yuban10Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    /**
     * The only jade tablet that uses rarity field_8904, the constant the stones and both blades
     * use. Every other tablet uses field_8903 or field_8907.
     */
    public static final RegistrySupplier<class_1792> YUBAN11 = ITEMS.register("ethereal_jade_tablet",
            () -> new Yuban11Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN12 = ITEMS.register("iron_blade_jade_tablet",
            () -> new Yuban12Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN13 = ITEMS.register("spirit_vision_jade_tablet",
            () -> new Yuban13Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN14 = ITEMS.register("thorns_jade_tablet",
            () -> new Yuban14Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN15 = ITEMS.register("black_hole_jade_tablet",
            () -> new Yuban15Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN16 = ITEMS.register("lock_door_jade_tablet",
            () -> new Yuban16Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN17 = ITEMS.register("cloud_jade_tablet",
            () -> new Yuban17Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN18 = ITEMS.register("slime_jade_tablet",
            () -> new Yuban18Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN19 = ITEMS.register("magic_jade_tablet",
            () -> new Yuban19Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN20 = ITEMS.register("flower_jade_tablet",
            () -> new Yuban20Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1)));
    public static final RegistrySupplier<class_1792> YUBAN21 = ITEMS.register("beast_claw_jade_tablet",
            () -> new Yuban21Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));
    /**
     * Adding a tablet only needs a new field registered on ITEMS like this one. ITEMS.register()
     * submits every entry recorded on that register, so no other list in this class needs
     * updating.
     */
    public static final RegistrySupplier<class_1792> YUBAN22 = ITEMS.register("farsight_jade_tablet",
            () -> new Yuban22Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1)));

    /**
     * Submits both deferred registers to the platform. Call it during mod initialisation, before
     * anything calls get() on these suppliers or shows the tab. Items reach the tab through
     * arch$tab, which is passed the PUYU_TAB supplier rather than a built tab.
     */
    public static void register() {
        // Submits every item supplier, including the forging table item, which calls
        // ModBlocks.FORGING_TABLE.get(). That block entry must hold a value by the time the items
        // are built.
        ITEMS.register();
        // Submits the creative tab, whose icon lookup needs the weapon upgrade stone to be
        // registered under its id.
        TABS.register();
    }
}
