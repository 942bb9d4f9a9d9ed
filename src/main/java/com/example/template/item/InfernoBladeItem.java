/*
 * Sword with the same tier numbers as FrostBladeItem except an attack bonus of 6. Each hit applies
 * INFERNO for 100 ticks at amplifier 0 and calls method_5639 with 5 to set the target burning,
 * then runs the base sword hit logic.
 */
package com.example.template.item;

import com.example.template.ModEffects;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

// 命焱焚心：自有材质等级的剑，命中时施加煌火并点燃目标
public class InfernoBladeItem extends class_1829 {
    private static final class_1832 TIER = new class_1832() {
        @Override public int method_8025() { return 2500; }   // 耐久
        @Override public float method_8027() { return 9.0f; } // 挖掘速度
        @Override public float method_8028() { return 6.0f; } // 攻击加成
        @Override public int method_8024() { return 4; }      // 挖掘等级
        @Override public int method_8026() { return 18; }     // 附魔能力
        @Override public class_1856 method_8023() { return class_1856.field_9017; } // 修复材料
    };

    public InfernoBladeItem(class_1792.class_1793 properties) {
        super(TIER, 3, -2.4f, properties);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        target.method_6092(new class_1293(ModEffects.INFERNO.get(), 100, 0));
        target.method_5639(5);
        // The base call still runs after the effect and fire, and its result is returned
        // unchanged.
        return super.method_7873(stack, target, attacker);
    }
}
