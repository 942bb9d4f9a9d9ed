// Stand-in for Minecraft 1.20.1 SwordItem (class_1829).
package net.minecraft;

import com.google.common.collect.Multimap;

public class class_1829 extends class_1831 {
    private final float attackDamage, attackSpeed;
    private Multimap<class_1320, class_1322> modifiers;

    public class_1829(class_1832 tier, int attackDamage, float attackSpeed, class_1792.class_1793 properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.method_8028();
        this.attackSpeed = attackSpeed;
    }
    public float getDamage() { return attackDamage; }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        if (modifiers == null) modifiers = attackModifiers("Weapon modifier", attackDamage, attackSpeed);
        return modifiers;
    }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { stack.hurtAndBreak(1, attacker); return true; }
    public boolean isCorrectToolForDrops(class_2680 state) { return state.method_27852(class_2246.field_10343); }
    /**
     * Vanilla gives 1.5 for blocks tagged sword-efficient, such as leaves; here every block but
     * cobweb gets 1.0.
     */
    public float getDestroySpeed(class_1799 stack, class_2680 state) { return state.method_27852(class_2246.field_10343) ? 15.0F : 1.0F; }
}
