// Stand-in for Minecraft 1.20.1 ItemCooldowns (class_1796).
package net.minecraft;

import java.util.*;

public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>();
    private int tickCount;
    public boolean method_7904(class_1792 item) { return method_7905(item, 0) > 0; }
    public float method_7905(class_1792 item, float partial) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0;
        float total = c[1] - c[0], left = c[1] - (tickCount + partial);
        return Math.max(0, Math.min(1, left / total));
    }
    /**
     * Unlike vanilla, adding, removing or expiring a cooldown fires no start or end hook.
     */
    public void method_7906(class_1792 item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); }
    public void method_7900(class_1792 item) { cooldowns.remove(item); }
    public void method_7903() { tickCount++; cooldowns.values().removeIf(c -> c[1] <= tickCount); }
}
