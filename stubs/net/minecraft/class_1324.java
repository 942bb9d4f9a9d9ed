// Stand-in for Minecraft 1.20.1 AttributeInstance (class_1324).
package net.minecraft;

import java.util.*;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    public class_1324(class_1320 attribute) { this.attribute = attribute; this.base = attribute.method_6169(); }
    public class_1320 method_6198() { return attribute; }
    public double method_6201() { return base; }
    public void method_6192(double v) { base = v; }
    public class_1322 method_6199(UUID id) { return modifiers.get(id); }
    public Collection<class_1322> method_6195() { return Collections.unmodifiableCollection(modifiers.values()); }
    public void method_26835(class_1322 m) {
        if (modifiers.putIfAbsent(m.method_6189(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void method_26837(class_1322 m) { method_26835(m); permanent.add(m.method_6189()); }
    public void method_6200(UUID id) { modifiers.remove(id); permanent.remove(id); }
    /**
     * Recomputed on every call; Minecraft caches the result and recomputes only after the instance
     * is marked dirty.
     */
    public double method_6194() {
        double v = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) v += m.method_6186();
        double r = v;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) r += v * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) r *= 1.0 + m.method_6186();
        return attribute.method_6165(r);
    }
    public class_2487 method_26975() {
        class_2487 t = new class_2487();
        t.method_10582("Name", String.valueOf(class_7923.field_41190.method_10221(attribute)));
        t.method_10549("Base", base);
        class_2499 list = new class_2499();
        for (class_1322 m : modifiers.values()) if (permanent.contains(m.method_6189())) list.add(m.method_26860());
        if (!list.isEmpty()) t.method_10566("Modifiers", list);
        return t;
    }
    /**
     * A modifier entry that fails to load throws here, where Minecraft skips it.
     */
    public void method_26978(class_2487 t) {
        base = t.method_10574("Base");
        class_2499 list = t.method_10554("Modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1322 m = class_1322.method_26859(list.method_10602(i));
            modifiers.remove(m.method_6189()); method_26837(m);
        }
    }
}
