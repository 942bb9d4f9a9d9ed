/*
 * Gives each instance of the targeted entity class a level and a rarity string that travel with
 * its saved data. The extension interface's setters fill the two fields. The save hook appends
 * them after the entity's own save, and the load hook reads them back after its own load, so both
 * survive a reload.
 */
package com.example.template.mixin;

import com.example.template.extension.MobDataExtension;

import net.minecraft.class_1308;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// 怪物等级与稀有度，随怪物 NBT 保存
@Mixin(class_1308.class)
public abstract class MixinMob implements MobDataExtension {

    @Unique
    private int template$level;

    @Unique
    private String template$rarity = "";

    @Override
    public void template$setLevel(int level) {
        this.template$level = level;
    }

    @Override
    public void template$setRarity(String rarity) {
        this.template$rarity = rarity;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        // A level of zero or below and an empty rarity are not written, so entities that were
        // never given either add no keys.
        if (template$level > 0) compound.method_10569("TemplateModLevel", template$level);
        if (!template$rarity.isEmpty()) compound.method_10582("TemplateModRarity", template$rarity);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        template$level = compound.method_10550("TemplateModLevel");
        template$rarity = compound.method_10558("TemplateModRarity");
    }
}
