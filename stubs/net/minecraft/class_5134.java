// Stand-in for Minecraft 1.20.1 Attributes (class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = reg("generic.max_health", 20, 1, 1024);
    public static final class_1320 field_23717 = reg("generic.follow_range", 32, 0, 2048);
    public static final class_1320 field_23718 = reg("generic.knockback_resistance", 0, 0, 1);
    public static final class_1320 field_23719 = reg("generic.movement_speed", 0.7, 0, 1024);
    public static final class_1320 field_23720 = reg("generic.flying_speed", 0.4, 0, 1024);
    public static final class_1320 field_23721 = reg("generic.attack_damage", 2, 0, 2048);
    public static final class_1320 field_23722 = reg("generic.attack_knockback", 0, 0, 5);
    public static final class_1320 field_23723 = reg("generic.attack_speed", 4, 0, 1024);
    public static final class_1320 field_23724 = reg("generic.armor", 0, 0, 30);
    public static final class_1320 field_23725 = reg("generic.armor_toughness", 0, 0, 20);
    public static final class_1320 field_23726 = reg("generic.luck", 0, -1024, 1024);

    private static class_1320 reg(String id, double def, double min, double max) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960("minecraft", id), new class_1320("attribute.name." + id, def, min, max));
    }
}
