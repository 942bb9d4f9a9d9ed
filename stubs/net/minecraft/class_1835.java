// Stand-in for Minecraft 1.20.1 TridentItem (class_1835).
package net.minecraft;

import com.google.common.collect.Multimap;

/**
 * Unlike vanilla's trident, this one cannot be charged and thrown.
 */
public class class_1835 extends class_1792 {
    public class_1835(class_1792.class_1793 properties) { super(properties); }
    public int getEnchantmentValue() { return 1; }
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        return attackModifiers("Tool modifier", 8.0, -2.9);
    }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { stack.hurtAndBreak(1, attacker); return true; }
}
