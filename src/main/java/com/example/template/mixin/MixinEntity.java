/*
 * Mixin giving every entity a persistent compound: it is written into the saved tag under
 * TemplateModData when non-empty and merged back after load, so data set through EntityExtension
 * survives saving and reloading.
 */
package com.example.template.mixin;

import com.example.template.extension.EntityExtension;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// 实体持久化数据，保存在实体 NBT 的 "TemplateModData" 中（玩家由 MixinPlayer 覆盖 getPersistentData，两者读写同一份数据）
@Mixin(class_1297.class)
public abstract class MixinEntity implements EntityExtension {

    @Unique
    private class_2487 template$persistentData = new class_2487();

    @Override
    public class_2487 getPersistentData() {
        return this.template$persistentData;
    }

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void onSaveWithoutId(class_2487 compound, CallbackInfoReturnable<class_2487> cir) {
        class_2487 data = getPersistentData();
        // Empty data writes nothing, so entities the mod never touched keep their saved tag as it
        // was.
        if (!data.method_33133()) {
            class_2487 copy = new class_2487();
            // Stores a new compound merged from the data rather than the live compound itself.
            copy.method_10543(data);
            compound.method_10566("TemplateModData", copy);
        }
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void onLoad(class_2487 compound, CallbackInfo ci) {
        if (compound.method_10573("TemplateModData", 10)) {
            // Merged into the existing data, so keys already present but absent from the saved tag
            // are kept.
            getPersistentData().method_10543(compound.method_10562("TemplateModData"));
        }
    }
}
