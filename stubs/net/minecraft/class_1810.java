// Stand-in for Minecraft 1.20.1 PickaxeItem (class_1810).
package net.minecraft;

public class class_1810 extends class_1766 {
    public class_1810(class_1832 tier, int attackDamage, float attackSpeed, class_1792.class_1793 properties) {
        super(attackDamage, attackSpeed, tier, mineable("pickaxe"), properties);
    }
}
