// Stand-in for Minecraft 1.20.1 DiggerItem (class_1766).
package net.minecraft;

import com.google.common.collect.Multimap;

public class class_1766 extends class_1831 {
    private final class_6862<class_2248> blocks;
    private final float attackDamage, attackSpeed, speed;
    private Multimap<class_1320, class_1322> modifiers;

    public class_1766(float attackDamage, float attackSpeed, class_1832 tier, class_6862<class_2248> blocks, class_1792.class_1793 properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.speed = tier.method_8027();
        this.attackDamage = attackDamage + tier.method_8028();
        this.attackSpeed = attackSpeed;
    }
    /** Block tag of vanilla "mineable/<tool>" blocks. */
    static class_6862<class_2248> mineable(String tool) { return class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", "mineable/" + tool)); }

    public float getAttackDamage() { return attackDamage; }
    public float getDestroySpeed(class_1799 stack, class_2680 state) { return state.method_26164(blocks) ? speed : 1.0F; }
    /**
     * Tier is ignored, unlike Minecraft, where a stone pickaxe still fails on blocks that need a
     * diamond tool.
     */
    public boolean isCorrectToolForDrops(class_2680 state) { return state.method_26164(blocks); }
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != class_1304.field_6173) return super.method_7844(slot);
        if (modifiers == null) modifiers = attackModifiers("Tool modifier", attackDamage, attackSpeed);
        return modifiers;
    }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { stack.hurtAndBreak(2, attacker); return true; }
}
