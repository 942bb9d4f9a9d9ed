// Stand-in for Minecraft 1.20.1 BuiltInLootTables (class_39).
package net.minecraft;

public class class_39 {
    public static final class_2960 field_274 = new class_2960("minecraft", "chests/end_city_treasure");
    public static final class_2960 field_472 = new class_2960("minecraft", "chests/abandoned_mineshaft");
    public static final class_2960 field_842 = new class_2960("minecraft", "chests/stronghold_corridor");
    public static final class_2960 field_24046 = new class_2960("minecraft", "chests/bastion_treasure");
}
