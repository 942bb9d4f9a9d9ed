package com.example.template.talent;

import com.example.template.extension.PlayerExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1324;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class TalentEventHandler {
    private static final Random RANDOM = new Random();
    private static void handleDimensionTravelerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            
            long lastTime = data.method_10537("DimensionTravelerCD");
            if (now - lastTime < 400) { // 20s cooldown
                long remain = (400 - (now - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c次元折跃冷却中: " + remain + "s"), true);
                return;
            }

            if (data.method_10545("LastMarkedEnemyId")) {
                int id = data.method_10550("LastMarkedEnemyId");
                class_1297 target = player.method_37908().method_8469(id);
                if (target != null && player.method_5739(target) < 64.0F) {
                    player.method_5859(target.method_23317(), target.method_23318(), target.method_23321());
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                        net.minecraft.class_3417.field_14879, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                    
                    data.method_10544("DimensionTravelerCD", now);
                    
                    // Buff: +50% All Stats
                    data.method_10544("LastDimTravelTime", now);
                    TalentAttributeHandler.updateAttributes(player);
                    
                    player.method_7353(class_2561.method_43470("§6§l次元折跃：全属性提升 50%！"), true);
                }
            }
        }
    }

    public static boolean checkBerserkerImmunity(class_3222 player, class_1282 source, float amount) {
        if (!TalentData.hasTalent(player, TalentType.ULTIMATE_BERSERKER)) return false;
        // Only triggers on a hit that would be lethal

        if (player.method_6032() - amount <= 0) {
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                long now = player.method_37908().method_8510();
                long lastTime = data.method_10537("BerserkerImmunityTime");
                if (now - lastTime > 6000) { // 300s
                    player.method_6033(player.method_6063() * 0.25F);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                    player.method_6092(new class_1293(class_1294.field_5911, 6000, 1));
                    player.method_6092(new class_1293(class_1294.field_5901, 6000, 1));
                    data.method_10544("BerserkerImmunityTime", now);
                    return true;
                }
            }
        }
        return false;
    }

    public static void onPlayerKill(class_3222 player, class_1309 killed) {
        int limit = 0;
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NECROMANCER)) limit = 4;
        if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) || TalentData.hasTalent(player, TalentType.LEGEND_LEGION_GOD)) {
            limit = com.example.template.config.ModConfig.TALENT_SUMMON_LIMIT;
        }

        // Yuban 11 logic: Reset kill timer if equipped in Luck Slot
        if (hasYuban11InLuckSlot(player)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                ext.getPersistentData().method_10544("Yuban11LastKill", player.method_37908().method_8510());
            }
        }

        // Summon minions
        if (limit > 0) {
            // Count current summons nearby owned by this player
            List<class_1642> summons = player.method_37908().method_18023(class_1299.field_6051, player.method_5829().method_1014(64.0), 
                e -> e instanceof com.example.template.extension.EntityExtension ext && ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString()));
            
            if (summons.size() < limit) {
                class_1642 minion = (class_1642) class_1299.field_6051.method_5883(player.method_37908());
                if (minion != null) {
                    minion.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                    if (minion instanceof com.example.template.extension.EntityExtension ext) ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                    minion.method_5665(class_2561.method_43470("§7" + player.method_5477().getString() + " 的仆从 §7(召唤物)"));
                    if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING)) {
                        class_1324 healthAttr = minion.method_5996(class_5134.field_23716);
                        if (healthAttr != null) {
                            healthAttr.method_6192(killed.method_6063() * 0.5);
                            minion.method_6033(minion.method_6063());
                        }
                    }
                    player.method_37908().method_8649(minion);
                }
            }
        }

        // Void Reaper: short invulnerability and speed on kill
        if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_REAPER)) {
            player.method_6092(new class_1293(class_1294.field_5907, 40, 4)); // Resistance V
            player.method_6092(new class_1293(class_1294.field_5904, 40, 2));
            player.method_7353(class_2561.method_43470("§d§l虚空回响：无敌！"), true);
        }
        
        // Shadow Sovereign: 20% Absorb Soul (Summon shadow soldier)
        if (TalentData.hasTalent(player, TalentType.LEGEND_SHADOW_SOVEREIGN) && RANDOM.nextFloat() < 0.20f) {
            class_1642 shadow = (class_1642) class_1299.field_6051.method_5883(player.method_37908());
            if (shadow != null) {
                shadow.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                if (shadow instanceof com.example.template.extension.EntityExtension ext) ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                shadow.method_5665(class_2561.method_43470("§8影子士兵 §7(召唤物)"));
                player.method_37908().method_8649(shadow);
                player.method_7353(class_2561.method_43470("§8§l影子提取成功"), true);
            }
        }

        // Soul Harvester: Accumulate 1 kill tally
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                int current = ext.getPersistentData().method_10550("SoulHarvesterCount");
                if (current < 10) {
                    ext.getPersistentData().method_10569("SoulHarvesterCount", current + 1);
                    player.method_7353(class_2561.method_43470("§b§l灵魂收割：" + (current + 1) + "/10"), true);
                    TalentAttributeHandler.updateAttributes(player);
                }
            }
        }

        // Soul Eater: Increase Revives count
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                int revives = ext.getPersistentData().method_10550("SoulEaterRevives");
                if (revives < 3) {
                    ext.getPersistentData().method_10569("SoulEaterRevives", revives + 1);
                    player.method_7353(class_2561.method_43470("§d§l灵魂掠夺者：复活次数 +1 (当前: " + (revives+1) + ")"), true);
                }
            }
        }

        // Yuban 5 logic: 击杀 3 个生物获得 1 层力量 (Amplifier)
        if (hasYuban5InStrongSlots(player)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                long now = player.method_37908().method_8510();
                int counter = ext.getPersistentData().method_10550("Yuban5KillCounter");
                counter++;

                int add = counter / 3;
                counter = counter % 3;

                int level = ext.getPersistentData().method_10550("Yuban5Level");
                if (add > 0) level += add;

                // clamp by player's health percentage (one level per 1% health)
                float ratio = player.method_6032() / player.method_6063();
                int maxLevel = (int) Math.max(0, Math.floor(ratio * 100.0));
                if (maxLevel > 0 && level > maxLevel) level = maxLevel;

                ext.getPersistentData().method_10569("Yuban5KillCounter", counter);
                ext.getPersistentData().method_10569("Yuban5Level", level);
                ext.getPersistentData().method_10544("Yuban5LastKill", now);

                // Apply/refresh strength effect with amplifier (level - 1)
                int amp = Math.max(0, level - 1);
                player.method_6092(new class_1293(class_1294.field_5910, 120, amp, false, false));
            }
        }
    }

    private static void onLegendPlayerTick(class_1657 player) {
        if (player instanceof class_3222 serverPlayer && serverPlayer instanceof com.example.template.extension.PlayerExtension ext) {
            // Valkyrie (Flight)
            long now = serverPlayer.method_37908().method_8510();
            
            // Check if we should have flight
            boolean shouldFly = false;
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_VALKYRIE)) {
                long flyTime = ext.getPersistentData().method_10537("ValkyrieFlyTime");
                if (now - flyTime < com.example.template.config.ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION) {
                    shouldFly = true;
                } else if (serverPlayer.method_6032() >= serverPlayer.method_6063()) {
                    shouldFly = true;
                }
            }

            // Night Stalker (Invisibility)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_NIGHT_STALKER)) {
                serverPlayer.method_6092(new class_1293(class_1294.field_5905, 40, 0, false, false));
            }

            // Apply/Remove flight ability
            if (shouldFly) {
                if (serverPlayer instanceof com.example.template.extension.PlayerExtension ext2) {
                    if (!serverPlayer.method_31549().field_7478) {
                        serverPlayer.method_31549().field_7478 = true;
                        serverPlayer.method_7355();
                    }
                    ext2.getPersistentData().method_10556("TemplateModMayflyOwned", true);
                }
            } else {
                // Only remove flight if it was granted here
                if (!serverPlayer.method_7337() && !serverPlayer.method_7325()) {
                    if (serverPlayer instanceof com.example.template.extension.PlayerExtension ext2) {
                        boolean owned = ext2.getPersistentData().method_10577("TemplateModMayflyOwned");
                        if (owned && serverPlayer.method_31549().field_7478) {
                            serverPlayer.method_31549().field_7478 = false;
                            serverPlayer.method_31549().field_7479 = false;
                            serverPlayer.method_7355();
                        }
                        ext2.getPersistentData().method_10556("TemplateModMayflyOwned", false);
                    }
                }
            }

            // Clear invulnerability outside creative and spectator mode
            if (!serverPlayer.method_7337() && !serverPlayer.method_7325() && serverPlayer.method_31549().field_7480) {
                serverPlayer.method_31549().field_7480 = false;
                serverPlayer.method_7355();
            }

            // Ghost Sniper (Sneak Invis)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_GHOST_SNIPER) && serverPlayer.method_18276()) {
                serverPlayer.method_6092(new class_1293(class_1294.field_5905, 10, 0, false, false));
            }

            // World Explorer
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_WORLD_EXPLORER)) {
                String currentBiome = serverPlayer.method_37908().method_23753(serverPlayer.method_24515()).method_40230()
                    .map(key -> key.method_29177().toString()).orElse("unknown");
                
                String exploredBiomes = ext.getPersistentData().method_10558("ExploredBiomesList");
                if (!Arrays.asList(exploredBiomes.split(",")).contains(currentBiome)) {
                    String newList = exploredBiomes + (exploredBiomes.isEmpty() ? "" : ",") + currentBiome;
                    ext.getPersistentData().method_10582("ExploredBiomesList", newList);
                    int count = newList.split(",").length;
                    ext.getPersistentData().method_10569("ExploredBiomesCount", count);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§a§l世界探索家：发现新群系 " + currentBiome + " (总计: " + count + ")"), true);
                }
            }

            // Item-based skill periodic logic (Suffocation, Trapped)
            if (now % 20 == 0) {
                serverPlayer.method_37908().method_18467(class_1309.class, serverPlayer.method_5829().method_1014(12.0)).forEach(le -> {
                    if (le.method_5752().contains("ElementSovereignSuffocation")) {
                        float dmg = le.method_6063() * 0.01f;
                        le.method_5643(serverPlayer.method_48923().method_48831(), dmg);
                        le.method_5643(serverPlayer.method_48923().method_48794(), dmg);
                        if (serverPlayer.method_5858(le) > 144) le.method_5738("ElementSovereignSuffocation");
                    }
                    if (le.method_5752().contains("SpaceMasterTrapped")) {
                        le.method_5643(serverPlayer.method_48923().method_48831(), le.method_6063() * 0.05f); // 5% max health every 20 ticks (1s)
                        if (serverPlayer.method_5858(le) > 64) le.method_5738("SpaceMasterTrapped");
                    }
                });
            }

            // Thunder Flash (Reset Buff after 60s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_THUNDER_FLASH)) {
                long lastTime = ext.getPersistentData().method_10537("ThunderFlashLastTime");
                float current = ext.getPersistentData().method_10583("ThunderFlashAttackBonus");
                if (current > 0 && now - lastTime > 1200) {
                    ext.getPersistentData().method_10548("ThunderFlashAttackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7瞬狱影杀：攻击加成已失效"), true);
                }
            }

            // Battle God (Reset Buff after 180s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BATTLE_GOD)) {
                long lastTime = ext.getPersistentData().method_10537("BattleGodLastHitTime");
                float current = ext.getPersistentData().method_10583("BattleGodStackBonus");
                if (current > 0 && now - lastTime > 3600) {
                    ext.getPersistentData().method_10548("BattleGodStackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7战神：属性加成已恢复"), true);
                }
            }

            // Asura (Reset Buff after 120s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_ASURA)) {
                long lastTime = ext.getPersistentData().method_10537("AsuraLastAttackTime");
                float current = ext.getPersistentData().method_10583("AsuraStackBonus");
                if (current > 0 && now - lastTime > 2400) {
                    ext.getPersistentData().method_10548("AsuraStackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7阿修罗：属性加成已恢复"), true);
                }
            }

            // Blood Demon (Refresh attributes every second)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BLOOD_DEMON)) {
                if (now % 20 == 0) {
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                }
            }
            
            // Dungeon Time Limit & Restoration & Affixes
            if (serverPlayer.method_37908().method_27983().equals(com.example.template.CommonClass.DUNGEON_LEVEL_KEY)) {
                if (serverPlayer instanceof com.example.template.extension.PlayerExtension pext) {
                    class_2487 pdata = pext.getPersistentData();
                    long entryTime = pdata.method_10537("DungeonEntryTime");
                    if (entryTime > 0) {
                        long elapsed = now - entryTime;
                        long totalLimit = 54000L; // 45 mins
                        
                        // Check for ENDURANCE affix to add 15 mins
                        class_2499 affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
                        boolean hasEndurance = false;
                        for(int i=0; i<affixList.size(); i++) {
                            if(affixList.method_10608(i).equals("ENDURANCE")) {
                                hasEndurance = true;
                                break;
                            }
                        }
                        if (hasEndurance) {
                            totalLimit += 18000L; // + 15 mins
                        }

                        if (elapsed >= totalLimit) {
                            com.example.template.CommonClass.returnFromDungeon(serverPlayer);
                            serverPlayer.method_7353(class_2561.method_43470("§c副本挑战时间已到！强制退出。"), true);
                        } else if (now % 20 == 0) {
                            long remainingSeconds = (totalLimit - elapsed) / 20;
                            if (remainingSeconds <= 300) {
                                long mins = remainingSeconds / 60;
                                long secs = remainingSeconds % 60;
                                String timeStr = String.format("§e副本即将关闭: §c%02d:%02d", mins, secs);
                                serverPlayer.method_7353(class_2561.method_43470(timeStr), true);
                            }
                        }
                    } else {
                        pdata.method_10544("DungeonEntryTime", now);
                    }

                    // Respawn Restoration Logic
                    if (pdata.method_10545("ResTime")) {
                        long resTime = pdata.method_10537("ResTime");
                        if (now >= resTime) {
                            double rx = pdata.method_10574("ResX");
                            double ry = pdata.method_10574("ResY");
                            double rz = pdata.method_10574("ResZ");
                            serverPlayer.method_5859(rx, ry, rz);
                            serverPlayer.method_6033(serverPlayer.method_6063() * 0.1f);
                            serverPlayer.method_7353(class_2561.method_43470("§a§l回魂词缀生效：你已复活！"), true);
                            serverPlayer.method_37908().method_43128(null, rx, ry, rz, net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                            
                            pdata.method_10551("ResTime");
                            pdata.method_10551("ResX");
                            pdata.method_10551("ResY");
                            pdata.method_10551("ResZ");
                        }
                    }

                    // Affix Periodic Effects
                    if (pdata.method_10545("ActiveDungeonAffixes")) {
                        class_2499 affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
                        for (int i = 0; i < affixList.size(); i++) {
                            String affixName = affixList.method_10608(i);
                            if (affixName.equals("HEALING_FOUNTAIN")) {
                                serverPlayer.method_6092(new class_1293(class_1294.field_5924, 40, 0, false, false));
                            } else if (affixName.equals("HEAVY")) {
                                serverPlayer.method_6092(new class_1293(class_1294.field_5909, 40, 0, false, false));
                            } else if (affixName.equals("DARK_VISION")) {
                                if (now % 600 == 0) // Every 30s, refresh for 5s (100 ticks)
                                    serverPlayer.method_6092(new class_1293(class_1294.field_5919, 100, 0, false, false));
                            } else if (affixName.equals("FULL_MEAL")) {
                                if (now % 300 == 0) // Every 15s, restore food and saturation
                                    serverPlayer.method_7344().method_7585(1, 0.5f);
                            } else if (affixName.equals("GLUTTONY")) {
                                if (now % 10 == 0 && serverPlayer.method_7344().method_7586() > 0) {
                                    serverPlayer.method_7344().method_7583(0.2f); // Add 0.2 exhaustion every 0.5s
                                }
                            } else if (affixName.equals("CORRUPTED")) {
                                // Halve the amplifier of beneficial effects by re-applying them at a lower level
                                List<class_1293> effects = new ArrayList<>(serverPlayer.method_6026());
                                for (class_1293 effect : effects) {
                                    if (effect.method_5579().method_5573()) {
                                        int oldAmp = effect.method_5578();
                                        int newAmp = (int) Math.ceil((oldAmp + 1) / 2.0) - 1;
                                        if (newAmp < oldAmp) {
                                            class_1293 newEffect = new class_1293(effect.method_5579(), effect.method_5584(), newAmp, effect.method_5591(), effect.method_5581(), effect.method_5592());
                                            serverPlayer.method_6016(effect.method_5579());
                                            serverPlayer.method_6092(newEffect);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void onLegendWorldTick(class_3218 level) {
        if (level.method_8510() % 20 == 0) { // Every second
            // Simple area effects

            List<class_1295> clouds = level.method_8390(class_1295.class, class_238.method_30048(new class_243(0,0,0), 1000000, 1000000, 1000000), 
                c -> c.method_5752().contains("DragonBreathSkill") || c.method_5752().contains("LifeHealingSkill"));
            clouds.forEach(cloud -> {
                float radius = cloud.method_5599();
                List<class_1309> entities = level.method_18467(class_1309.class, cloud.method_5829().method_1014(radius));
                if (cloud.method_5752().contains("DragonBreathSkill")) {
                    entities.forEach(le -> {
                        if (le != cloud.method_5601()) le.method_5643(level.method_48963().method_48833(), 3.0f);
                    });
                } else if (cloud.method_5752().contains("LifeHealingSkill")) {
                    entities.forEach(le -> {
                        if (le.method_6046() == class_1310.field_6289) {
                            float dmg = le.method_6063() * 0.01f;
                            le.method_5643(level.method_48963().method_48831(), Math.max(1.0f, dmg));
                        } else {
                            float heal = le.method_6063() * 0.01f;
                            le.method_6025(Math.max(1.0f, heal));
                        }
                    });
                }
            });
        }
    }

}
