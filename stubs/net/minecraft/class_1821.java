// Stand-in for Minecraft 1.20.1 ShovelItem (class_1821).
package net.minecraft;

public class class_1821 extends class_1766 {
    public class_1821(class_1832 tier, float attackDamage, float attackSpeed, class_1792.class_1793 properties) {
        super(attackDamage, attackSpeed, tier, mineable("shovel"), properties);
    }
}
