/*
 * Registers three status effects under puyu, each an anonymous subclass of class_1291 with the
 * same category constant and its own RGB colour. The effects carry no logic of their own, so what
 * they do comes from code that checks for them, such as the heal cancel in MixinLivingEntity and
 * the hit effect applied by InfernoBladeItem.
 */
package com.example.template;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_7924;

public class ModEffects {
    public static final DeferredRegister<class_1291> EFFECTS = DeferredRegister.create("puyu", class_7924.field_41208);

    // 禁疗：效果期间无法回复生命（由 MixinLivingEntity 实现）
    public static final RegistrySupplier<class_1291> ANTI_HEAL = EFFECTS.register("anti_heal",
            () -> new class_1291(class_4081.field_18272, 0x4B0000) {});

    // 煌火：对燃烧中的目标造成额外伤害
    public static final RegistrySupplier<class_1291> INFERNO = EFFECTS.register("inferno",
            () -> new class_1291(class_4081.field_18272, 0xFF4500) {});

    // 强火焰
    public static final RegistrySupplier<class_1291> INTENSE_FIRE = EFFECTS.register("intense_fire",
            () -> new class_1291(class_4081.field_18272, 0xFF8C00) {});

    public static void register() {
        EFFECTS.register();
    }
}
