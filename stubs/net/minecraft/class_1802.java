// Stand-in for Minecraft 1.20.1 Items (class_1802): vanilla items the mod names plus a few more, under their minecraft ids.
package net.minecraft;

public class class_1802 {
    private static final int[] ARMOR_USES = {13, 15, 16, 11};
    private static final class_1304[] ARMOR_SLOTS = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};

    public static final class_1792 AIR = reg("air", new class_1792(p()));
    public static final class_1792 STONE = reg("stone", new class_1747(new class_2960("stone"), p()));
    public static final class_1792 field_8281 = reg("obsidian", new class_1747(new class_2960("obsidian"), p()));
    /**
     * Arrow, saddle, bread and golden apple are plain items here, without vanilla's arrow,
     * saddling or food behavior.
     */
    public static final class_1792 field_8107 = reg("arrow", new class_1792(p()));
    public static final class_1792 ROTTEN_FLESH = reg("rotten_flesh", new class_1792(p()));
    public static final class_1792 BONE = reg("bone", new class_1792(p()));
    public static final class_1792 GUNPOWDER = reg("gunpowder", new class_1792(p()));
    public static final class_1792 STRING = reg("string", new class_1792(p()));
    public static final class_1792 COAL = reg("coal", new class_1792(p()));
    public static final class_1792 SADDLE = reg("saddle", new class_1792(p().method_7889(1)));
    public static final class_1792 NETHER_STAR = reg("nether_star", new class_1792(p().method_7894(class_1814.field_8907)));
    public static final class_1792 BREAD = reg("bread", new class_1792(p()));
    public static final class_1792 field_8463 = reg("golden_apple", new class_1792(p().method_7894(class_1814.field_8903)));
    public static final class_1792 field_8477 = reg("diamond", new class_1792(p()));
    public static final class_1792 field_8687 = reg("emerald", new class_1792(p()));
    public static final class_1792 field_8620 = reg("iron_ingot", new class_1792(p()));
    public static final class_1792 field_8695 = reg("gold_ingot", new class_1792(p()));
    public static final class_1792 field_8397 = reg("gold_nugget", new class_1792(p()));
    public static final class_1792 NETHERITE_INGOT = reg("netherite_ingot", new class_1792(p().fireResistant()));
    public static final class_1792 field_8287 = reg("experience_bottle", new class_1792(p().method_7894(class_1814.field_8907)));
    public static final class_1792 field_8634 = reg("ender_pearl", new class_1792(p().method_7889(16)));
    public static final class_1792 field_8529 = reg("book", new class_1792(p()) { public int getEnchantmentValue() { return 1; } });
    public static final class_1792 field_8598 = reg("enchanted_book", new class_1772(p().method_7889(1).method_7894(class_1814.field_8907)));

    public static final class_1792 field_8091 = reg("wooden_sword", new class_1829(class_1834.WOOD, 3, -2.4F, p()));
    public static final class_1792 field_8845 = reg("golden_sword", new class_1829(class_1834.GOLD, 3, -2.4F, p()));
    public static final class_1792 field_8371 = reg("iron_sword", new class_1829(class_1834.IRON, 3, -2.4F, p()));
    public static final class_1792 field_8802 = reg("diamond_sword", new class_1829(class_1834.DIAMOND, 3, -2.4F, p()));
    public static final class_1792 NETHERITE_SWORD = reg("netherite_sword", new class_1829(class_1834.NETHERITE, 3, -2.4F, p().fireResistant()));
    public static final class_1792 IRON_PICKAXE = reg("iron_pickaxe", new class_1810(class_1834.IRON, 1, -2.8F, p()));
    public static final class_1792 DIAMOND_PICKAXE = reg("diamond_pickaxe", new class_1810(class_1834.DIAMOND, 1, -2.8F, p()));
    public static final class_1792 NETHERITE_PICKAXE = reg("netherite_pickaxe", new class_1810(class_1834.NETHERITE, 1, -2.8F, p().fireResistant()));
    public static final class_1792 IRON_AXE = reg("iron_axe", new class_1743(class_1834.IRON, 6.0F, -3.1F, p()));
    public static final class_1792 DIAMOND_AXE = reg("diamond_axe", new class_1743(class_1834.DIAMOND, 5.0F, -3.0F, p()));
    public static final class_1792 DIAMOND_SHOVEL = reg("diamond_shovel", new class_1821(class_1834.DIAMOND, 1.5F, -3.0F, p()));
    public static final class_1792 DIAMOND_HOE = reg("diamond_hoe", new class_1794(class_1834.DIAMOND, -3, 0.0F, p()));
    public static final class_1792 BOW = reg("bow", new class_1753(p().durability(384)) { public int getEnchantmentValue() { return 1; } });
    public static final class_1792 TRIDENT = reg("trident", new class_1835(p().durability(250)));
    public static final class_1792 SHIELD = reg("shield", new class_1819(p().durability(336)));
    public static final class_1792 SHEARS = reg("shears", new class_1820(p().durability(238)));

    public static final class_1792 field_8267 = armor("leather", 0, 1, 0, 15, 5, 3);
    public static final class_1792 field_8577 = armor("leather", 0, 3, 0, 15, 5, 2);
    public static final class_1792 field_8570 = armor("leather", 0, 2, 0, 15, 5, 1);
    public static final class_1792 field_8370 = armor("leather", 0, 1, 0, 15, 5, 0);
    public static final class_1792 field_8862 = armor("golden", 0, 2, 0, 25, 7, 3);
    public static final class_1792 field_8678 = armor("golden", 0, 5, 0, 25, 7, 2);
    public static final class_1792 field_8416 = armor("golden", 0, 3, 0, 25, 7, 1);
    public static final class_1792 field_8753 = armor("golden", 0, 1, 0, 25, 7, 0);
    public static final class_1792 field_8743 = armor("iron", 0, 2, 0, 9, 15, 3);
    public static final class_1792 field_8523 = armor("iron", 0, 6, 0, 9, 15, 2);
    public static final class_1792 field_8396 = armor("iron", 0, 5, 0, 9, 15, 1);
    public static final class_1792 field_8660 = armor("iron", 0, 2, 0, 9, 15, 0);
    public static final class_1792 field_8805 = armor("diamond", 2, 3, 0, 10, 33, 3);
    public static final class_1792 field_8058 = armor("diamond", 2, 8, 0, 10, 33, 2);
    public static final class_1792 field_8348 = armor("diamond", 2, 6, 0, 10, 33, 1);
    public static final class_1792 field_8285 = armor("diamond", 2, 3, 0, 10, 33, 0);

    static { Object enchantments = class_1893.PROTECTION; }

    private static class_1792.class_1793 p() { return new class_1792.class_1793(); }

    /** toughness, defense, knockback resistance x10, enchantment value, durability multiplier, slot (0 feet .. 3 head). */
    private static class_1792 armor(String mat, int toughness, int defense, int kb, int ench, int mult, int slot) {
        String[] names = {"boots", "leggings", "chestplate", "helmet"};
        class_1792.class_1793 props = p().durability(ARMOR_USES[slot] * mult);
        return reg(mat + "_" + names[slot], new class_1738(mat, ARMOR_SLOTS[slot], defense, toughness, kb / 10.0F, ench, props));
    }

    private static class_1792 reg(String id, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
        // Names from englishName can differ from vanilla's English text: experience_bottle becomes
        // Experience Bottle, not Bottle o' Enchanting, and leather_helmet becomes Leather Helmet,
        // not Leather Cap.
        class_2561.TRANSLATIONS.putIfAbsent(item.getDescriptionId(), englishName(id));
        return item;
    }

    /** "diamond_sword" -> "Diamond Sword" (the server's English names of vanilla content). */
    public static String englishName(String path) {
        StringBuilder b = new StringBuilder();
        for (String w : path.split("_")) {
            if (b.length() > 0) b.append(' ');
            if (!w.isEmpty()) b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }
}
