package com.example.template.talent;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

public class TalentEventHandler {

    private static final Random RANDOM = new Random();

    // --- PLAYER DAMAGE HANDLER (返回 true 表示免疫) ---
    
    public static boolean onPlayerHurt(class_3222 player, class_1282 source, float amount) {
        // 夜魔：闪避 (Ninja Dodge)
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA)) {
            if (source.method_5529() instanceof class_1309) {
                // 瞬移逻辑，这里简单实现为免疫并后撤
                if (RANDOM.nextFloat() < 0.2f) { // 20% 几率闪避
                    class_1309 attacker = (class_1309) source.method_5529();
                    class_243 pos = attacker.method_19538().method_1019(attacker.method_5720().method_1021(-1.5));
                    player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                    return true;
                }
            }
        }
        
        // 魔龙：龙炎护体 (Dragon Blood)，免疫特定伤害类型
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_DRAGON_BLOOD)) {
            if (source.method_49708(class_8111.field_42335) ||
                source.method_49708(class_8111.field_42337) ||
                source.method_49708(class_8111.field_42338)) {
                return true; // 完全免疫
            }
        }
        
        // 风行者伤害闪避
        if (TalentData.hasTalent(player, TalentType.LEGEND_WIND_WALKER)) {
            if (RANDOM.nextFloat() < 0.15f) return true; // 15% 闪避
        }
        
        // 符文 (Wisdom Slot) - 独立于天赋，概率随符文面板槽位数提升
        if (hasYuban22InWisdomSlots(player)) {
            int slabs = getRunePanelSlotCount(player);
            float chance = slabs * ModConfig.YUBAN22_CHANCE_PER_SLAB;
            if (RANDOM.nextFloat() < chance) {
                player.method_7353(class_2561.method_43470("§b§l远视：无视伤害！"), true);
                return true; // 免伤
            }
        }
    // 符文 (Rock Slot) - HP < 10% 时免疫不超过最大生命 10% 的物理伤害
    if (hasYuban18InRockSlots(player)) {
        float maxHp = player.method_6063();
        float hpRatio = player.method_6032() / Math.max(1.0f, maxHp);
        if (hpRatio < 0.1f) {
            boolean isPhysical = source.method_49708(class_8111.field_42320) ||
                    source.method_49708(class_8111.field_42360) ||
                    source.method_49708(class_8111.field_42321) ||
                    source.method_49708(class_8111.field_42322) ||
                    source.method_49708(class_8111.field_42356) ||
                    source.method_49708(class_8111.field_42346);
            boolean isMagicLike = source.method_49708(class_8111.field_42349) ||
                    source.method_49708(class_8111.field_42329) ||
                    source.method_49708(class_8111.field_42350);
            if (isPhysical && !isMagicLike) {
                if (amount <= maxHp * 0.1f) return true;
            }
        }
    }
        
        // 符文 (Agile Slot) - 概率对攻击者施加效果
    if (hasYuban17InAgileSlots(player)) {
        if (source.method_5529() instanceof class_1309 attacker) {
            if (RANDOM.nextFloat() < 0.25f) {
                attacker.method_6092(new class_1293(class_1294.field_5902, 40, 0));
            }
        }
    }

    // 万花筒：镜面反击
        if (!source.method_48789(class_8103.field_42247)) {
            if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE)) {
                if (RANDOM.nextFloat() < 0.2f) {
                    if (source.method_5529() instanceof class_1309) {
                        class_1309 attacker = (class_1309) source.method_5529();
                        attacker.method_5643(player.method_48923().method_48818(player), amount); // 反伤
                        attacker.method_6092(new class_1293(class_1294.field_5909, 40, 1)); // 缓慢
                        if (player.method_37908() instanceof class_3218 sl) {
                            sl.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                        }
                        player.method_7353(class_2561.method_43470("§d§l万花筒：镜面反击！"), true);
                        return true;
                    }
                }
            }
        }

    // 巫妖王：不死者的帷幕
        if (player.method_6032() - amount <= 0) {
             if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) && player instanceof PlayerExtension) {
                long now = player.method_37908().method_8510();
                // 简单的冷却检查
                if (now - ((PlayerExtension)player).getPersistentData().method_10537("LichKingReviveTime") > 6000) {
                    player.method_6033(player.method_6063() * 0.5f); // 回血
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F);
                    ((PlayerExtension)player).getPersistentData().method_10544("LichKingReviveTime", now);
                    return true; // 免疫致命伤
                }
             }
        }
        
        return false;
    }
    private static boolean hasYuban3InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                // 槽位 0-1: Strong
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN3.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban5InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN5.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban12InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN12.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    // 符文 (Strong Slot)
    private static boolean hasYuban21InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN21.get())) return true;
                    }
                }
            }
        }
        return false;
    }

        public static void onPlayerHurtPost(class_3222 player, class_1282 source, float amount) {
        // --- Battle God Stacking ---
            if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD)) {
                if (player instanceof PlayerExtension) {
                    float current = ((PlayerExtension) player).getPersistentData().method_10583("BattleGodStackBonus");
                    if (current < 0.35f) {
                        ((PlayerExtension) player).getPersistentData().method_10548("BattleGodStackBonus", current + 0.01f);
                        player.method_7353(class_2561.method_43470("§6§l战神叠加：" + (int)((current + 0.01f) * 100) + "%"), true);
                    }
                    // 更新时间，防止重置
                    ((PlayerExtension) player).getPersistentData().method_10544("BattleGodLastHitTime", player.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(player); // 更新属性
                }
            }
        // 符文 (Rock Slot) - 使攻击者缓慢
        if (hasYuban18InRockSlots(player)) {
            if (source.method_5529() instanceof class_1309) {
                ((class_1309) source.method_5529()).method_6092(new class_1293(class_1294.field_5909, 200, 0));
            }
        }

         // --- 圣骑士天赋逻辑 ---
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_PALADIN)) {
            // 概率按最大生命比例恢复生命
            if (RANDOM.nextFloat() < ModConfig.LEGEND_PALADIN_HEAL_CHANCE) {
                float heal = player.method_6063() * ModConfig.LEGEND_PALADIN_HEAL_AMOUNT;
                player.method_6025(heal);
            }
        }
        
        // 符文 (Rock Slot)：雷击攻击者 (含弹射物的发射者)
        if (source.method_5529() != null) {
            class_1309 attacker = null;
            if (source.method_5529() instanceof class_1309) {
                attacker = (class_1309) source.method_5529();
            } else if (source.method_5529() instanceof class_1676) {
                 var owner = ((class_1676)source.method_5529()).method_24921();
                 if (owner instanceof class_1309) {
                     attacker = (class_1309)owner;
                 }
            }
            
            if (attacker != null && attacker.method_5805() && hasYuban10InRockSlots(player)) {
                if (player.method_37908() instanceof class_3218 sl) {
                    class_1538 bolt = class_1299.field_6112.method_5883(sl);
                    if (bolt != null) {
                        bolt.method_5814(attacker.method_23317(), attacker.method_23318(), attacker.method_23321());
                        bolt.method_29498(true); // Visual only
                        sl.method_8649(bolt);
                    }
                }
                // 造成攻击者生命上限百分比的额外伤害
                float dmg = Math.max(0.0f, attacker.method_6063() * ModConfig.YUBAN10_LIGHTNING_PERCENT);
                if (dmg > 0) {
                     attacker.method_5643(player.method_48923().method_48809(), dmg);
                }
            }
        }
        
        // 通知召唤物
        if (source.method_5529() instanceof class_1309) {
            notifyMinions(player, (class_1309) source.method_5529());
        }
    }

    private static boolean hasYuban10InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                // 槽位 7-8: Rock
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN10.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    public static void notifyMinions(class_3222 player, class_1309 target) {
        // 防止自我仇恨
        if (target == null || target == player) return;
        
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64), e -> {
            if (e instanceof EntityExtension) {
                return ((EntityExtension)e).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            }
            return false;
        }).forEach(minion -> minion.method_5980(target));
    }

    private static boolean hasYuban14InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN14.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban15InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN15.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 清除玩家的所有天赋相关的持久化数据和附近的召唤物
     */
    public static void clearPersistentTalentData(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var nbt = ((PlayerExtension) player).getPersistentData();
            nbt.method_10551("StolenStats");
            nbt.method_10551("ScarletDevilHP");
            nbt.method_10551("ScarletDevilTime");
            nbt.method_10551("LastDimTravelTime");
            // 清除所有特定的时间戳记录
            nbt.method_10551("BloodDemonReviveTime");
            nbt.method_10551("LichKingReviveTime");
            nbt.method_10551("VoidWalkerTeleportTime");
            nbt.method_10551("LastMarkedEnemyId");
            nbt.method_10551("SoulEaterBonus");
            nbt.method_10551("SoulEaterTime");
            nbt.method_10551("ValkyrieFlyTime");
            nbt.method_10551("ValkyrieFlyCD");
            nbt.method_10551("ValkyrieInvulTime");
            nbt.method_10551("ValkyrieInvulCD");
            nbt.method_10551("ExploredBiomesList");
            nbt.method_10551("ExploredBiomesCount");
            nbt.method_10551("ExploredChunks");
            nbt.method_10551("ThunderFlashAttackBonus");
            nbt.method_10551("ThunderFlashLastTime");
            nbt.method_10551("BattleGodStackBonus");
            nbt.method_10551("BattleGodLastHitTime");
            nbt.method_10551("AsuraStackBonus");
            nbt.method_10551("AsuraLastAttackTime");
            
            // 清除技能冷却与计数
            nbt.method_10551("ArcaneGodFireCD");
            nbt.method_10551("ArcaneGodIceCD");
            nbt.method_10551("CurseKingBombCD");
            nbt.method_10551("KaleidoscopeCD");
            nbt.method_10551("SoulHarvesterCount");
            nbt.method_10551("LichKingSummonCD");
            nbt.method_10551("AncientCallerCD");
            nbt.method_10551("SpaceMasterTrapCD");
            nbt.method_10551("EarthMasterKnockbackCD");
            nbt.method_10551("DeathGodExecuteCD");
            nbt.method_10551("DragonMasterBreathCD");
            nbt.method_10551("LifeCrafterHealingCD");
            
            // 符文数据清除
            nbt.method_10551("Yuban11LastKill");
            nbt.method_10551("Yuban11DissipateTriggered");
            nbt.method_10551("Yuban11DissipateTime");
            nbt.method_10551("Yuban9RecentSpeedMax");
            nbt.method_10551("Yuban9LastHpDamage");
            nbt.method_10551("Yuban9LastVelDamage");
            nbt.method_10551("TemplateModMayflyOwned");
        }
        
        // 清除所有相关的召唤物
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(256), 
            e -> {
                if (e instanceof EntityExtension) {
                    return ((EntityExtension)e).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            })
            .forEach(class_1297::method_31472);

    }

    // --- SKILL HANDLERS ---
    
    // 元素主宰 (Element Sovereign): 领域全开
    private static void handleElementSovereign(class_3222 player) {
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("ElementSovereignCD");
            if (player.method_37908().method_8510() - lastTime < 600) return; // 30s CD
            ((PlayerExtension)player).getPersistentData().method_10544("ElementSovereignCD", player.method_37908().method_8510());
            
            // 对周围生物施加点燃与负面效果，并打上标记
            player.method_37908().method_8335(player, player.method_5829().method_1014(10)).forEach(e -> {
                if (e instanceof class_1309) {
                    class_1309 le = (class_1309) e;
                    le.method_5639(10);
                    le.method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false)); // 凝固(缓慢高等级)
                    le.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false));
                    le.method_5780("ElementSovereignSuffocation"); 
                }
            });
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318()+1, player.method_23321(), 1, 0, 0, 0, 0);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15058, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("§6§l元素主宰：领域全开！"), true);
        }
    }

    // 虚空炼金术士 (Void Alchemist): 负向效果拉满
    private static void handleVoidAlchemist(class_3222 player) {
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("VoidAlchemistCD");
            if (player.method_37908().method_8510() - lastTime < 300) return; // 15s CD
            ((PlayerExtension)player).getPersistentData().method_10544("VoidAlchemistCD", player.method_37908().method_8510());
            
            // 搜索敌人 (8格)
            player.method_37908().method_8335(player, player.method_5829().method_1014(8)).forEach(e -> {
                if (e instanceof class_1309) {
                    class_1309 le = (class_1309) e;
                    int totalAmplifier = 0;
                    // 遍历并增强
                    List<class_1293> effects = new ArrayList<>(le.method_6026());
                    for (class_1293 effect : effects) {
                        if (!effect.method_5579().method_5573()) { // 是负面效果
                            int newAmp = (effect.method_5578() + 1) * 2 - 1; // 增幅
                            le.method_6092(new class_1293(effect.method_5579(), effect.method_5584(), newAmp, effect.method_5591(), effect.method_5581()));
                            totalAmplifier += (newAmp + 1);
                        }
                    }
                    if (totalAmplifier > 0) {
                        le.method_5643(player.method_48923().method_48831(), totalAmplifier);
                    }
                }
            });
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11249, player.method_23317(), player.method_23318()+1, player.method_23321(), 100, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14978, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("§d§l虚空炼金师：负向增幅！"), true);
        }
    }

    // 英灵仆从-女武神 (Valkyrie): 风翼圣光 (CD 60s)
    private static void handleValkyrieFlight(class_3222 player) {
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("ValkyrieFlyCD");
            if (player.method_37908().method_8510() - lastTime < 1200) { // 60s CD
                 long remain = (1200 - (player.method_37908().method_8510() - lastTime)) / 20;
                 player.method_7353(class_2561.method_43470("§e英灵降临冷却中：" + remain + "秒"), true);
                 return;
            }
            ((PlayerExtension)player).getPersistentData().method_10544("ValkyrieFlyCD", player.method_37908().method_8510());
            ((PlayerExtension)player).getPersistentData().method_10544("ValkyrieFlyTime", player.method_37908().method_8510()); // 立即开始飞行
            
            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            player.method_7355();
            // 加成由 TalentAttributeHandler 处理
            TalentAttributeHandler.updateAttributes(player);
            player.method_7353(class_2561.method_43470("§e§l女武神：英灵降临！(飞行开启)"), true);
        }
    }

    // 虚空行者：传送
    private static void handleVoidWalkerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension)player).getPersistentData();
            long now = player.method_37908().method_8510();
            long lastTime = data.method_10537("VoidWalkerTeleportTime");
            
            // 虚空神之境：10s CD (200 ticks), 普通：20s CD (400 ticks)
            long cooldown = TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD) ? 200 : 400;
            
            if (now - lastTime > cooldown) {
                class_243 look = player.method_5720();
                class_243 pos = player.method_19538().method_1019(look.method_1021(5.0)); // 距离 5
                player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14890, class_3419.field_15248, 1.0F, 1.0F);
                data.method_10544("VoidWalkerTeleportTime", now);
                player.method_7353(class_2561.method_43470("§5§l虚空行走！"), true);
                
                // 神之境追加3大BUFF
                if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD)) {
                    player.method_6092(new class_1293(class_1294.field_5910, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5924, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5904, 200, 1));
                }
            } else {
                long remaining = (cooldown - (now - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c冷却中: " + remaining + "s"), true);
            }
        }
    }

}
