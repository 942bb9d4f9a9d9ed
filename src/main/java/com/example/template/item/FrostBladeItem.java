/*
 * Sword on a private tier: 2500 durability, mining speed 9, attack bonus 5, mining level 4,
 * enchantability 18, with field_9017 as repair ingredient. The constructor passes 3 and -2.4f to
 * the sword constructor on top of that tier.
 */
package com.example.template.item;

import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

// 寒霜白夜：自有材质等级的剑
public class FrostBladeItem extends class_1829 {
    private static final class_1832 TIER = new class_1832() {
        @Override public int method_8025() { return 2500; }   // 耐久
        @Override public float method_8027() { return 9.0f; } // 挖掘速度
        @Override public float method_8028() { return 5.0f; } // 攻击加成
        @Override public int method_8024() { return 4; }      // 挖掘等级
        @Override public int method_8026() { return 18; }     // 附魔能力
        @Override public class_1856 method_8023() { return class_1856.field_9017; } // 修复材料
    };

    public FrostBladeItem(class_1792.class_1793 properties) {
        super(TIER, 3, -2.4f, properties);
    }
}
