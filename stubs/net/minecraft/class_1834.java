// Stand-in for Minecraft 1.20.1 Tiers (class_1834).
package net.minecraft;

public enum class_1834 implements class_1832 {
    WOOD(0, 59, 2.0F, 0.0F, 15), STONE(1, 131, 4.0F, 1.0F, 5), IRON(2, 250, 6.0F, 2.0F, 14),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10), GOLD(0, 32, 12.0F, 0.0F, 22), NETHERITE(4, 2031, 9.0F, 4.0F, 15);

    private final int level, uses, enchantmentValue;
    private final float speed, damage;
    class_1834(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level; this.uses = uses; this.speed = speed; this.damage = damage; this.enchantmentValue = enchantmentValue;
    }
    public int method_8024() { return level; }
    public float method_8027() { return speed; }
    public int method_8025() { return uses; }
    public float method_8028() { return damage; }
    public int method_8026() { return enchantmentValue; }
    /** The stand-in's tiers are repaired with no material. */
    public class_1856 method_8023() { return class_1856.field_9017; }
}
