package com.example.template.talent;

import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import java.util.Random;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1639;
import net.minecraft.class_1684;
import net.minecraft.class_1687;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3902;
import net.minecraft.class_4140;
import net.minecraft.class_7260;

public class TalentEventHandler {
    private static final Random RANDOM = new Random();

    private static void handleCurseKingBombs(class_3222 player) {
        // Cooldown check
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("CurseKingBombCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 480) {
                long remaining = (480 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§5诅咒爆裂冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("CurseKingBombCD", currentTime);
        }

        int bombCount = 24;
        if (player.method_37908() instanceof class_3218) {
            class_3218 serverLevel = (class_3218) player.method_37908();
            for (int i = 0; i < bombCount; i++) {
                class_1687 skull = (class_1687) class_1299.field_6130.method_5883(serverLevel);
                if (skull != null) {
                    // Evenly spaced ring of directions
                    double angle = 2 * Math.PI * i / bombCount;
                    class_243 dir = new class_243(Math.cos(angle), 0.05, Math.sin(angle)).method_1029();
                    
                    class_243 start = new class_243(player.method_23317(), player.method_23320(), player.method_23321());
                    class_243 spawnPos = start.method_1019(dir.method_1021(1.0));
                    
                    skull.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
                    skull.method_7432(player);
                    skull.method_5780("CurseKingBomb");
                    skull.method_5780("CurseKingSpawnTick:" + serverLevel.method_8510());
                    skull.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 1.4F, 0.0F);
                    serverLevel.method_8649(skull);
                }
            }
            serverLevel.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("§5§l诅咒之王：爆裂骷髅头！"), true);
        }
    }

    private static void handleKaleidoscopePearl(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("KaleidoscopeCD");
            long currentTime = player.method_37908().method_8510();
            
            // 5s cooldown
            if (currentTime - lastTime < 100) return;
            data.method_10544("KaleidoscopeCD", currentTime);

            // Launch Ender Pearl
            class_1684 pearl = new class_1684(player.method_37908(), player);
            pearl.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f, 1.0f);
            player.method_37908().method_8649(pearl);

            // Effect on nearby entities
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    ((class_1309) entity).method_6092(new class_1293(class_1294.field_5919, 60, 0));
                }
            });
            player.method_7353(class_2561.method_43470("§d§l万花筒：虚幻之珠！"), true);
        }
    }

    private static void handleSoulBarrage(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            int souls = data.method_10550("SoulHarvesterCount");
            
            if (souls <= 0) {
                player.method_7353(class_2561.method_43470("§c灵魂不足！"), true);
                return;
            }

            float damage = souls * 10.0f;
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    ((class_1309) entity).method_5643(player.method_48923().method_48831(), damage);
                }
            });

            data.method_10569("SoulHarvesterCount", 0);
            TalentAttributeHandler.updateAttributes(player);

            if (player.method_37908() instanceof class_3218) {
                ((class_3218) player.method_37908()).method_14199(
                        net.minecraft.class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 
                        50, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23060, class_3419.field_15248, 1.0f, 1.0f);
            
            player.method_7353(class_2561.method_43470("§b§l灵魂弹幕！释放了 " + souls + " 个灵魂"), true);
        }
    }

    private static void handleLichKingSummon(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("LichKingSummonCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 1200) {
                long remaining = (1200 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c召唤冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("LichKingSummonCD", currentTime);

            player.method_5643(player.method_48923().method_48831(), player.method_6063() * 0.1f);
            
            for (int i = 0; i < ModConfig.TALENT_SUMMON_LIMIT; i++) {
                class_1639 wither = (class_1639) class_1299.field_6076.method_5883(player.method_37908());
                if (wither != null) {
                    wither.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 5, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 5);
                    if (wither instanceof EntityExtension) {
                        ((EntityExtension) wither).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                        ((EntityExtension) wither).getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                        ((EntityExtension) wither).getPersistentData().method_10569("SummonDuration", 1200); // 60s
                    }
                    wither.method_5665(class_2561.method_43470("§8§l巫妖王仆从 §8(召唤物)"));
                    wither.method_5834(true);
                    player.method_37908().method_8649(wither);
                }
            }
            player.method_7353(class_2561.method_43470("§8§l亡灵大军，听我号令！"), true);
        }
    }

    private static void handleLegionGodSummon(class_3222 player) {
        int currentSummons = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(64.0), entity -> {
            if (entity instanceof EntityExtension) return ((EntityExtension) entity).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            return false;
        }).size();

        int toSummon = ModConfig.TALENT_SUMMON_LIMIT - currentSummons;
        if (toSummon <= 0) {
            player.method_7353(class_2561.method_43470("§c军团已满员！"), true);
            return;
        }

        for (int i = 0; i < toSummon; i++) {
            class_1613 skel = (class_1613) class_1299.field_6137.method_5883(player.method_37908());
            if (skel != null) {
                skel.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 3, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 3);
                if (skel instanceof EntityExtension) {
                    ((EntityExtension) skel).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                }
                skel.method_5665(class_2561.method_43470("§7§l军团骷髅 §8(召唤物)"));
                skel.method_5834(true);
                player.method_37908().method_8649(skel);
            }
        }
        player.method_7353(class_2561.method_43470("§7§l军团，集结！"), true);
    }

    private static void handleAncientCallerSummon(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("AncientCallerCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 1200) {
                long remaining = (1200 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c古神召唤冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("AncientCallerCD", currentTime);
        }

        player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
            if (entity instanceof class_1309 && entity != player) {
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false)); // 缓慢255
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5911, 60, 255, false, false));
            }
        });

        class_7260 warden = (class_7260) class_1299.field_38095.method_5883(player.method_37908());
        if (warden != null) {
            int px = player.method_24515().method_10263();
            int pz = player.method_24515().method_10260();
            int topY = player.method_37908().method_8624(class_2902.class_2903.field_13197, px, pz);
            warden.method_5814(px + 0.5, topY + 1, pz + 0.5);
            if (warden instanceof EntityExtension) {
                ((EntityExtension) warden).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                ((EntityExtension) warden).getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                ((EntityExtension) warden).getPersistentData().method_10569("SummonDuration", 600); // 30s
            }
            warden.method_5665(class_2561.method_43470("§3§l远古守卫 §8(召唤物)"));
            warden.method_5880(true);
            warden.method_5834(true);
            warden.method_5971();
            warden.method_18868().method_18875(class_4140.field_38112);
            warden.method_18868().method_18875(class_4140.field_22333);
            warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 600000L);
            warden.method_5780("SummonedWardenNoDarkness");
            player.method_37908().method_8649(warden);
            player.method_7353(class_2561.method_43470("§3§l古神之影降临..."), true);
        }
    }

    private static void handleTimeStop(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5909, 100, 9));
            }
        });
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§b§l时空静止！"), true);
    }

    private static void handleDeathGodExecute(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("DeathGodExecuteCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 500) {
                long remaining = (500 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c死神降临冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("DeathGodExecuteCD", currentTime);
        }

        player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                float damage = le.method_6063() * 0.15f;
                le.method_5643(player.method_48923().method_48831(), damage);
            }
        });
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15136, class_3419.field_15248, 1.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§8§l死神降临：剥夺生命！"), true);
    }

    private static void handleHolyNova(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                if (le.method_6046() == class_1310.field_6289) {
                    le.method_5643(player.method_48923().method_48831(), 20.0f);
                } else {
                    le.method_5643(player.method_48923().method_48831(), 5.0f);
                }
            }
        });

        player.method_6025(4.0f);
        if (player.method_37908() instanceof class_3218) {
            ((class_3218) player.method_37908()).method_14199(
                    net.minecraft.class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 
                    50, 2.0, 1.0, 2.0, 0.1);
        }

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0f, 2.0f);
        player.method_7353(class_2561.method_43470("§e§l神圣新星！"), true);
    }

    private static void handleVoidPiercerBlackHole(class_1309 target, class_3222 attacker) {
        class_1937 level = target.method_37908();
        class_243 center = target.method_19538();
        
        level.method_8335(target, target.method_5829().method_1014(3.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                class_243 pull = center.method_1020(le.method_19538()).method_1029().method_1021(0.5);
                le.method_18799(le.method_18798().method_1019(pull));
                le.method_5643(attacker.method_48923().method_48831(), le.method_6063() * 0.02f);
            }
        });
        
        if (level instanceof class_3218) {
            ((class_3218) level).method_14199(
                    net.minecraft.class_2398.field_11233, center.field_1352, center.field_1351 + 1.0, center.field_1350, 
                    30, 0.5, 0.5, 0.5, 0.05);
        }
    }

    private static void handleSpaceMasterTrap(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long currentTime = player.method_37908().method_8510();
            long lastTime = data.method_10537("SpaceMasterTrapCD");
            if (currentTime - lastTime < 500) {
                long remain = (500 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§d空间囚笼冷却中: " + remain + "s"), true);
                return;
            }
            data.method_10544("SpaceMasterTrapCD", currentTime);

            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    class_1309 living = (class_1309) entity;
                    living.method_6092(new class_1293(class_1294.field_5909, 60, 9)); // 3s Slowness 10
                    living.method_6092(new class_1293(class_1294.field_5913, 60, 200));
                    living.method_5780("SpaceMasterTrapped");
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_15206, class_3419.field_15248, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("§d§l空间囚笼！"), true);
        }
    }

    private static void handleEarthMasterKnockback(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long currentTime = player.method_37908().method_8510();
            long lastTime = data.method_10537("EarthMasterKnockbackCD");
            if (currentTime - lastTime < 300) {
                long remain = (300 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§6大地震击冷却中: " + remain + "s"), true);
                return;
            }
            data.method_10544("EarthMasterKnockbackCD", currentTime);

            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    class_1309 living = (class_1309) entity;
                    living.method_6005(1.5, player.method_23317() - living.method_23317(), player.method_23321() - living.method_23321());
                    living.method_18799(living.method_18798().method_1031(0, 0.8, 0));
                    living.method_5643(player.method_48923().method_48831(), 5.0f);
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14649, class_3419.field_15248, 1.0f, 0.5f);
            player.method_7353(class_2561.method_43470("§6§l大地掌控：震地重击！"), true);
        }
    }

    public static void onBlockBreak(class_3222 player, class_2680 state, class_2338 pos) {
        // Treasure Hunter
        if (TalentData.hasTalent(player, TalentType.LEGEND_TREASURE_HUNTER)) {
            if (RANDOM.nextFloat() < 0.02f) { // 2% chance
                class_1792[] items = {class_1802.field_8477, class_1802.field_8687, class_1802.field_8695, class_1802.field_8620};
                player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(items[RANDOM.nextInt(items.length)])));
            }
        }

        // Mine God
        if (TalentData.hasTalent(player, TalentType.LEGEND_MINE_GOD)) {
            if (state.method_26164(class_3481.field_23062) || state.method_26164(class_3481.field_28988)) {
                if (RANDOM.nextFloat() < 0.20f) { // 20% chance
                    class_1792 drop = state.method_26164(class_3481.field_23062) ? class_1802.field_8695 : class_1802.field_8620;
                    player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(drop)));
                }
            }
        }

        // Philosopher King
        if (TalentData.hasTalent(player, TalentType.LEGEND_PHILOSOPHER_KING)) {
            if (state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888)) {
                if (RANDOM.nextFloat() < 0.01f) { // 1% chance
                    player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(class_1802.field_8397)));
                }
            }
        }

        // World Explorer: counts each newly visited chunk
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_EXPLORER)) {
            if (player instanceof PlayerExtension) {
                class_2487 data = ((PlayerExtension) player).getPersistentData();
                String chunkKey = "Chunk_" + (pos.method_10263() >> 4) + "_" + (pos.method_10260() >> 4);
                if (!data.method_10577(chunkKey)) {
                    data.method_10556(chunkKey, true);
                    data.method_10569("ExploredChunks", data.method_10550("ExploredChunks") + 1);
                    if (data.method_10550("ExploredChunks") % 100 == 0) {
                        player.method_7353(class_2561.method_43470("§a探索新区域：属性提升！"), true);
                    }
                }
            }
        }
    }
}
