// Stand-in for Minecraft 1.20.1 Skeleton (class_1613).
package net.minecraft;

public class class_1613 extends class_1547 {
    public class_1613(class_1299<? extends class_1613> type, class_1937 level) { super(type, level); }
    /** finalizeSpawn: a skeleton takes up its bow, as vanilla's populateDefaultEquipmentSlots does. */
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData, class_2487 tag) {
        method_5673(class_1304.field_6173, new class_1799(class_1802.BOW));
        return super.method_5943(level, difficulty, reason, spawnData, tag);
    }
}
