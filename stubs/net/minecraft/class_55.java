// Stand-in for Minecraft 1.20.1 LootPool (class_55).
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public class class_55 {
    private final class_5658 rolls;
    private final List<class_79> entries;
    private final List<class_5341> conditions;

    private class_55(class_5658 rolls, List<class_79> entries, List<class_5341> conditions) { this.rolls = rolls; this.entries = entries; this.conditions = conditions; }

    /** lootPool */
    public static class_56 method_347() { return new class_56(); }

    /** Rolls the pool (nothing when a condition fails): each roll picks one entry by weight. */
    public void addRandomItems(Consumer<class_1799> out, class_5819 random) {
        for (class_5341 c : conditions) if (!c.test(random)) return;
        int total = entries.stream().mapToInt(class_79::getWeight).sum();
        if (total <= 0) return;
        // Rolls come only from the rolls provider; Minecraft also adds bonus rolls scaled by luck,
        // which this stub does not have.
        for (int n = rolls.getInt(random); n > 0; n--) {
            int r = random.method_43048(total);
            for (class_79 e : entries) { r -= e.getWeight(); if (r < 0) { e.expand(random, out); break; } }
        }
    }

    /** LootPool.Builder */
    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0F);
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();

        /** setRolls */
        public class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; }
        /** add */
        public class_56 method_351(class_79.class_80<?> entry) { entries.add(entry.build()); return this; }
        /** when */
        public class_56 method_356(class_5341.class_210 condition) { conditions.add(condition.build()); return this; }
        /** build */
        public class_55 method_355() { return new class_55(rolls, List.copyOf(entries), List.copyOf(conditions)); }
    }
}
