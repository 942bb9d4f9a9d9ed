// Stand-in for Minecraft 1.20.1 MobEffect (class_1291).
package net.minecraft;

import java.util.*;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> modifiers = new LinkedHashMap<>();
    public class_1291(class_4081 category, int color) { this.category = category; this.color = color; }
    public class_4081 method_18792() { return category; }
    public boolean method_5573() { return category == class_4081.field_18271; }
    /**
     * An unregistered effect gives "effect.unregistered" here, where vanilla gives
     * "effect.unregistered_sadface"; slashes in the path are not turned into dots here, as vanilla
     * does.
     */
    public String method_5567() { class_2960 id = class_7923.field_41174.method_10221(this); return id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832(); }
    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 op) {
        modifiers.put(attribute, new class_1322(UUID.fromString(uuid), method_5567(), amount, op)); return this;
    }
    public void method_5555(class_1309 e, int amp) {
        for (Map.Entry<class_1320, class_1322> m : modifiers.entrySet()) {
            class_1324 inst = e.method_5996(m.getKey());
            if (inst == null) continue;
            inst.method_6200(m.getValue().method_6189());
            inst.method_26837(new class_1322(m.getValue().method_6189(), method_5567() + " " + amp, m.getValue().method_6186() * (amp + 1), m.getValue().method_6182()));
        }
    }
    public void method_5562(class_1309 e, int amp) {
        for (Map.Entry<class_1320, class_1322> m : modifiers.entrySet()) { class_1324 inst = e.method_5996(m.getKey()); if (inst != null) inst.method_6200(m.getValue().method_6189()); }
    }
    public boolean method_5552(int duration, int amp) {
        int k = this == class_1294.field_5924 ? 50 : this == class_1294.field_5899 ? 25 : this == class_1294.field_5920 ? 40 : 0;
        if (k == 0) return false;
        k >>= amp;
        return k <= 0 || duration % k == 0;
    }
    public void method_5572(class_1309 e, int amp) {
        if (this == class_1294.field_5924) { if (e.method_6032() < e.method_6063()) e.method_6025(1.0F); }
        else if (this == class_1294.field_5899) { if (e.method_6032() > 1.0F) e.method_5643(e.method_48923().method_48831(), 1.0F); }
        else if (this == class_1294.field_5920) e.method_5643(e.method_48923().wither(), 1.0F);
    }
    public String toString() { return method_5567(); }
}
