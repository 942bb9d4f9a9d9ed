/*
 * Mixin on living entities with three hooks: it rewrites the damage amount at the start of hurt
 * through TalentEventHandler, notifies TalentEventHandler after a player's hurt call returns true,
 * and cancels heal entirely while ANTI_HEAL is active. The damage rewrite and the post-hurt call
 * run on the server only.
 */
package com.example.template.mixin;

import com.example.template.ModEffects;
import com.example.template.talent.TalentEventHandler;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class MixinLivingEntity {

    // 天赋: 修改伤害数值（玩家造成的伤害、玩家受到的伤害）
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float modifyHurtAmount(float amount, class_1282 source) {
        class_1309 self = (class_1309) (Object) this;
        // Client-side calls keep the original amount.
        if (self.method_37908().field_9236) return amount;
        if (source.method_5529() instanceof class_3222 attacker) {
            // The attacker hook runs first and the incoming hook gets its result, so
            // player-versus-player damage passes both; if the first doubles 10 to 20 and the
            // second halves it, the result is 10.
            amount = TalentEventHandler.modifyPlayerDamage(attacker, self, amount, source);
        }
        if (self instanceof class_3222 player) {
            amount = TalentEventHandler.modifyIncomingDamage(player, source, amount);
        }
        return amount;
    }

    // 天赋: 玩家受伤之后
    @Inject(method = "hurt", at = @At("RETURN"))
    private void onHurtPost(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs only when hurt returned true, for server players.
        if (cir.getReturnValue() && (Object) this instanceof class_3222 player && !player.method_37908().field_9236) {
            TalentEventHandler.onPlayerHurtPost(player, source, amount);
        }
    }

    // 禁疗: 效果期间无法回复生命
    @Inject(method = "heal", at = @At("HEAD"), cancellable = true)
    private void onHeal(float amount, CallbackInfo ci) {
        // Cancelled at HEAD, so no part of heal runs while the effect is present, at any
        // amplifier.
        if (((class_1309) (Object) this).method_6059(ModEffects.ANTI_HEAL.get())) {
            ci.cancel();
        }
    }
}
