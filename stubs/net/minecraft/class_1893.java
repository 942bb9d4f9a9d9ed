// Stand-in for Minecraft 1.20.1 Enchantments (class_1893): a few vanilla enchantments, registered under their ids.
package net.minecraft;

import java.util.function.Predicate;

public class class_1893 {
    private static final Predicate<class_1792> ARMOR = i -> i instanceof class_1738, WEAPON = i -> i instanceof class_1829,
            DIGGER = i -> i instanceof class_1766, BREAKABLE = class_1792::canBeDepleted, BOW = i -> i instanceof class_1753,
            FEET = i -> i instanceof class_1738 a && a.method_7685() == class_1304.field_6166;

    public static final class_1887 PROTECTION = reg("protection", new class_1887(10, 4, 1, 11, 11, false, "protection", ARMOR));
    public static final class_1887 FIRE_PROTECTION = reg("fire_protection", new class_1887(5, 4, 10, 8, 8, false, "protection", ARMOR));
    public static final class_1887 FEATHER_FALLING = reg("feather_falling", new class_1887(5, 4, 5, 6, 6, false, null, FEET));
    public static final class_1887 THORNS = reg("thorns", new class_1887(1, 3, 10, 20, 50, false, null, ARMOR));
    /**
     * Vanilla also lets sharpness and smite go on axes; here the category matches swords only.
     */
    public static final class_1887 SHARPNESS = reg("sharpness", new class_1887(10, 5, 1, 11, 20, false, "damage", WEAPON));
    public static final class_1887 SMITE = reg("smite", new class_1887(5, 5, 5, 8, 20, false, "damage", WEAPON));
    public static final class_1887 KNOCKBACK = reg("knockback", new class_1887(5, 2, 5, 20, 50, false, null, WEAPON));
    public static final class_1887 FIRE_ASPECT = reg("fire_aspect", new class_1887(2, 2, 10, 20, 50, false, null, WEAPON));
    public static final class_1887 LOOTING = reg("looting", new class_1887(2, 3, 15, 9, 50, false, null, WEAPON));
    /**
     * Vanilla also lets efficiency go on shears; here only DIGGER items match.
     */
    public static final class_1887 EFFICIENCY = reg("efficiency", new class_1887(10, 5, 1, 10, 50, false, null, DIGGER));
    public static final class_1887 SILK_TOUCH = reg("silk_touch", new class_1887(1, 1, 15, 0, 50, false, "drops", DIGGER));
    public static final class_1887 FORTUNE = reg("fortune", new class_1887(2, 3, 15, 9, 50, false, "drops", DIGGER));
    public static final class_1887 UNBREAKING = reg("unbreaking", new class_1887(5, 3, 5, 8, 50, false, null, BREAKABLE));
    public static final class_1887 POWER = reg("power", new class_1887(10, 5, 1, 10, 15, false, null, BOW));
    public static final class_1887 MENDING = reg("mending", new class_1887(2, 1, 25, 25, 50, true, null, BREAKABLE));

    private static class_1887 reg(String id, class_1887 e) {
        class_2378.method_10230(class_7923.field_41176, new class_2960("minecraft", id), e);
        class_2561.TRANSLATIONS.putIfAbsent("enchantment.minecraft." + id, class_1802.englishName(id));
        return e;
    }
    static {
        String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        for (int i = 0; i < roman.length; i++) class_2561.TRANSLATIONS.putIfAbsent("enchantment.level." + (i + 1), roman[i]);
    }
}
