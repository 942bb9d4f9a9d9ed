// Stand-in for Minecraft 1.20.1 EnchantmentInstance (class_1889).
package net.minecraft;

public class class_1889 {
    public final class_1887 enchantment;
    public final int level;
    public class_1889(class_1887 enchantment, int level) { this.enchantment = enchantment; this.level = level; }
    public class_1887 enchantment() { return enchantment; }
    public int level() { return level; }
    public String toString() { return enchantment + " " + level; }
}
