/*
 * Adds talent and tool-level effects to players and stores extra per-player data. It raises the
 * attack crit multiplier, checks pending dungeon teleports and applies periodic regeneration on
 * the server each tick, and scales block destroy speed. The persistentData compound is saved and
 * loaded under TemplateModData, merged with EntityExtension data, and handed out live through
 * getPersistentData.
 */
package com.example.template.mixin;

import com.example.template.CommonClass;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentType;
import com.example.template.tool.ToolLeveling;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class MixinPlayer implements PlayerExtension {

    // 天赋: 暴击伤害加成 - 修改暴击倍率常量
    @ModifyConstant(method = "attack", constant = @Constant(floatValue = 1.5F))
    private float modifyCritMultiplier(float constant) {
        // Every 1.5F literal in attack passes through here; a CRIT_DAMAGE value of 0.25 makes it
        // 1.75, and 0 or less leaves it unchanged.
        class_1657 player = (class_1657) (Object) this;
        float critBonus = TalentData.getTalentValue(player, TalentType.CRIT_DAMAGE);
        if (critBonus > 0) {
            return constant + critBonus;
        }
        return constant;
    }

    // 天赋: 每2秒生命再生(Hook into Tick)
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            CommonClass.tickPendingDungeonTeleport(serverPlayer);
        }
        // Age counts ticks, so this fires at multiples of 40 such as 40 or 80, healing only while
        // health is below max.
        if (!player.method_37908().field_9236 && player.field_6012 % 40 == 0) { // 每2秒触发一次
            float heal = TalentData.getTalentValue(player, TalentType.REGEN);
            if (heal > 0 && player.method_6032() < player.method_6063()) {
                player.method_6025(heal);
            }
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // Entity extension data is merged first and the player's own compound second, so a key in
        // both takes the player's value; nothing is written when both are empty.
        class_2487 merged = new class_2487();

        if (self instanceof EntityExtension ext) {
            class_2487 entityData = ext.getPersistentData();
            if (entityData != null && !entityData.method_33133()) merged.method_10543(entityData);
        }

        if (!persistentData.method_33133()) merged.method_10543(persistentData);

        if (!merged.method_33133()) compound.method_10566("TemplateModData", merged);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        // Loaded data is merged into the existing compound rather than replacing it, then copied
        // into the entity extension data; an exception is swallowed, keeping whatever was merged
        // before it.
        if (compound.method_10573("TemplateModData", 10)) {
            try {
                class_2487 data = compound.method_10562("TemplateModData");
                persistentData.method_10543(data);

                class_1297 self = (class_1297) (Object) this;
                if (self instanceof EntityExtension ext) {
                    ext.getPersistentData().method_10543(persistentData);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts empty for each player and is returned live, so callers of getPersistentData change
     * the saved data directly.
     */
    @Unique
    private class_2487 persistentData = new class_2487();

    @Override
    public class_2487 getPersistentData() {
        return this.persistentData;
    }

    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void onGetDestroySpeed(class_2680 state, CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        class_1799 mainHand = player.method_6047();
        float originalSpeed = cir.getReturnValue();
        // The platform hook adjusts the base speed, then each bonus multiplies the running value:
        // 8 with a level bonus of 0.2 becomes 9.6, haste 0.1 makes 10.56, and ULTIMATE_MINER gives
        // 14.784; level 1 or below gets no level bonus.
        float newSpeed = com.example.template.PlatformHooks.applyBreakSpeed(player, state, originalSpeed);

        // 工具等级加成
        if (ToolLeveling.isTool(mainHand)) {
            int level = ToolLeveling.getLevel(mainHand);
            if (level > 1) {
                float bonus = ToolLeveling.getSpeedBonusPercentage(level);
                if (bonus > 0) {
                    newSpeed *= (1.0f + bonus);
                }
            }
        }

        // 天赋: 采集速度
        float hasteBonus = TalentData.getTalentValue(player, TalentType.HASTE);
        if (hasteBonus > 0) {
            newSpeed *= (1.0f + hasteBonus);
        }

        // 天赋: 终极矿工
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_MINER)) {
            newSpeed *= 1.4f;
        }

        // The return value is replaced only when some step changed it.
        if (newSpeed != originalSpeed) {
            cir.setReturnValue(newSpeed);
        }
    }

}
