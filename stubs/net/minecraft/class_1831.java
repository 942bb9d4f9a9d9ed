// Stand-in for Minecraft 1.20.1 TieredItem (class_1831).
package net.minecraft;

public class class_1831 extends class_1792 {
    private final class_1832 tier;
    public class_1831(class_1832 tier, class_1792.class_1793 properties) { super(properties.defaultDurability(tier.method_8025())); this.tier = tier; }
    public class_1832 method_8022() { return tier; }
    public int getEnchantmentValue() { return tier.method_8026(); }
}
