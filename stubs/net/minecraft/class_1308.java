// Stand-in for Minecraft 1.20.1 Mob (class_1308): no AI goals; target, navigation, equipment drop chances, loot on death.
package net.minecraft;

import java.util.EnumMap;

public abstract class class_1308 extends class_1309 {
    private class_1309 target;
    private final class_1408 navigation = new class_1408();
    private final EnumMap<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private boolean persistenceRequired;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        for (class_1304 s : class_1304.values()) dropChances.put(s, 0.085F);
    }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 t) { target = t; }
    public class_1408 method_5942() { return navigation; }
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }
    public void method_5971() { persistenceRequired = true; }
    public boolean method_17326() { return persistenceRequired; }
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 spawnData, class_2487 tag) { return spawnData; }

    protected void method_16080(class_1282 source) {
        class_1937 level = method_37908();
        if (level.method_8503() != null) {
            class_52 table = level.method_8503().method_3857().getLootTable(method_5864().method_16351());
            if (table != null) for (class_1799 s : table.getRandomItems(random)) spawnAtLocation(s);
        }
        boolean byPlayer = lastHurtByPlayer != null;
        for (class_1304 slot : class_1304.values()) {
            class_1799 s = method_6118(slot);
            float chance = dropChances.get(slot);
            // Ignores looting, the curse of vanishing and the random durability loss vanilla gives
            // dropped gear; a kill counts as by a player whenever any player ever hurt this mob,
            // with no time limit.
            if (!s.method_7960() && (byPlayer || chance > 1.0F) && random.method_43057() < chance) { spawnAtLocation(s); method_5673(slot, class_1799.field_8037); }
        }
    }
    /** Drops a stack as an item entity at the entity's position (vanilla spawnAtLocation). */
    public class_1542 spawnAtLocation(class_1799 stack) {
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
        e.setPickUpDelay(10);
        method_37908().method_8649(e);
        return e;
    }
    /** addAdditionalSaveData / readAdditionalSaveData: Mob's own overrides (the mod's MixinMob injects into them). */
    protected void method_5652(class_2487 t) { super.method_5652(t); t.method_10556("PersistenceRequired", persistenceRequired); }
    protected void method_5749(class_2487 t) { super.method_5749(t); persistenceRequired = t.method_10577("PersistenceRequired"); }
}
