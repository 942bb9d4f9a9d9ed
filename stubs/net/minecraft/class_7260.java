// Stand-in for Minecraft 1.20.1 Warden (class_7260): anger per entity, no behaviours.
package net.minecraft;

import java.util.*;

public class class_7260 extends class_1588 {
    private final Map<UUID, Integer> anger = new LinkedHashMap<>();
    public class_7260(class_1299<? extends class_7260> type, class_1937 level) { super(type, level); }
    /**
     * Only adds capped anger: skips Minecraft's target check, dig cooldown and listening sound.
     */
    public void method_42212(class_1297 target, int amount, boolean playListeningSound) { anger.merge(target.method_5667(), amount, (a, b) -> Math.min(150, a + b)); }
    @SuppressWarnings("unchecked")
    public class_4095<class_7260> method_18868() { return (class_4095<class_7260>) super.method_18868(); }
}
