// Stand-in for Minecraft 1.20.1 LootTable (class_52).
package net.minecraft;

import java.util.*;

public class class_52 {
    /** The table of an unknown id: no pools, none can be added. */
    public static final class_52 EMPTY = new class_52() { public void addPool(class_55 pool) { throw new UnsupportedOperationException("EMPTY loot table"); } };
    private final List<class_55> pools = new ArrayList<>();

    public class_52() {}
    public void addPool(class_55 pool) { pools.add(pool); }
    public List<class_55> getPools() { return Collections.unmodifiableList(pools); }

    /** Rolls every pool; stacks larger than their item's max are split. */
    public List<class_1799> getRandomItems(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.addRandomItems(s -> {
            while (s.method_7947() > s.getMaxStackSize()) out.add(s.method_7971(s.getMaxStackSize()));
            out.add(s);
        }, random);
        return out;
    }

    /** fill: rolls with a random seeded from seed and puts the stacks in random empty slots of the container. */
    public void method_329(class_1263 container, class_8567 params, long seed) {
        class_5819 random = class_5819.method_43049(seed);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.method_5439(); i++) if (container.method_5438(i).method_7960()) free.add(i);
        // Unlike vanilla fill, stacks are not spread over spare slots, and extras are discarded.
        for (class_1799 s : getRandomItems(random)) {
            if (free.isEmpty()) break;
            container.method_5447(free.remove(random.method_43048(free.size())), s);
        }
    }
}
