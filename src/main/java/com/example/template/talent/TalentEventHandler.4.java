package com.example.template.talent;

import com.example.template.ModEffects;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import java.util.Random;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1665;
import net.minecraft.class_1686;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

public class TalentEventHandler {
    private static final Random RANDOM = new Random();

    // ================= 事件监听 =================

    // --- 攻击监听 ---
    
    public static void onPlayerAttack(class_3222 attacker, class_1309 target, class_1282 source, float amount) {
        // Prevent friendly fire with minions
        if (target instanceof EntityExtension ext) {
            String ownerUUID = ext.getPersistentData().method_10558("OwnerUUID");
            if (ownerUUID != null && ownerUUID.equals(attacker.method_5667().toString())) {
                return; // Do not process any damaging talent effects on own minions
            }
        }

        // 仆从联动
        notifyMinions(attacker, target);

        // 传说：虚空洞察 (Void Piercer)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_PIERCER)) {
            if (source.method_48790() && source.method_5526() instanceof class_1665) {
                handleVoidPiercerBlackHole(target, attacker);
            }
        }

        // 传说：雷光一闪 (Thunder Flash)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_FLASH)) {
            if (RANDOM.nextFloat() < 0.05f) {
                class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(1.5));
                attacker.method_5859(behind.field_1352, behind.field_1351, behind.field_1350);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                
                // Apply Persistent Bonus
                if (attacker instanceof PlayerExtension playerExt) {
                    float current = playerExt.getPersistentData().method_10583("ThunderFlashAttackBonus");
                    if (current < 1.0f) {
                        playerExt.getPersistentData().method_10548("ThunderFlashAttackBonus", current + 0.10f);
                        attacker.method_7353(class_2561.method_43470("§e§l瞬狱影杀：攻击提升 " + (int)((current + 0.10f) * 100) + "%"), true);
                    }
                    playerExt.getPersistentData().method_10544("ThunderFlashLastTime", attacker.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(attacker);
                }
            }
        }

        // 传说：修罗转生 (Asura) - Glass Cannon Ramp
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ASURA)) {
            if (attacker instanceof PlayerExtension playerExt) {
                float currentStack = playerExt.getPersistentData().method_10583("AsuraStackBonus");
                if (currentStack < 0.50f) { // 上限 50%
                     playerExt.getPersistentData().method_10548("AsuraStackBonus", currentStack + 0.01f);
                }
                playerExt.getPersistentData().method_10544("AsuraLastAttackTime", attacker.method_37908().method_8510());
                TalentAttributeHandler.updateAttributes(attacker);
            }
        }

        // 传说：水晶冰魄 (Crystal King) - 概率减免目标防御
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_CRYSTAL_KING)) {
            if (RANDOM.nextFloat() < 0.05f) { // 5%
                target.method_6092(new class_1293(class_1294.field_5911, 60, 4)); // V (Level 4), 3s
                attacker.method_7353(class_2561.method_43470("§b§l晶化诅咒：防御归零！"), true);
            }
        }

        // 传说：正义之刃 (Justice Blade) - 神圣审判
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            target.method_6092(new class_1293(class_1294.field_5911, 160, 0)); // 8s
        }

        // 传说：屠龙者 (Dragon Slayer)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER)) {
            if (RANDOM.nextFloat() < 0.40f) {
                 attacker.method_6026().stream()
                    .filter(inst -> !inst.method_5579().method_5573())
                    .toList() // collect to avoid conc mod exception
                    .forEach(inst -> attacker.method_6016(inst.method_5579()));
                 attacker.method_7353(class_2561.method_43470("§6§l屠龙者：净化！"), true);
            }
        }

        // 究极：龙之血脉 (Dragon Blood)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_DRAGON_BLOOD)) {
             target.method_5639(5);
        }

        // 传说：上古召唤师 (Ancient Caller)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ANCIENT_CALLER)) {
             target.method_6092(new class_1293(class_1294.field_5909, 40, 9)); // 2s, amplifier 9
        }

        // 传说：海洋霸主 (Sea Sovereign)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SEA_SOVEREIGN)) {
             if (attacker.method_5799()) {
                 attacker.method_6025(amount * 0.1f);
             }
        }

        // 究极：吸血鬼 (Vampire)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE)) {
             attacker.method_6025(amount * ModConfig.LEGEND_VAMPIRE_LIFESTEAL);
        }

        // 究极：诅咒魔导 (Warlock)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
             if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                  target.method_6092(new class_1293((class_1291) ModEffects.ANTI_HEAL.get(), 60, 0));
             }
             // Random debuff: Poison or Wither (Level 2: index 1)
             if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                 class_1291 effect = RANDOM.nextBoolean() ? class_1294.field_5899 : class_1294.field_5920;
                 target.method_6092(new class_1293(effect, 160, 1));
             }
        }

        // 传说：绯色恶魔 (Scarlet Devil)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SCARLET_DEVIL)) {
             // 攻击造成额外10%最大生命值伤害
             float maxHp = attacker.method_6063();
             float extraDmg = maxHp * 0.10f;
             target.method_5643(attacker.method_48923().method_48831(), extraDmg);
             
             // 吸血效果
             if (attacker instanceof PlayerExtension playerExt) {
                 float currentBonus = playerExt.getPersistentData().method_10583("ScarletDevilHP");
                 float baseMaxHp = attacker.method_6063() - currentBonus;
                 float maxAllowedBonus = baseMaxHp * 2.0f; // 200% Cap
                 
                 if (currentBonus < maxAllowedBonus) {
                     float lifesteal = amount * 0.10f;
                     float newBonus = Math.min(maxAllowedBonus, currentBonus + lifesteal);
                     playerExt.getPersistentData().method_10548("ScarletDevilHP", newBonus);
                     playerExt.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                     TalentAttributeHandler.updateAttributes(attacker);
                 } else {
                     playerExt.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                 }
             }
        }

        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_GOD_SOUL)) {
             // AoE 20% damage
             float aoeDmg = amount * 0.20f;
             attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(4.0D)).forEach(e -> {
                 if (e instanceof class_1309 le) {
                     le.method_5639(3);
                     le.method_5643(attacker.method_48923().method_48794(), aoeDmg);
                 }
             });
        }

        // 传说：虚空尊者 (Void God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_GOD)) {
             if (RANDOM.nextFloat() < 0.02f && !target.method_5864().method_5882().contains("dragon") && !target.method_5864().method_5882().contains("wither")) {
                 target.method_31472();
                 attacker.method_7353(class_2561.method_43470("§d§l法则抹除！"), true);
             }
        }

        // 传说：暗影潜行刺客 (Shadow Walker)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_WALKER)) {
             // 背刺判定：大致在身后45度内
             float yaw = attacker.method_36454();
             float targetYaw = target.method_36454();
             float diff = Math.abs(yaw - targetYaw) % 360;
             if (diff < 45 || diff > 315) {
                  target.method_5643(attacker.method_48923().method_48831(), target.method_6063() * 0.10f);
                  attacker.method_7353(class_2561.method_43470("§8§l背刺！"), true);
             }
        }

        // 传说：雷神降世 (Thunder God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_GOD)) {
             if (RANDOM.nextFloat() < 0.05f && attacker.method_37908() instanceof class_3218 serverLevel) {
                 class_1297 lightningBolt = class_1299.field_6112.method_5883(serverLevel);
                 if (lightningBolt != null) {
                     lightningBolt.method_29495(target.method_19538());
                     serverLevel.method_8649(lightningBolt);
                 }
             }
        }

        // 传说：自然之灵 (Nature Spirit)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_NATURE_SPIRIT)) {
             if (RANDOM.nextFloat() < 0.25f) {
                 if (attacker.method_37908() instanceof class_3218 serverLevel) {
                     float lightningDmg = amount * 0.5f;
                     target.method_5643(attacker.method_48923().method_48809(), lightningDmg);
                     // Visual effect at target
                     serverLevel.method_14199(class_2398.field_29644, 
                        target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                        10, 0.5, 0.5, 0.5, 0.1);
                 }
             }
        }

        // 传说：灵魂收割者 (Soul Harvester)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SOUL_HARVESTER)) {
             float soulDmg = amount * 0.20f;
             target.method_5643(attacker.method_48923().method_48831(), soulDmg);
             if (attacker.method_37908() instanceof class_3218 serverLevel) {
                 serverLevel.method_14199(class_2398.field_23114, 
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                    5, 0.2, 0.2, 0.2, 0.05);
             }
        }

        // 传说：山岳巨人 (Mountain Giant)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MOUNTAIN_GIANT)) {
             // 范围溅射伤害
             attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e != target && e instanceof class_1309 le) {
                     le.method_5643(attacker.method_48923().method_48819(attacker, attacker), amount * 0.3f);
                 }
             });
        }

        // 传说：星辰踩踏者 (Star Crusher)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_STAR_CRUSHER)) {
             // 简单模拟拉怪
             attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e instanceof class_1309 le && le != attacker) {
                     class_243 pull = target.method_19538().method_1020(le.method_19538()).method_1029().method_1021(0.3);
                     le.method_18799(le.method_18798().method_1019(pull));
                 }
             });
             target.method_5643(attacker.method_48923().method_48831(), amount * 0.20f);
        }

        // 传说：瘟疫医生 (Plague Doctor)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_PLAGUE_DOCTOR)) {
             target.method_6092(new class_1293(class_1294.field_5899, 100, 1));
             // 范围中毒
             attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e instanceof class_1309 le) {
                     le.method_6092(new class_1293(class_1294.field_5899, 60, 0));
                 }
             });
        }

        // 传说：矿脉之神 (Mine God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MINE_GOD)) {
             if (target.method_5864().method_5882().contains("golem") || target.method_5864().method_5882().contains("shulker")) {
                 target.method_5643(attacker.method_48923().method_48802(attacker), amount); // 额外一倍伤害
             }
        }

        // 传说：血脉先祖 (Blood Ancestor)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_BLOOD_ANCESTOR)) {
             // 转换30%伤害为吸血，可能溢出
             float lifesteal = amount * 0.30f;
             if (attacker.method_6032() + lifesteal > attacker.method_6063()) {
                 float overflow = attacker.method_6032() + lifesteal - attacker.method_6063();
                 attacker.method_6073(Math.min(attacker.method_6063() * 0.5f, attacker.method_6067() + overflow));
             }
             attacker.method_6025(lifesteal);
        }

        // 传说：雷光一闪 (Thunder Flash) - 5% 触发
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_FLASH)) {
            if (RANDOM.nextFloat() < 0.05f) {
                class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(1.5));
                attacker.method_5859(behind.field_1352, behind.field_1351, behind.field_1350);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                
                // Apply Persistent Bonus
                if (attacker instanceof PlayerExtension playerExt) {
                    float current = playerExt.getPersistentData().method_10583("ThunderFlashAttackBonus");
                    if (current < 1.0f) {
                        playerExt.getPersistentData().method_10548("ThunderFlashAttackBonus", current + 0.10f);
                        attacker.method_7353(class_2561.method_43470("§e§l瞬狱影杀：攻击提升 " + (int)((current + 0.10f) * 100) + "%"), true);
                    }
                    playerExt.getPersistentData().method_10544("ThunderFlashLastTime", attacker.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(attacker);
                }
            }
        }
    }

    // --- 受伤监听 ---

    public static float modifyIncomingDamage(class_3222 player, class_1282 source, float amount) {
        float damage = amount;

        // [Yuban 6] 重力打火机：免疫部分伤害类型，以及药水/药云造成的部分伤害
        if (hasYuban6InDisasterSlot(player)) {
            if (source.method_49708(class_8111.field_42342) 
             || source.method_49708(class_8111.field_42340)
             || source.method_49708(class_8111.field_42343)) {
                return 0.0f;
            }
            if ((source.method_49708(class_8111.field_42349) 
             || source.method_49708(class_8111.field_42329))
             && (source.method_5526() instanceof class_1686 
             || source.method_5526() instanceof class_1295)) {
                return 0.0f;
            }
        }

        // [Yuban 7] 不懂事：承受亡灵生物伤害减半
        if (hasYuban7InLuckSlot(player)) {
            if (source.method_5529() instanceof class_1309 living) {
                if (living.method_6046() == class_1310.field_6289) { // 不死生物
                    damage *= 0.50f;
                }
            }
        }

        // 传说：无畏堡垒(Unyielding Shield)
        if (player.method_6039() && TalentData.hasTalent(player, TalentType.LEGEND_UNYIELDING_SHIELD)) {
            if (source.method_5529() instanceof class_1309 attacker) {
                attacker.method_5643(player.method_48923().method_48818(player), amount * 1.5f);
                player.method_6025(player.method_6063() * 0.02f);
                return 0.0f;
            }
        }

        // 传说：灵魂掠夺者(Soul Eater)
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER)) {
             if (player instanceof PlayerExtension playerExt) {
                 int revives = playerExt.getPersistentData().method_10550("SoulEaterRevives");
                 if (revives > 0) {
                     playerExt.getPersistentData().method_10569("SoulEaterRevives", revives - 1);
                     player.method_6033(player.method_6063() * 0.1f);
                     player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
                     player.method_7353(class_2561.method_43470("§d§l灵魂掠夺者：灵魂替代了死亡！(剩余次数: " + (revives-1) + ")"), true);
                     return 0.0f;
                 }
             }
        }

        // 传说：冰雪女王之怒(Crystal King Anger) - 濒死爆发
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_CRYSTAL_KING)) {
             player.method_37908().method_8437(player, player.method_23317(), player.method_23318(), player.method_23321(), 4.0f, class_1937.class_7867.field_40888);
        }

        // 传说：炎帝降临(Fire Emperor)
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR) && (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42338))) {
             player.method_6025(amount * 0.05f); // Heal 5% of the damage taken
             return 0.0f; // 免疫此类伤害
        }

        // 究极：重装防御(Ultimate Tank)
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TANK)) {
             damage *= 0.80f; // -20% Damage
        }

        // 传说：世界之墙(World Wall) - 25%减伤
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_WALL)) {
             damage *= 0.75f;
             if (RANDOM.nextFloat() < 0.15f) {
                 return 0.0f; // 模拟闪避/格挡
             }
        }

        // 传说：不动如山 (Fortress Commander)
        if (TalentData.hasTalent(player, TalentType.LEGEND_FORTRESS_COMMANDER)) {
             damage *= 0.60f;
        }

        // --- ROCK Checks ---
        if (hasYuban14InRockSlots(player)) {
            if (source.method_49708(class_8111.field_42344)) {
                return 0.0f;
            }
            if (source.method_5529() instanceof class_1309 attacker) {
                // 反弹 25% 伤害
                attacker.method_5643(player.method_48923().method_48818(player), amount * 0.25f);
            }
        }

        // 传说：龙王乙太(Dragon Lord Ether)
        if (TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_MASTER)) {
             damage *= 0.85f;
        }

        // [Yuban 1] 经脉传导：受到伤害向饱食度转移
        // 一半伤害（向下取整）由饱食度抵消，最多扣到饱食度为零
        if (hasYuban1InWisdomSlots(player) && damage > 0.0f) {
             int redirect = (int) Math.floor(damage / 2.0f);
             if (redirect > 0) {
                 int currentFood = player.method_7344().method_7586();
                 int applied = Math.min(redirect, currentFood);
                 if (applied > 0) {
                     player.method_7344().method_7580(currentFood - applied);
                     damage -= (float) applied;
                 }
             }
        }

        // [Yuban 2] 磐静：伤害超过50%生命上限时，超出部分只承受50%
        if (hasYuban2InRockSlots(player) && damage > 0.0f) {
             float threshold = player.method_6063() * 0.5f;
             if (damage > threshold) {
                  damage = threshold + (damage - threshold) * 0.5f;
             }
        }

        // 传说：不朽之王 (Immortal Lord)
        if (TalentData.hasTalent(player, TalentType.LEGEND_IMMORTAL_LORD)) {
             if (player.method_6032() / player.method_6063() < 0.20f) {
                  damage *= 0.50f; // 50% 减伤
             }
             if (source.method_5529() instanceof class_1309 attacker) {
                  if (!source.method_48789(class_8103.field_42247)) {
                       attacker.method_5643(player.method_48923().method_48818(player), amount * 0.30f);
                  }
             }
        }

        // 传说：永恒巨像 (Eternal Colossus)
        if (TalentData.hasTalent(player, TalentType.LEGEND_ETERNAL_COLOSSUS)) {
             damage *= 0.80f;
             damage -= player.method_6063() * 0.01f;
        }

        // 传说：血魔降世 (Blood Demon)
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_BLOOD_DEMON)) {
             if (player instanceof PlayerExtension playerExt) {
                 long lastRevive = playerExt.getPersistentData().method_10537("BloodDemonReviveTime");
                 long now = player.method_37908().method_8510();
                 if (now - lastRevive > 300 * 20) {
                     player.method_6033(player.method_6063() * 0.25f);
                     player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.5f);
                     playerExt.getPersistentData().method_10544("BloodDemonReviveTime", now);
                     player.method_7353(class_2561.method_43470("§4§l血魔：涅槃重生！"), true);
                     return 0.0f;
                 }
             }
        }

        return Math.max(0.0f, damage);
    }

    private static boolean hasYuban1InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int index = 9;
                if (index < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(index));
                    if (!stack.method_7960() && stack.method_31574((class_1792) ModItems.YUBAN1.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban6InDisasterSlot(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int index = 9;
                if (index < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(index));
                    if (!stack.method_7960() && stack.method_31574((class_1792) ModItems.YUBAN6.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasYuban8InWisdomSlots(class_3222 player) {
          if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int[] indices = {5, 6};
                for(int index : indices) {
                    if (index < list.size()) {
                        class_1799 stack = class_1799.method_7915(list.method_10602(index));
                        if (!stack.method_7960() && stack.method_31574((class_1792) ModItems.YUBAN8.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban7InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int index = 4;
                if (index < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(index));
                    if (!stack.method_7960() && stack.method_31574((class_1792) ModItems.YUBAN7.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
