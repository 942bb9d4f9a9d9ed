/*
 * Lists the attributes that refining can raise, each paired with the label used when a bonus line
 * is built for display.
 */
package com.example.template.refining;

import net.minecraft.class_1320;
import net.minecraft.class_2561;
import net.minecraft.class_5134;

// 精炼属性：对应的属性与显示名称
public enum RefinedAttribute {
    ATTACK_DAMAGE(class_5134.field_23721, "攻击伤害"),
    ARMOR(class_5134.field_23724, "护甲"),
    ATTACK_SPEED(class_5134.field_23723, "攻击速度"),
    ATTACK_KNOCKBACK(class_5134.field_23722, "击退"),
    MAX_HEALTH(class_5134.field_23716, "最大生命"),
    MOVEMENT_SPEED(class_5134.field_23719, "移动速度"),
    ARMOR_TOUGHNESS(class_5134.field_23725, "护甲韧性"),
    KNOCKBACK_RESISTANCE(class_5134.field_23718, "击退抗性");

    private final class_1320 attribute;
    private final String name;

    RefinedAttribute(class_1320 attribute, String name) {
        this.attribute = attribute;
        this.name = name;
    }

    public class_1320 getAttribute() {
        return attribute;
    }

    /**
     * The value is a fraction shown as a percentage with one decimal, prefixed with §b: 0.125 for
     * ATTACK_DAMAGE gives "攻击伤害 +12.5%".
     */
    public class_2561 getDisplayName(double value) {
        return class_2561.method_43470("§b" + name + " +" + String.format("%.1f", value * 100) + "%");
    }
}
