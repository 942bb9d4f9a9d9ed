package com.example.template.talent;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;
import java.util.Random;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1687;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3902;
import net.minecraft.class_4081;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.class_7260;

public class TalentEventHandler {
    private static final Random RANDOM = new Random();

    public static void onPlayerTick(class_3222 player) {
        double horizSpeed = Math.sqrt(player.method_18798().field_1352 * player.method_18798().field_1352 +
                               player.method_18798().field_1350 * player.method_18798().field_1350);
        // Track a decaying maximum of the recent horizontal speed
        if (player instanceof PlayerExtension p) {
            class_2487 data = p.getPersistentData();
            double prev = data.method_10574("Yuban9RecentSpeedMax");
            // Decay factor: 0.90 (falls off when stopped, keeps max while moving)
            double recent = Math.max(prev * 0.90, horizSpeed);
            data.method_10549("Yuban9RecentSpeedMax", recent);
        }
        if (player instanceof EntityExtension ee) {
            class_2487 d = ee.getPersistentData();
            double prev = d.method_10574("Yuban9RecentSpeedMax");
            double recent = Math.max(prev * 0.90, horizSpeed);
            d.method_10549("Yuban9RecentSpeedMax", recent);
        }

        if (hasYuban9InAgileSlots(player)) {
            class_2487 data = null;
            if (player instanceof PlayerExtension p) data = p.getPersistentData();
            if (data != null && !player.method_7325()) {
                long now = player.method_37908().method_8510();
                // Use horizontal speed for hit punch; fallback to attribute movement speed
                double velX = player.method_18798().field_1352, velZ = player.method_18798().field_1350;
                double speed2 = Math.sqrt(velX * velX + velZ * velZ);
                double attrSpeed = 0.0;
                class_1324 mv = player.method_5996(class_5134.field_23719);
                if (mv != null) attrSpeed = mv.method_6194();
                double effectiveSpeed = Math.max(speed2, attrSpeed);
                if (player.method_5624() && effectiveSpeed > 0.01) {
                    class_1309 target = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(0.35), le -> le.method_5805() && le != player).stream()
                            .min((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)))
                            .orElse(null);
                    // Skip riding/ridden entities
                    if (target != null && player.method_5854() != null && (target == player.method_5854() || target.method_5794(player))) {
                        target = null;
                    }
                    if (target != null) {
                        // HP pierce punch
                        long lastHp = data.method_10537("Yuban9LastHpDamage");
                        if (now - lastHp >= ModConfig.YUBAN9_HP_CD_TICKS) {
                            float hpDamage = target.method_6063() * ModConfig.YUBAN9_HP_PERCENT;
                            if (hpDamage > 0) {
                                target.method_5643(player.method_48923().method_48812(player), hpDamage);
                                data.method_10544("Yuban9LastHpDamage", now);
                            }
                        }
                        // Velocity-based damage: 1 at base speed 0.1, +1 per 2% above base
                        long lastVel = data.method_10537("Yuban9LastVelDamage");
                        if (now - lastVel >= ModConfig.YUBAN9_VEL_CD_TICKS) {
                            double base = 0.10;
                            double perc = Math.max(0.0, (effectiveSpeed - base) / base); // 2.0 at 0.3
                            float velDamage = 1.0f + (float)Math.floor(perc / 0.02);
                            // amplify quadratically with speed
                            velDamage *= (1.0f + (float)(perc * perc * 3.0));
                            velDamage *= ModConfig.YUBAN9_VEL_DAMAGE_FACTOR;
                            velDamage = Math.min(velDamage, ModConfig.YUBAN9_VEL_MAX_DAMAGE);
                            if (velDamage > 0) {
                                target.method_5643(player.method_48923().method_48812(player), velDamage);
                            }
                            // Knockback + small upward launch
                            double kbScale = Math.max(0.4, Math.min(3.5, 0.4 + perc * 2.2));
                            if (player.method_5624()) kbScale *= 1.25;
                            class_243 dir = target.method_19538().method_1020(player.method_19538()).method_1029();
                            target.method_6005((float)kbScale, -dir.field_1352, -dir.field_1350);
                            target.method_18799(target.method_18798().method_1031(0.0, 0.10 + perc * 0.15, 0.0));
                            target.field_6037 = true;
                            data.method_10544("Yuban9LastVelDamage", now);
                        }
                    }
                }
            }
        }

        // Legend Beast Soul: constant self effects
        if (TalentData.hasTalent(player, TalentType.LEGEND_BEAST_SOUL)) {
            player.method_6092(new class_1293(class_1294.field_5910, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false));
        }

        // Yuban21: reset accumulation after YUBAN21_RESET_TICKS without hitting or on removal
        if (player instanceof PlayerExtension p) {
            class_2487 data = p.getPersistentData();
            float stacks = data.method_10583("Yuban21AttackSpeedBonus");
            if (stacks > 0) {
                long last = data.method_10537("Yuban21LastHitTime");
                long now = player.method_37908().method_8510();
                if (now - last > ModConfig.YUBAN21_RESET_TICKS || !hasYuban21InStrongSlots(player)) {
                    data.method_10548("Yuban21AttackSpeedBonus", 0.0f);
                    TalentAttributeHandler.updateAttributes(player);
                }
            }
        }

        // Legend Abyss Guard: debuff nearby entities and push rising ones down
        if (TalentData.hasTalent(player, TalentType.LEGEND_ABYSS_GUARD)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5909, 40, 2));
                    if (living.method_18798().field_1351 > 0) {
                        living.method_18799(living.method_18798().method_18805(1.0, -0.5, 1.0));
                    }
                }
            });
        }

        // Ultimate Bomb Logic (Seek & Auto Disappear)
        if (player.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_18023(class_1299.field_6130, player.method_5829().method_1014(32.0),
                e -> e.method_5752().contains("CurseKingBomb")).forEach(skull -> {

                // Seek nearest living entity (excluding summoner)
                class_1309 target = serverLevel.method_8390(class_1309.class, skull.method_5829().method_1014(16.0),
                    le -> le != player && le.method_5805()).stream()
                    .min((a, b) -> Double.compare(a.method_5858(skull), b.method_5858(skull)))
                    .orElse(null);

                if (target != null) {
                    class_1687 skullEntity = skull;
                    class_243 direction = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0).method_1020(skullEntity.method_19538()).method_1029();
                    skullEntity.method_18799(direction.method_1021(0.4)); // Slow seeking speed
                }

                // Auto-despawn after 24 seconds
                long spawnTick = skull.method_5752().stream()
                    .filter(t -> t.startsWith("CurseKingSpawnTick:"))
                    .findFirst()
                    .map(t -> {
                        try { return Long.parseLong(t.substring("CurseKingSpawnTick:".length())); }
                        catch (Exception e) { return -1L; }
                    })
                    .orElse(-1L);

                if (spawnTick > 0 && serverLevel.method_8510() - spawnTick >= 24 * 20) {
                    skull.method_31472();
                }
            });
        }

        // Yuban11 penalties & tracking
        if (hasYuban11InLuckSlot(player)) {
            final java.util.UUID MAXHP_UUID = java.util.UUID.fromString("7c1d1d0a-6e7a-44db-8fce-1b4abf8f0101");
            final java.util.UUID ARMOR_UUID = java.util.UUID.fromString("a6f5d0b2-3b9c-4e5c-9f1e-2d2d2f8f0202");
            final java.util.UUID TOUGH_UUID = java.util.UUID.fromString("b9c8a7d6-5e4f-4c3b-8a2e-3c3c3f8f0303");
            // Lock max HP to 1 using persistent modifier
            class_1324 hp = player.method_5996(class_5134.field_23716);
            class_1324 armor = player.method_5996(class_5134.field_23724);
            class_1324 tough = player.method_5996(class_5134.field_23725);
            if (hp != null) {
                // remove old if exists
                hp.method_6200(MAXHP_UUID);
                hp.method_6201();
                // compute delta towards a final value of 1
                double delta = 1.0 - hp.method_6194();
                class_1322 mod = new class_1322(MAXHP_UUID, "puyu_yuban11_hp", delta, class_1322.class_1323.field_6328);
                hp.method_26835(mod);
                if (player.method_6032() > 1.0f) player.method_6033(1.0f);
            }
            if (armor != null) {
                armor.method_6200(ARMOR_UUID);
                class_1322 arm = new class_1322(ARMOR_UUID, "puyu_yuban11_armor", -1.0, class_1322.class_1323.field_6331);
                armor.method_26835(arm);
            }
            if (tough != null) {
                tough.method_6200(TOUGH_UUID);
                class_1322 tt = new class_1322(TOUGH_UUID, "puyu_yuban11_tough", -1.0, class_1322.class_1323.field_6331);
                tough.method_26835(tt);
            }
            // Dissipate logic based on last kill
            if (player instanceof PlayerExtension p) {
                class_2487 data = p.getPersistentData();
                long now = player.method_37908().method_8510();
                long last = data.method_10537("Yuban11LastKill");
                boolean noKillWarnEnabled = player.method_37908().method_8510() - last < ModConfig.YUBAN11_DISSIPATE_TICKS; // start warning only within window
                if (noKillWarnEnabled) {
                    long elapsed = now - last;
                    if (elapsed >= ModConfig.YUBAN11_DISSIPATE_TICKS) {
                        if (!data.method_10577("Yuban11DissipateTriggered")) {
                            // Prevent immediate re-trigger next tick
                            data.method_10556("Yuban11DissipateTriggered", true);
                            data.method_10544("Yuban11DissipateTime", now);
                            // Kill player immediately
                            player.method_6033(0.0f);
                        }
                    } else if (elapsed % 20 == 0) {
                        long remain = (ModConfig.YUBAN11_DISSIPATE_TICKS - elapsed) / 20;
                        player.method_7353(class_2561.method_43470("\u00a77\u7075\u4f53\u5c06\u4e8e " + remain + " \u79d2\u540e\u6d88\u6563"), true);
                    }
                }
            }
        }

        // Yuban14: Stone armor guard
        if (hasYuban14InRockSlots(player)) {
            final java.util.UUID ARMOR14_UUID = java.util.UUID.fromString("0e4f0c1b-9f2a-4b0c-a2c1-7c2f6a8b1414");
            class_1324 a = player.method_5996(class_5134.field_23724);
            if (a != null) {
                a.method_6200(ARMOR14_UUID);
                class_1322 m = new class_1322(ARMOR14_UUID, "puyu_yuban14_armor_bonus", 0.10, class_1322.class_1323.field_6331);
                a.method_26835(m);
            }
        }

        // Yuban13: Night vision maintained
        if (hasYuban13InWisdomSlots(player)) {
            if (!player.method_6059(class_1294.field_5925) || player.method_6112(class_1294.field_5925).method_5584() < 220) {
                player.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false));
            }
        }

        // Yuban20: emergency heal + passive regen and food
        if (hasYuban20InWisdomSlots(player)) {
            // Burst heal at emergency threshold
            long now = player.method_37908().method_8510();
            if (player instanceof PlayerExtension pe1) {
                class_2487 d = pe1.getPersistentData();
                long last = d.method_10537("Yuban20LastBurstHeal");
                float maxHp = player.method_6063();
                if (player.method_6032() < maxHp * 0.5f && now - last >= 1200) {
                    player.method_6025(Math.max(1.0f, maxHp * 0.25f));
                    d.method_10544("Yuban20LastBurstHeal", now);
                }
            }
            // Passive regen while alive
            if (player.method_37908().method_8510() % 100 == 0) {
                float maxHp = player.method_6063();
                if (player.method_6032() < maxHp) player.method_6025(1.0f);
                int food = player.method_7344().method_7586();
                player.method_7344().method_7580(Math.min(20, food + 1));
            }
        }

        // Yuban8: heal a share of max HP every second while burning
        if (hasYuban8InWisdomSlots(player)) {
            if (player.method_5809() && player.method_37908().method_8510() % 20 == 0) {
                player.method_6025(Math.max(1.0f, player.method_6063() * ModConfig.YUBAN8_HEAL_PERCENT));
            }
        }

        // Yuban19: pseudo-permanent effect + jump boost from unused rune cost
        if (hasYuban19InWisdomSlots(player)) {
            // Maintain the effect pseudo-permanent
            if (!player.method_6059(class_1294.field_5905) || player.method_6112(class_1294.field_5905).method_5584() < 220) {
                player.method_6092(new class_1293(class_1294.field_5905, 400, 0, false, false, false));
            }

            int limit = ModConfig.RUNE_COST_LIMIT;
            // A Yuban13 rune in the panel raises the limit by 4
            boolean hasYuban13Item = false;
            if (player instanceof PlayerExtension p2) {
                class_2487 d = p2.getPersistentData();
                if (d.method_10573("RunePanel", 10)) {
                    class_2487 runePanel = d.method_10562("RunePanel");
                    class_2499 list = runePanel.method_10554("Items", 10);
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 mod = class_1799.method_7915(list.method_10602(i));
                        if (!mod.method_7960() && mod.method_31574((class_1792) ModItems.YUBAN13.get())) { hasYuban13Item = true; break; }
                    }
                    if (hasYuban13Item) limit += 4;
                    // sum costs
                    int sum = 0;
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 mod = class_1799.method_7915(list.method_10602(i));
                        if (!mod.method_7960()) sum += ItemTypeUtils.getRuneCost(mod);
                    }
                    int totalEff = Math.max(0, limit - sum);
                    int jumpAmp = Math.max(0, (int)Math.floor((totalEff * 0.02) / 0.5));
                    if (jumpAmp > 0) player.method_6092(new class_1293(class_1294.field_5913, 60, jumpAmp - 1, false, false));
                }
            }
        }

        // Yuban15: pull field above the player; after first contact it deactivates, then a 500 tick cooldown
        if (hasYuban15InRockSlots(player) && player instanceof PlayerExtension p3) {
            class_2487 data = p3.getPersistentData();
            long now = player.method_37908().method_8510();
            boolean active = data.method_10577("Yuban15Active");
            long deactivateAt = data.method_10537("Yuban15DeactivateAt");
            long cooldownUntil = data.method_10537("Yuban15CooldownUntil");
            // Activation
            if (!active && now >= cooldownUntil) {
                data.method_10556("Yuban15Active", true);
                data.method_10544("Yuban15DeactivateAt", 0);
            }
            if (active) {
                double radius = 6.0;
                double x = player.method_23317(), y = player.method_23318() + 4.0, z = player.method_23321();
                if (player.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11251, x, y, z, 10, 0.3, 0.3, 0.3, 0.01);
                }
                boolean doDamage = (now % 20 == 0);
                player.method_37908().method_8335(player, player.method_5829().method_1014(radius)).forEach(e -> {
                    if (e instanceof class_1309 living && living != player) {
                        // Drift towards center
                        class_243 toCenter = new class_243(x, y, z).method_1020(living.method_19538()).method_1029().method_1021(0.2);
                        living.method_18799(living.method_18798().method_1019(toCenter));
                        double d2 = living.method_5649(x, y, z);
                        if (d2 <= (1.0 * 1.0) && doDamage) {
                            float dmg = living.method_6063() * 0.02f;
                            living.method_5643(player.method_48923().method_48831(), dmg);
                            // First time at the center: schedule deactivation at now + 100 ticks
                            if (data.method_10537("Yuban15DeactivateAt") == 0) {
                                data.method_10544("Yuban15DeactivateAt", now + 100);
                            }
                        }
                    }
                });
                // Deactivate after countdown elapses (starts on first contact)
                deactivateAt = data.method_10537("Yuban15DeactivateAt");
                if (deactivateAt > 0 && now >= deactivateAt) {
                    data.method_10556("Yuban15Active", false);
                    // Deactivation cooldown: 500 ticks
                    data.method_10544("Yuban15CooldownUntil", now + 500);
                    data.method_10544("Yuban15DeactivateAt", 0);
                }
            }
        }

        // Legend Storm Lord: debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            if (player.method_37908().method_8510() % 20 == 0) {
                player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(entity -> {
                    if (entity instanceof class_1309 living) {
                        living.method_6092(new class_1293(class_1294.field_5911, 40, 1));
                    }
                });
            }
        }

        // Legend Fire Emperor: Burning Aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(4.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_5639(2);
                    if (player.method_37908().method_8510() % 20 == 0) {
                        // 5% of player's max health (cap at 20)
                        float damage = Math.min(20.0f, player.method_6063() * 0.05f);
                        living.method_5643(player.method_48923().method_48794(), damage);
                    }
                }
            });
        }

        // Summons owned by this player: keep them off the owner, close by, and expire them
        if (player.method_37908().method_8510() % 20 == 0) {
            player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64.0), mob -> {
                if (mob instanceof EntityExtension entityExt) {
                    return entityExt.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            }).forEach(mob -> {
                mob.method_5834(true);
                // FRIENDLY: Prevent attacking the owner
                if (mob.method_5968() != null && mob.method_5968().method_5667().equals(player.method_5667())) {
                    mob.method_5980(null);
                    mob.method_5942().method_6340();
                    if (mob.method_6065() == player) mob.method_6015(null);
                    mob.method_18868().method_18875(class_4140.field_22355);
                    // Also clear other potential aggro memories
                    mob.method_18868().method_18875(class_4140.field_18451);
                    mob.method_18868().method_18875(class_4140.field_18452);
                    mob.method_18868().method_18875(class_4140.field_30243);
                }

                // WARDEN SPECIAL HANDLING
                if (mob instanceof class_7260 warden) {
                    warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 1200L);
                    warden.method_18868().method_18875(class_4140.field_38112);
                    warden.method_42212(player, 1, false);
                    warden.method_18868().method_18875(class_4140.field_22333);
                }

                double dist = mob.method_5739(player);

                // Prevent drifting or wandering too far
                if (dist > 16.0) {
                    mob.method_5859(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 2, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 2);
                    mob.method_37908().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(), class_3417.field_14879, class_3419.field_15251, 1.0f, 1.0f);
                }

                // Check Duration
                if (mob instanceof EntityExtension entityExt) {
                    long summonTime = entityExt.getPersistentData().method_10537("SummonTime");
                    int duration = entityExt.getPersistentData().method_10550("SummonDuration");
                    if (duration > 0 && player.method_37908().method_8510() - summonTime > duration) {
                        mob.method_31472();
                    }
                }
            });
        }

        // Legend Scarlet Devil: HP Decay out of combat
        if (TalentData.hasTalent(player, TalentType.LEGEND_SCARLET_DEVIL)) {
            if (player instanceof com.example.template.extension.PlayerExtension p) {
                long lastTime = p.getPersistentData().method_10537("ScarletDevilTime");
                long currentTime = player.method_37908().method_8510();
                // Decay after 30 seconds (30 * 20 = 600 ticks)
                if (currentTime - lastTime > 600) {
                    float current = p.getPersistentData().method_10583("ScarletDevilHP");
                    if (current > 0) {
                        // Decay 10% of current per second
                        if (currentTime % 20 == 0) {
                            float decay = current * 0.1f;
                            if (decay < 1.0f) decay = current; // Remove remaining if small

                            p.getPersistentData().method_10548("ScarletDevilHP", current - decay);
                            TalentAttributeHandler.updateAttributes(player);
                        }
                    }
                }
            }
        }

        // Ultimate Ninja: Jump Boost
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA)) {
            player.method_6092(new class_1293(class_1294.field_5913, 40, 1, false, false));
        }

        // Legend Storm Lord: close-range debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5911, 40, 1, false, false));
                }
            });
        }

        // Legend Kaleidoscope: debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false));
                }
            });
        }

        // Legend Battle God: Bonus Decay
        if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD)) {
            if (player instanceof PlayerExtension p) {
                long lastTime = p.getPersistentData().method_10537("BattleGodTime");
                float current = p.getPersistentData().method_10583("BattleGodBonus");
                // Decay if no hit for 5s (100 ticks)
                if (current > 0 && player.method_37908().method_8510() - lastTime > 100) {
                     // Decay by 0.05 every second
                     if (player.method_37908().method_8510() % 20 == 0) {
                         p.getPersistentData().method_10548("BattleGodBonus", Math.max(0.0f, current - 0.05f));
                         TalentAttributeHandler.updateAttributes(player);
                     }
                }
            }
        }

        // Rune 5 (Strong): Damage boost resets without kills and is removed below 1% HP
        if (player instanceof PlayerExtension p) {
            if (hasYuban5InStrongSlots(player)) {
                long now = player.method_37908().method_8510();
                long last = p.getPersistentData().method_10537("Yuban5LastKill");
                int level = p.getPersistentData().method_10550("Yuban5Level");
                if (level > 0) {
                    // No kill for more than 400 ticks => reset
                    if (now - last > 400) {
                        p.getPersistentData().method_10569("Yuban5Level", 0);
                        p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                        player.method_6016(class_1294.field_5910);
                    } else {
                        // Clamp level by floor(hpPercent*100)
                        float ratio = player.method_6032() / player.method_6063();
                        int maxLevel = Math.max(0, (int)Math.floor(ratio * 100.0));
                        if (maxLevel == 0) {
                            p.getPersistentData().method_10569("Yuban5Level", 0);
                            p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                            player.method_6016(class_1294.field_5910);
                        } else {
                            if (level > maxLevel) {
                                level = maxLevel;
                                p.getPersistentData().method_10569("Yuban5Level", level);
                            }
                            int amp = Math.max(0, level - 1);
                            if (level > 0) {
                                player.method_6092(new class_1293(class_1294.field_5910, 60, amp, false, false));
                            }
                        }
                    }
                }
            } else {
                // Not in Strong slots anymore; ensure removed
                if (p.getPersistentData().method_10550("Yuban5Level") > 0) {
                    p.getPersistentData().method_10569("Yuban5Level", 0);
                    p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                    player.method_6016(class_1294.field_5910);
                }
            }
        }

        // Rune 6 (Disaster): clear effects, full air, food locked at 0, slow self heal
        if (hasYuban6InDisasterSlot(player)) {
            // Clear all active effects each tick
            if (!player.method_6026().isEmpty()) {
                player.method_6012();
            }

            // No air loss
            int maxAir = player.method_5748();
            if (player.method_5669() < maxAir) {
                player.method_5855(maxAir);
            }

            // Keep foodLevel at 0 and freeze saturation to avoid healing
            class_1702 food = player.method_7344();
            if (food.method_7586() != 0) {
                food.method_7580(0);
            }
            food.method_7581(0.0F);

            // Hunger-free regeneration: 1% max HP (at least 1) every 40 ticks
            if (player.method_37908().method_8510() % 40 == 0) {
                float maxHp = player.method_6063();
                float heal = Math.max(1.0f, maxHp * 0.01f);
                if (player.method_6032() < maxHp) {
                    if (player instanceof PlayerExtension p8) {
                        try { p8.getPersistentData().method_10556("Yuban6SelfHeal", true); player.method_6025(heal); }
                        finally { p8.getPersistentData().method_10556("Yuban6SelfHeal", false); }
                    } else {
                        player.method_6025(heal);
                    }
                }
            }
        }

        // Rune 8: regeneration (1% max HP per second) while burning, on fire or in lava
        if (hasYuban8InWisdomSlots(player)) {
            boolean burning = player.method_5809() || player.method_20802() > 0 || player.method_5771();
            if (burning) {
                if (player.method_37908().method_8510() % 20 == 0) {
                    float maxHp = player.method_6063();
                    float heal = Math.max(1.0f, maxHp * 0.01f);
                    if (player.method_6032() < maxHp) player.method_6025(heal);
                }
            }
        }

        // Rune 7: heal 1 HP per harmful effect every 40 ticks
        if (hasYuban7InLuckSlot(player)) {
            if (player.method_37908().method_8510() % 40 == 0) {
                int harmful = 0;
                for (class_1293 inst : player.method_6026()) {
                    if (inst.method_5579().method_18792() == class_4081.field_18272) harmful++;
                }
                if (harmful > 0) {
                    if (player.method_6032() < player.method_6063()) {
                        float heal = 1.0f * harmful;
                        if (player instanceof PlayerExtension p9) {
                            try { p9.getPersistentData().method_10556("Yuban6SelfHeal", true); player.method_6025(heal); }
                            finally { p9.getPersistentData().method_10556("Yuban6SelfHeal", false); }
                        } else {
                            player.method_6025(heal);
                        }
                    }
                }
            }
        }

        // Rune 17: agility body
        if (hasYuban17InAgileSlots(player)) {
            if (!player.method_6059(class_1294.field_5904) || player.method_6112(class_1294.field_5904).method_5584() < 30) {
                player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false));
            }
            if (!player.method_6059(class_1294.field_5913) || player.method_6112(class_1294.field_5913).method_5584() < 30) {
                player.method_6092(new class_1293(class_1294.field_5913, 60, 0, false, false));
            }
        }

        // Rune 4 (Agile): mount speed/health boosts while health > 50%, revoke when <= 50%
        if (hasYuban4InAgileSlots(player)) {
            if (player.method_5854() instanceof class_1309 mount) {
                if (player.method_6032() > player.method_6063() * 0.5f) {
                    // Apply speed bonus
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID speedId = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        if (speed.method_6199(speedId) == null) {
                            speed.method_26837(new class_1322(
                                speedId,
                                "yuban4_mount_speed",
                                ModConfig.YUBAN4_MOUNT_SPEED,
                                class_1322.class_1323.field_6330
                            ));
                        }
                    }
                    // Apply +0.3 max health (multiplicative)
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID hpId = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        if (hp.method_6199(hpId) == null) {
                            hp.method_26837(new class_1322(
                                hpId,
                                "yuban4_mount_hp",
                                0.30,
                                class_1322.class_1323.field_6330
                            ));
                            // Clamp current health to new max
                            float maxNow = (float) hp.method_6194();
                            if (mount.method_6032() > maxNow) mount.method_6033(maxNow);
                        }
                    }
                } else {
                    // Remove speed and HP modifiers
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID speedId = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        if (speed.method_6199(speedId) != null) speed.method_6200(speedId);
                    }
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID hpId = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        if (hp.method_6199(hpId) != null) {
                            float before = (float) hp.method_6194();
                            hp.method_6200(hpId);
                            float after = (float) hp.method_6194();
                            if (mount.method_6032() > after) mount.method_6033(after);
                            else if (mount.method_6032() > before) {
                                mount.method_6033(Math.min(mount.method_6032(), after));
                            }
                        }
                    }
                }
            }
        } else {
            // If player is currently mounted but lost Agility slots, remove the mount modifiers
            if (player.method_5854() instanceof class_1309 mount) {
                class_1324 speed = mount.method_5996(class_5134.field_23719);
                if (speed != null) {
                    java.util.UUID speedId = java.util.UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                    if (speed.method_6199(speedId) != null) speed.method_6200(speedId);
                }
                class_1324 hp = mount.method_5996(class_5134.field_23716);
                if (hp != null) {
                    java.util.UUID hpId = java.util.UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                    if (hp.method_6199(hpId) != null) {
                        float before = (float) hp.method_6194();
                        hp.method_6200(hpId);
                        float after = (float) hp.method_6194();
                        if (mount.method_6032() > after) mount.method_6033(after);
                        else if (mount.method_6032() > before) mount.method_6033(Math.min(mount.method_6032(), after));
                    }
                }
            }
        }
    }

}
