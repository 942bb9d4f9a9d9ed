// Stand-in for Minecraft 1.20.1 EnchantmentHelper (class_1890).
package net.minecraft;

import java.util.*;

public class class_1890 {
    /** {id, lvl} as stored in Enchantments / StoredEnchantments lists. */
    public static class_2487 storeEnchantment(class_2960 id, int level) {
        class_2487 t = new class_2487();
        t.method_10582("id", String.valueOf(id));
        t.putShort("lvl", (short) level);
        return t;
    }

    /** Enchantments of a stack (stored ones for an enchanted book), in order. */
    public static Map<class_1887, Integer> getEnchantments(class_1799 stack) {
        class_2499 list = stack.method_31574(class_1802.field_8598) ? class_1772.method_7806(stack) : stack.getEnchantmentTags();
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            class_2960 id = class_2960.tryParse(t.method_10558("id"));
            class_1887 e = id == null ? null : class_7923.field_41176.method_10223(id);
            if (e != null) map.put(e, Math.max(0, Math.min(255, t.method_10550("lvl"))));
        }
        return map;
    }
    /** Writes the map as the stack's enchantments (StoredEnchantments for an enchanted book). */
    public static void setEnchantments(Map<class_1887, Integer> map, class_1799 stack) {
        class_2499 list = new class_2499();
        map.forEach((e, l) -> list.add(storeEnchantment(class_7923.field_41176.method_10221(e), l)));
        String key = stack.method_31574(class_1802.field_8598) ? "StoredEnchantments" : "Enchantments";
        // For an enchanted book vanilla adds each entry into StoredEnchantments, keeping entries
        // already there, and never clears that list; here the list is replaced, or removed when
        // the map is empty.
        if (list.isEmpty()) stack.removeTagKey(key); else stack.method_7948().method_10566(key, list);
    }
    /**
     * Unlike vanilla, which reads only the Enchantments list, this also counts an enchanted book's
     * stored enchantments.
     */
    public static int getItemEnchantmentLevel(class_1887 e, class_1799 stack) { return getEnchantments(stack).getOrDefault(e, 0); }

    /** selectEnchantment(random, stack, level, allowTreasure): vanilla enchanting-table roll. */
    public static List<class_1889> method_8230(class_5819 random, class_1799 stack, int level, boolean treasure) {
        List<class_1889> out = new ArrayList<>();
        int value = stack.method_7909().getEnchantmentValue();
        if (value <= 0) return out;
        level += 1 + random.method_43048(value / 4 + 1) + random.method_43048(value / 4 + 1);
        float f = (random.method_43057() + random.method_43057() - 1.0F) * 0.15F;
        level = Math.max(Math.round(level + level * f), 1);
        List<class_1889> available = getAvailableEnchantmentResults(level, stack, treasure);
        if (available.isEmpty()) return out;
        out.add(pick(random, available));
        while (random.method_43048(50) <= level) {
            class_1889 last = out.get(out.size() - 1);
            available.removeIf(i -> !last.enchantment().isCompatibleWith(i.enchantment()));
            if (available.isEmpty()) break;
            out.add(pick(random, available));
            level /= 2;
        }
        return out;
    }

    public static List<class_1889> getAvailableEnchantmentResults(int level, class_1799 stack, boolean treasure) {
        List<class_1889> list = new ArrayList<>();
        boolean book = stack.method_31574(class_1802.field_8529);
        for (class_1887 e : class_7923.field_41176) {
            if (e.isTreasureOnly() && !treasure || !(book || e.canEnchant(stack))) continue;
            for (int l = e.method_8183(); l >= e.getMinLevel(); l--) {
                if (level >= e.getMinCost(l) && level <= e.getMaxCost(l)) { list.add(new class_1889(e, l)); break; }
            }
        }
        return list;
    }

    private static class_1889 pick(class_5819 random, List<class_1889> list) {
        int total = 0;
        for (class_1889 i : list) total += i.enchantment().getWeight();
        int r = random.method_43048(total);
        for (class_1889 i : list) { r -= i.enchantment().getWeight(); if (r < 0) return i; }
        return list.get(list.size() - 1);
    }
}
