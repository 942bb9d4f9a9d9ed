// Stand-in for Minecraft 1.20.1 LootDataManager (class_60): loot tables by id, with a small vanilla set.
package net.minecraft;

import java.util.*;

public class class_60 {
    private final Map<class_2960, class_52> tables = new LinkedHashMap<>();

    /** Tables: an entities/<path> table for every registered entity type (vanilla drops for some), and the vanilla chest tables the mod names. */
    public class_60() {
        Object loadEntityTypes = class_1299.field_6051;
        for (class_2960 id : class_7923.field_41177.keySet()) tables.put(new class_2960(id.method_12836(), "entities/" + id.method_12832()), new class_52());
        // These are only flat count ranges, with no looting bonus, killed-by-player conditions or
        // rare drops; Minecraft's own entity tables use all of these, such as the zombie's rare
        // iron, carrot and potato.
        entity("zombie", pool(item(class_1802.ROTTEN_FLESH, 1, 0, 2)));
        entity("skeleton", pool(item(class_1802.BONE, 1, 0, 2)), pool(item(class_1802.field_8107, 1, 0, 2)));
        entity("wither_skeleton", pool(item(class_1802.BONE, 1, 0, 2)), pool(item(class_1802.COAL, 1, 0, 1)));
        entity("creeper", pool(item(class_1802.GUNPOWDER, 1, 0, 2)));
        entity("spider", pool(item(class_1802.STRING, 1, 0, 2)));
        entity("enderman", pool(item(class_1802.field_8634, 1, 0, 1)));
        entity("wither", pool(item(class_1802.NETHER_STAR, 1, 1, 1)));
        entity("ravager", pool(item(class_1802.SADDLE, 1, 1, 1)));
        chest(class_39.field_842, item(class_1802.field_8620, 10, 1, 5), item(class_1802.field_8695, 5, 1, 3), item(class_1802.field_8477, 3, 1, 3),
                item(class_1802.field_8634, 10, 1, 1), item(class_1802.BREAD, 15, 1, 3), item(class_1802.field_8529, 1, 1, 1));
        chest(class_39.field_472, item(class_1802.field_8620, 10, 1, 5), item(class_1802.field_8695, 5, 1, 3), item(class_1802.COAL, 10, 3, 8),
                item(class_1802.BREAD, 15, 1, 3), item(class_1802.field_8477, 3, 1, 2), item(class_1802.field_8463, 20, 1, 1));
        chest(class_39.field_24046, item(class_1802.field_8695, 15, 3, 9), item(class_1802.field_8620, 10, 4, 9), item(class_1802.field_8477, 5, 2, 6),
                item(class_1802.NETHERITE_INGOT, 2, 1, 1), item(class_1802.field_8463, 10, 1, 3));
        chest(class_39.field_274, item(class_1802.field_8477, 5, 2, 7), item(class_1802.field_8620, 10, 4, 8), item(class_1802.field_8695, 15, 2, 7),
                item(class_1802.field_8687, 2, 2, 6), item(class_1802.field_8802, 3, 1, 1), item(class_1802.field_8058, 3, 1, 1));
    }

    private static class_85.class_86<?> item(class_1792 item, int weight, int min, int max) { return class_77.method_411(item).setWeight(weight).count(min, max); }
    private static class_55 pool(class_85.class_86<?>... entries) {
        class_55.class_56 b = class_55.method_347();
        for (class_85.class_86<?> e : entries) b.method_351(e);
        return b.method_355();
    }
    private void entity(String path, class_55... pools) {
        class_52 t = tables.computeIfAbsent(new class_2960("minecraft", "entities/" + path), k -> new class_52());
        for (class_55 p : pools) t.addPool(p);
    }
    private void chest(class_2960 id, class_85.class_86<?>... entries) {
        class_52 t = new class_52();
        // Each chest here is one pool rolled 4 to 8 times (4 plus 0 to 4); Minecraft reads its
        // chest tables from data, each with its own pools and roll counts.
        class_55.class_56 b = class_55.method_347().method_352(new class_5658() { public float getFloat(class_5819 r) { return 4 + r.method_43048(5); } });
        for (class_85.class_86<?> e : entries) b.method_351(e);
        t.addPool(b.method_355());
        tables.put(id, t);
    }

    /** The table with that id, or class_52.EMPTY. */
    public class_52 getLootTable(class_2960 id) { return tables.getOrDefault(id, class_52.EMPTY); }
    public Set<class_2960> getTableIds() { return Collections.unmodifiableSet(tables.keySet()); }
    public void put(class_2960 id, class_52 table) { tables.put(id, table); }
}
