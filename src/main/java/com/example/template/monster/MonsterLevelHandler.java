/*
 * Turns hostile mobs into ranked, levelled monsters as they are added, and adds a dungeon-only
 * effect when a monster dies. For each added mob, init's add listener does these steps in order:
 * it rolls a rarity with rollRarity, and applyEquipmentLogic gives and upgrades gear. It then
 * picks a level, from the nearest player's dungeon bounds inside the dungeon or from the rarity's
 * own range elsewhere, tags the mob with both, and scales its attributes in applyRarity. Inside
 * the dungeon, rarity odds and level bounds come from the persistent data of the nearest player
 * within distance 128. The RAGE, BERSERK and VERMIN affixes are read from every player's
 * ActiveDungeonAffixes list. The rarity tag written here also stops a mob from being processed a
 * second time.
 */
package com.example.template.monster;

import com.example.template.CommonClass;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.MobDataExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.refining.RefinedAttribute;
import com.example.template.refining.RefiningHandler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1614;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1831;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5819;

/**
 * Has only static constants and methods, so nothing is instantiated. Randomness comes from the
 * level's random source, plus java.util.Random copies seeded from it for shuffling.
 */
public class MonsterLevelHandler {

    /**
     * These fixed ids let applyRarity remove its earlier modifier before adding a new one, so
     * re-applying stats replaces them instead of stacking.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("f0f0f0f0-f0f0-f0f0-f0f0-f0f0f0f0f0f0");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("f1f1f1f1-f1f1-f1f1-f1f1-f1f1f1f1f1f1");
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("f2f2f2f2-f2f2-f2f2-f2f2-f2f2f2f2f2f2");

    // 장비 드랍 확률을 10%로 유지합니다.
    private static final float EQUIPMENT_DROP_CHANCE = 0.1f;

    // 몹 스폰 시 장비 장착 확률 (기본 30%)
    private static final float EXTRA_EQUIP_CHANCE = 0.3f;

    /**
     * Registers two listeners, one for death and one for entity add. Both return pass, so neither
     * one cancels the event it handles.
     */
    public static void init() {
        // 몬스터 사망 시 실버피쉬 소환 이벤트
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            // 던전 내에서만 실행
            if (entity.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY) && !(entity instanceof class_1657)) {
                // 던전 내 모든 플레이어를 탐색하여 패시브 발동 여부 확인
                boolean hasVermin = false;
                // Every player in the level is scanned, not only nearby ones. So one player
                // anywhere in the dungeon with the VERMIN affix is enough to enable the effect.
                List<? extends class_1657> players = entity.method_37908().method_18456();
                for (class_1657 p : players) {
                    if (p instanceof PlayerExtension pe) {
                        class_2487 pdata = pe.getPersistentData();
                        if(pdata.method_10545("ActiveDungeonAffixes")) {
                            class_2499 list = pdata.method_10554("ActiveDungeonAffixes", 8);
                            for(int i=0; i<list.size(); i++) {
                                if(list.method_10608(i).equals("VERMIN")) {
                                    hasVermin = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The inner break only leaves the affix list, so this second break is what
                    // ends the player scan once VERMIN is found.
                    if(hasVermin) break;
                }

                if (hasVermin) {
                    // 30% 확률로 실버피쉬 소환
                    if (entity.method_37908().field_9229.method_43057() < 0.3f) {
                        // Entity creation can return null, which is why there is a check. The
                        // silverfish takes the dead entity's position and rotation and gets the
                        // dungeon-mob tag before it is added to the level.
                        class_1614 silverfish = class_1299.field_6125.method_5883(entity.method_37908());
                        if (silverfish != null) {
                            silverfish.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
                            silverfish.method_5780("TemplateMod_DungeonMob");
                            entity.method_37908().method_8649(silverfish);
                        }
                    }
                }
            }
            // Pass is returned even when a silverfish was spawned, so the death still goes ahead
            // normally.
            return EventResult.pass();
        });

        // 몬스터 스폰 시 처리
        EntityEvent.ADD.register((entity, level) -> {
            // Levels with this flag set are skipped entirely, so none of the rolls or tags below
            // happen for them.
            if (level.field_9236) return EventResult.pass();

            try {
                // Only mobs accepted by isValidMob get a rarity, and any other entity is let
                // through unchanged.
                if (entity instanceof class_1308 mob && isValidMob(mob)) {
                    // 이미 랭크가 설정된 경우(더블 카운팅 방지) 스킵
                    var scoreboardTags = mob.method_5752();
                    // If the mob already has a rarity tag, its rarity, level and modifiers stay as
                    // they are. Without this check each new add event would reroll them.
                    if (scoreboardTags.stream().anyMatch(tag -> tag.startsWith("TemplateMod_Rarity:"))) {
                        return EventResult.pass();
                    }

                    // Rarity is rolled first because the equipment upgrades, the level range and
                    // the stat bonuses all depend on it.
                    MonsterRarity rarity = rollRarity(level.field_9229, level, mob);

                    // ✅ 랭크 태그 저장
                    mob.method_5780("TemplateMod_Rarity:" + rarity.name());

                    // 1. 장비 처리 로직 및 드랍 확률 설정
                    applyEquipmentLogic(mob, rarity, level.field_9229);

                    // 2. 레벨 부여: 던전 내부에서는 플레이어의 던전 레벨 범위, 그 외엔 등급별 범위
                    int levelValue;
                    if (level.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
                        int[] range = resolveDungeonBoundsNearPlayer(mob);
                        // The level comes from the player's bounds whatever the rarity was. For
                        // example, bounds of 40 to 80 give a 70% chance of 40..59 and otherwise a
                        // weighted pick in 60..80.
                        levelValue = rollLevelInBounds(level.field_9229, range[0], range[1]);
                    } else {
                        // Outside the dungeon, the level range is set by rarity alone. A COMMON
                        // mob gets 1..40, for example.
                        levelValue = rollLevelByRarity(level.field_9229, rarity);
                    }

                    // ✅ 레벨 태그 저장
                    mob.method_5780("TemplateMod_Level:" + levelValue);

                    // 3. 스탯 적용
                    applyRarity(mob, rarity, levelValue);
                }
            } catch (Throwable t) {
                // Any failure above is logged here, and the entity is still let through with
                // whatever tags and gear had already been applied.
                System.err.println("[TemplateMod] MonsterLevelHandler error: " + t.getMessage());
                t.printStackTrace();
            }
            return EventResult.pass();
        });
    }

    private static boolean isValidMob(class_1308 mob) {
        // A mob passes if it is an instance of either of these two types.
        return mob instanceof class_1569 || mob instanceof class_5354;
    }

    /**
     * Rolls one float and walks cumulative weights from rarest to most common. Outside the dungeon
     * the thresholds are 0.001, 0.006, 0.026, 0.076 and 0.276, so about 72.4% of mobs are COMMON.
     * Uncommon's weight never scales with tier.
     */
    private static MonsterRarity rollRarity(class_5819 random, class_1937 level, class_1308 mob) {
        float roll = random.method_43057();

        // Base weights
        float mythicWeight = 0.001f;
        float legendaryWeight = 0.005f;
        float epicWeight = 0.020f;
        float rareWeight = 0.050f;
        float uncommonWeight = 0.200f;
        // Common takes the rest

        // If in dungeon, increase weights based on dungeon tier of nearest player
        if (level.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
            // Tier stays 1 when no player with persistent data is within distance 128.
            int tier = 1;
            List<? extends class_1657> players = level.method_18456();
            double nearest = Double.MAX_VALUE;
            for (class_1657 p : players) {
                double d = p.method_5739(mob);
                // Only the nearest qualifying player's DungeonTier is used. Each closer player
                // overwrites the tier read from a farther one.
                if (d <= 128.0 && p instanceof PlayerExtension pe && d < nearest) {
                    nearest = d;
                    tier = pe.getPersistentData().method_10550("DungeonTier");
                }
            }
            // A stored tier below 1 is raised to 1, so the dungeon bonus is never smaller than the
            // tier-1 one.
            if (tier < 1) tier = 1;
            // At tier 2 the weights become 0.005, 0.025, 0.080 and 0.150 (plus 0.2 uncommon). That
            // gives cumulative cuts of 0.005, 0.030, 0.110, 0.260 and 0.460, so COMMON falls to
            // 54%.
            mythicWeight += tier * 0.002f;
            legendaryWeight += tier * 0.010f;
            epicWeight += tier * 0.030f;
            rareWeight += tier * 0.050f;
        }

        // Because the checks go in order against a running sum, each rarity's chance equals its
        // own weight. Whatever is left above the last cut goes to COMMON.
        float cum = 0.0f;
        cum += mythicWeight;
        if (roll < cum) return MonsterRarity.MYTHIC;
        cum += legendaryWeight;
        if (roll < cum) return MonsterRarity.LEGENDARY;
        cum += epicWeight;
        if (roll < cum) return MonsterRarity.EPIC;
        cum += rareWeight;
        if (roll < cum) return MonsterRarity.RARE;
        cum += uncommonWeight;
        if (roll < cum) return MonsterRarity.UNCOMMON;
        return MonsterRarity.COMMON;
    }

    // 등급별 레벨 범위에서 7:3 분포로 레벨 추첨
    private static int rollLevelByRarity(class_5819 random, MonsterRarity rarity) {
        // Splits the rarity's range into a lower half and an upper half. For COMMON (1..40), 70%
        // of rolls are uniform in 1..20 and the rest go to the weighted upper half, 21..40.
        int[] range = getLevelBounds(rarity);
        int min = range[0];
        int max = range[1];

        // The Math.max guards keep both lengths at least 1, so a single-value range still gives a
        // valid half. Odd lengths put the extra value in the upper half: 90..100 splits into
        // 90..94 and 95..100.
        int fullLen = Math.max(1, max - min + 1);
        int lowerLen = Math.max(1, fullLen / 2); // 하위 50%
        int lowerMax = Math.min(max, min + lowerLen - 1);
        int upperMin = Math.min(max, lowerMax + 1);

        // 70% lower half, 30% upper half with linear-decreasing weights within upper half
        if (random.method_43057() < 0.7f && min <= lowerMax) {
            // The span is at least 1, so the bound passed to the random int is always positive.
            int span = lowerMax - min + 1;
            return min + random.method_43048(span);
        } else {
            // This branch also runs when the lower-half roll fails, which happens 30% of the time.
            return rollInUpperHalfWithWeights(random, upperMin, max);
        }
    }

    /**
     * The ranges overlap on purpose so that rarities share level bands. MYTHIC is the only one
     * that reaches 100.
     */
    private static int[] getLevelBounds(MonsterRarity rarity) {
        return switch (rarity) {
            case COMMON -> new int[]{1, 40};
            case UNCOMMON -> new int[]{20, 60};
            case RARE -> new int[]{30, 70};
            case EPIC -> new int[]{60, 80};
            case LEGENDARY -> new int[]{70, 90};
            case MYTHIC -> new int[]{90, 100};
            default -> new int[]{1, 40};
        };
    }

    /**
     * Picks one of five equal bins over start..end with weights 10, 8, 6, 4 and 2 out of 30, so
     * lower levels in the range are more likely. For 21..40 the bins are 21–24 (1/3 chance) up to
     * 37–40 (1/15 chance).
     */
    private static int rollInUpperHalfWithWeights(class_5819 random, int start, int end) {
        // A reversed range returns its end value and skips the roll.
        if (start > end) return end; // safety
        int len = end - start + 1;
        // 5 bins with linearly decreasing weights: 10,8,6,4,2 (sum=30)
        int[] weights = new int[]{10, 8, 6, 4, 2};
        int total = 30;
        // The value r falls in [0, 30), so one of the five bins always matches before the loop
        // ends.
        float r = random.method_43057() * total;
        float acc = 0f;
        int bin = 0;
        for (int i = 0; i < weights.length; i++) {
            acc += weights[i];
            if (r < acc) { bin = i; break; }
        }
        int binCount = 5;
        // The bin bounds come from floored fractions of the length. For 95..100 (length 6), bin 0
        // is 95..95 and bin 4 is 99..100.
        int binStart = start + (int)Math.floor(len * (bin / (double)binCount));
        int binEnd = start + (int)Math.floor(len * ((bin + 1) / (double)binCount)) - 1;
        // When the range is shorter than five values, a bin can compute an end below its start.
        // These clamps make it a single value inside the range instead; for example, 5..5 always
        // yields 5.
        binStart = Math.min(binStart, end);
        binEnd = Math.min(Math.max(binEnd, binStart), end);
        return binStart + random.method_43048(binEnd - binStart + 1);
    }

    // 던전 전용: 가장 가까운 플레이어의 현재 던전 레벨 범위 조회 후 그 범위를 사용
    private static int[] resolveDungeonBoundsNearPlayer(class_1308 mob) {
        // These defaults are used when no player with persistent data is within distance 128, or
        // when that player lacks either stored bound.
        int min = 30;
        int max = 70;
        var level = mob.method_37908();
        List<? extends class_1657> players = level.method_18456();
        double best = Double.MAX_VALUE;
        PlayerExtension target = null;
        for (class_1657 p : players) {
            double d = p.method_5739(mob);
            // Keeps the closest qualifying player. Ties keep whichever player came first in the
            // list.
            if (d <= 128.0 && p instanceof PlayerExtension pe) {
                if (d < best) { best = d; target = pe; }
            }
        }
        if (target != null) {
            class_2487 data = target.getPersistentData();
            // Both keys have to be present; if only one is stored, the whole 30–70 default is
            // kept.
            if (data.method_10545("DungeonMinLevel") && data.method_10545("DungeonMaxLevel")) {
                min = data.method_10550("DungeonMinLevel");
                max = data.method_10550("DungeonMaxLevel");
                // The minimum is clamped up to 1 and the maximum down to 100, and then the two are
                // swapped if they are reversed. Stored values of 80 and 40, for example, become
                // 40..80.
                if (min < 1) min = 1; if (max > 100) max = 100; if (min > max) { int t = min; min = max; max = t; }
            }
        }
        return new int[]{min, max};
    }

    // 던전 전용: 지정 범위를 그대로 사용하되 상위 30% 분포 유지
    private static int rollLevelInBounds(class_5819 random, int min, int max) {
        // Uses the same 70/30 split as rollLevelByRarity, but on bounds passed in by the caller.
        // With 50..50, both branches return 50.
        int fullLen = Math.max(1, max - min + 1);
        int lowerLen = Math.max(1, fullLen / 2);
        int lowerMax = Math.min(max, min + lowerLen - 1);
        int upperMin = Math.min(max, lowerMax + 1);
        if (random.method_43057() < 0.7f && min <= lowerMax) {
            int span = lowerMax - min + 1;
            return min + random.method_43048(span);
        } else {
            return rollInUpperHalfWithWeights(random, upperMin, max);
        }
    }

    /**
     * Rounds probabilistically so that the average matches the exact product. For example, 5 × 1.3
     * = 6.5 gives 6, or 7 with probability 0.5; whole results are returned unchanged.
     */
    public static int applyMultiplier(int baseValue, float multiplier, class_5819 random) {
        float result = baseValue * multiplier;
        int integerPart = (int) result;
        float fractionPart = result - integerPart;
        if (fractionPart > 0.0f && random.method_43057() < fractionPart) return integerPart + 1;
        return integerPart;
    }

    /**
     * The whole flow is: set drop chances, possibly add new gear, upgrade gear if not COMMON, then
     * set drop chances again.
     */
    private static void applyEquipmentLogic(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        // This first pass covers only the gear the mob was already wearing when it was added.
        setEquipmentDropChanceToFixed(mob);

        // EXTRA_EQUIP_CHANCE (30%) 확률로만 장비를 장착합니다.
        if (random.method_43057() < EXTRA_EQUIP_CHANCE) {
            // New gear is added only 30% of the time, and it only goes into empty slots.
            equipRandomSet(mob, rarity, random);
        }

        if (rarity != MonsterRarity.COMMON) {
            // This runs over every occupied slot, including items just equipped above. Items that
            // already hold upgrade or refined keys are passed over by the checks in
            // enhanceEquipmentStack.
            enhanceExistingEquipment(mob, rarity, random);
        }

        // The final pass makes sure every occupied slot ends at 10%, whatever the steps above
        // changed.
        setEquipmentDropChanceToFixed(mob); // 최종 드랍 확률 재설정
    }

    /**
     * Empty slots are skipped, so their drop chances are left unchanged.
     */
    private static void setEquipmentDropChanceToFixed(class_1308 mob) {
        for (class_1304 slot : class_1304.values()) {
            if (!mob.method_6118(slot).method_7960()) {
                mob.method_5946(slot, EQUIPMENT_DROP_CHANCE);
            }
        }
    }

    /**
     * Shuffles five candidate slots and fills the first 1 to 5 of them. The chosen slots are
     * always distinct, but any slot that is already occupied is left alone.
     */
    private static void equipRandomSet(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        List<class_1304> allSlots = new ArrayList<>();
        allSlots.add(class_1304.field_6173);
        allSlots.add(class_1304.field_6169);
        allSlots.add(class_1304.field_6174);
        allSlots.add(class_1304.field_6172);
        allSlots.add(class_1304.field_6166);

        // The shuffle uses a java.util.Random seeded from the level's random source. That keeps it
        // tied to the same random source as the other rolls.
        Collections.shuffle(allSlots, new Random(random.method_43055()));
        // The slot count runs from 1 to 5, and it never goes past the list size.
        int slotCount = 1 + random.method_43048(5);

        for (int i = 0; i < slotCount; i++) {
            class_1304 slot = allSlots.get(i);
            if (mob.method_6118(slot).method_7960()) {
                class_1799 stack = createRandomTierEquipment(slot, random);
                if (!stack.method_7960()) {
                    // The item is upgraded before it is equipped, so the mob receives the finished
                    // stack.
                    if (rarity != MonsterRarity.COMMON) enhanceEquipmentStack(stack, slot, rarity, random);
                    mob.method_5673(slot, stack);
                    mob.method_5946(slot, EQUIPMENT_DROP_CHANCE);
                }
            }
        }
    }

    /**
     * Chooses one of four items for the slot, each with equal chance. The tier is always 0 to 3,
     * so the inner defaults only make each switch complete.
     */
    private static class_1799 createRandomTierEquipment(class_1304 slot, class_5819 random) {
        int tier = random.method_43048(4);

        switch (slot) {
            case field_6173:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8091);
                    case 1 -> new class_1799(class_1802.field_8845);
                    case 2 -> new class_1799(class_1802.field_8371);
                    case 3 -> new class_1799(class_1802.field_8802);
                    default -> class_1799.field_8037;
                };
            case field_6169:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8267);
                    case 1 -> new class_1799(class_1802.field_8862);
                    case 2 -> new class_1799(class_1802.field_8743);
                    case 3 -> new class_1799(class_1802.field_8805);
                    default -> class_1799.field_8037;
                };
            case field_6174:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8577);
                    case 1 -> new class_1799(class_1802.field_8678);
                    case 2 -> new class_1799(class_1802.field_8523);
                    case 3 -> new class_1799(class_1802.field_8058);
                    default -> class_1799.field_8037;
                };
            case field_6172:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8570);
                    case 1 -> new class_1799(class_1802.field_8416);
                    case 2 -> new class_1799(class_1802.field_8396);
                    case 3 -> new class_1799(class_1802.field_8348);
                    default -> class_1799.field_8037;
                };
            case field_6166:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8370);
                    case 1 -> new class_1799(class_1802.field_8753);
                    case 2 -> new class_1799(class_1802.field_8660);
                    case 3 -> new class_1799(class_1802.field_8285);
                    default -> class_1799.field_8037;
                };
            // For any slot outside the five cases, this fallback is returned, and equipRandomSet's
            // emptiness check then skips it.
            default:
                return class_1799.field_8037;
        }
    }

    /**
     * Changes the stacks in place, using every slot the mob has.
     */
    private static void enhanceExistingEquipment(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = mob.method_6118(slot);
            if (!stack.method_7960()) enhanceEquipmentStack(stack, slot, rarity, random);
        }
    }

    /**
     * Armor and shields take armor upgrades and armor attributes. Items of the two weapon types
     * take weapon upgrades, but only in the two slots checked here. Anything else is left
     * unchanged.
     */
    private static void enhanceEquipmentStack(class_1799 stack, class_1304 slot, MonsterRarity rarity, class_5819 random) {
        if (stack.method_7960()) return;

        // The tag can be null, and then both flags stay false and the item gets full treatment.
        class_2487 tag = stack.method_7969();
        boolean hasEmeraldUpgrade = tag != null && tag.method_10545("EmeraldUpgradeLevel");
        boolean hasRefinedAttributes = tag != null && tag.method_10545("RefinedAttributes");

        // 방어구/방패 처리
        if (stack.method_7909() instanceof class_1738 || stack.method_7909() instanceof class_1819) {
            int maxArmorLevel = getArmorUpgradeMax(rarity);
            if (!hasEmeraldUpgrade && maxArmorLevel > 0) {
                // The level runs from 1 up to the rarity's maximum. An EPIC mob rolls 1..4 on
                // armor and 1..8 on weapons.
                int armorLevel = 1 + random.method_43048(maxArmorLevel);
                CommonClass.applyArmorUpgradeLevel(stack, armorLevel);
            }
            if (!hasRefinedAttributes && rarity != MonsterRarity.COMMON) {
                applyRandomRefinedAttributes(stack, true, random);
            }
        }
        // 무기 처리
        else if ((slot == class_1304.field_6173 || slot == class_1304.field_6171) &&
                (stack.method_7909() instanceof class_1831 || stack.method_7909() instanceof class_1811)) {
            // COMMON maps to 0, which skips the upgrade. Both callers already avoid COMMON anyway.
            int maxWeaponLevel = getWeaponUpgradeMax(rarity);
            if (!hasEmeraldUpgrade && maxWeaponLevel > 0) {
                int weaponLevel = 1 + random.method_43048(maxWeaponLevel);
                CommonClass.applyWeaponUpgradeLevel(stack, weaponLevel);
            }
            if (!hasRefinedAttributes && rarity != MonsterRarity.COMMON) {
                applyRandomRefinedAttributes(stack, false, random);
            }
        }
    }

    /**
     * These are the armor upgrade caps by rarity, and COMMON falls to the default of 0.
     */
    private static int getArmorUpgradeMax(MonsterRarity r) {
        return switch (r) {
            case UNCOMMON -> 2;
            case RARE -> 3;
            case EPIC -> 4;
            case LEGENDARY -> 5;
            case MYTHIC -> 6;
            default -> 0;
        };
    }

    /**
     * Weapon caps grow faster than armor caps, reaching 16 for MYTHIC.
     */
    private static int getWeaponUpgradeMax(MonsterRarity r) {
        return switch (r) {
            case UNCOMMON -> 2;
            case RARE -> 4;
            case EPIC -> 8;
            case LEGENDARY -> 12;
            case MYTHIC -> 16;
            default -> 0;
        };
    }

    /**
     * Picks three distinct attributes from the five in the pool, gives each a value between 0.05
     * and 0.15, and stores them unlocked.
     */
    private static void applyRandomRefinedAttributes(class_1799 item, boolean isArmor, class_5819 random) {
        List<RefinedAttribute> availableAttributes = new ArrayList<>();
        if (isArmor) {
            availableAttributes.add(RefinedAttribute.ARMOR);
            availableAttributes.add(RefinedAttribute.ARMOR_TOUGHNESS);
            availableAttributes.add(RefinedAttribute.MAX_HEALTH);
            availableAttributes.add(RefinedAttribute.MOVEMENT_SPEED);
            availableAttributes.add(RefinedAttribute.KNOCKBACK_RESISTANCE);
        } else {
            availableAttributes.add(RefinedAttribute.ATTACK_DAMAGE);
            availableAttributes.add(RefinedAttribute.ATTACK_SPEED);
            availableAttributes.add(RefinedAttribute.ATTACK_KNOCKBACK);
            availableAttributes.add(RefinedAttribute.MOVEMENT_SPEED);
            availableAttributes.add(RefinedAttribute.MAX_HEALTH);
        }

        // Shuffling and then taking the first entries gives distinct attributes without needing
        // repeated draws.
        Collections.shuffle(availableAttributes, new Random(random.method_43055()));
        int count = Math.min(3, availableAttributes.size());

        // The new list is written into this tag and replaces any earlier RefinedAttributes entry
        // on the item.
        class_2487 tag = item.method_7948();
        class_2499 attributesList = new class_2499();

        for (int i = 0; i < count; i++) {
            RefinedAttribute attr = availableAttributes.get(i);
            class_2487 attrTag = new class_2487();
            attrTag.method_10582("AttributeName", attr.name());

            // 약 10% 확률로 15%(0.15) 강화 시도
            double value;
            // There is a 10% chance of exactly 0.15. Otherwise the value is uniform in [0.05,
            // 0.15), so 0.15 itself is only reached through this branch.
            if (random.method_43057() < 0.10f) {
                value = 0.15; // 15%
            } else {
                // 5% ~ 15%
                value = 0.05 + (random.method_43058() * 0.10);
            }

            attrTag.method_10549("AttributeValue", value);
            attrTag.method_10556("Locked", false);
            attributesList.add(attrTag);
        }

        tag.method_10566("RefinedAttributes", attributesList);

        // 태그 데이터가 설정된 후 실제 아이템 스택에 적용
        RefiningHandler.updateRefinedAttributes(item);
    }

    /**
     * Stores the level and rarity, works out the health, damage and speed bonuses, applies the
     * dungeon affixes, and then sets attribute modifiers under fixed ids.
     */
    private static void applyRarity(class_1308 mob, MonsterRarity rarity, int level) {
        // 레벨과 등급을 엔티티 데이터에 저장
        // 1. NBT extension 방식 (EntityExtension)
        if (mob instanceof EntityExtension ee) {
            // The level and rarity are saved in both persistent stores, whichever of them the mob
            // supports.
            ee.getPersistentData().method_10569("TemplateMod_MonsterLevel", level);
            ee.getPersistentData().method_10582("TemplateMod_MonsterRarity", rarity.name());
        }

        // 2. MobDataExtension 방식
        if (mob instanceof MobDataExtension mde) {
            mde.template$setLevel(level);
            mde.template$setRarity(rarity.name());
        }

        // 이름표 표시
        mob.method_5880(true);

        // Each bonus is a fraction added to 1 by the multiplicative modifiers below, so 0 leaves
        // the stat unchanged.
        double healthBonus = 0.0D;
        double damageBonus = 0.0D;
        double speedBonus = 0.0D;

        // 고정 보너스 (등급별 기본 체력/공격력 추가)
        switch (rarity) {
            // COMMON gets no fixed bonus and only the per-level growth.
            case UNCOMMON: healthBonus = 0.5; damageBonus = 0.3; break;
            case RARE:     healthBonus = 1.0; damageBonus = 0.8; break;
            case EPIC:     healthBonus = 4.0; damageBonus = 2.0; break;
            case LEGENDARY: healthBonus = 8.0; damageBonus = 4.8; break;
            case MYTHIC:   healthBonus = 16.0; damageBonus = 8.0; break;
        }

        // 레벨당 증가 계수
        double healthPerLevel = 0.0;
        double damagePerLevel = 0.0;

        // Only EPIC and higher get a speed bonus, and it does not scale with level.
        switch (rarity) {
            case COMMON:    healthPerLevel = 0.01; damagePerLevel = 0.01; break;
            case UNCOMMON:  healthPerLevel = 0.02; damagePerLevel = 0.02; break;
            case RARE:      healthPerLevel = 0.04; damagePerLevel = 0.03; break;
            case EPIC:      healthPerLevel = 0.08; damagePerLevel = 0.04; speedBonus = 0.2; break;
            case LEGENDARY: healthPerLevel = 0.16; damagePerLevel = 0.06; speedBonus = 0.3; break;
            case MYTHIC:    healthPerLevel = 0.5; damagePerLevel = 0.1; speedBonus = 0.5; break;
        }

        // For example, an EPIC mob at level 70 gets health 4.0 + 0.08 × 70 = 9.6 (×10.6 max
        // health) and damage 2.0 + 0.04 × 70 = 4.8. A COMMON mob at level 20 gets ×1.2 on both.
        healthBonus += healthPerLevel * level;
        damageBonus += damagePerLevel * level;

        // 던전 전용 몬스터 패시브 처리 (매 스폰 시 실시간 판정)
        double extraAttackSpeed = 0;
        if (mob.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
            boolean hasRage = false;
            boolean hasBerserk = false;
            // Affixes are gathered from every player in the level, not only the nearest one. This
            // matches the death listener.
            List<? extends class_1657> players = mob.method_37908().method_18456();
            for (class_1657 p : players) {
                if (p instanceof PlayerExtension pe) {
                    class_2487 pdata = pe.getPersistentData();
                    if(pdata.method_10545("ActiveDungeonAffixes")) {
                        class_2499 list = pdata.method_10554("ActiveDungeonAffixes", 8);
                        for(int i=0; i<list.size(); i++) {
                            String affix = list.method_10608(i);
                            if(affix.equals("RAGE")) hasRage = true;
                            if(affix.equals("BERSERK")) hasBerserk = true;
                        }
                    }
                }
                // The scan stops early only once both affixes have been found.
                if(hasRage && hasBerserk) break;
            }

            if (hasRage) {
                // RAGE multiplies the final factor by 1.2. For example, 9.6 becomes (10.6 × 1.2) −
                // 1 = 11.72.
                healthBonus = (1.0 + healthBonus) * 1.2 - 1.0;
                damageBonus = (1.0 + damageBonus) * 1.2 - 1.0;
            }
            if (hasBerserk) {
                // BERSERK adds +25% attack speed through its own modifier below.
                extraAttackSpeed = 0.25;
            }
        }

        // 체력 보너스 적용 (곱연산: 최대 체력 × (1.0 + health))
        class_1324 healthAttr = mob.method_5996(class_5134.field_23716);
        if (healthAttr != null) {
            // The old modifier with the same id is removed first, so a second call does not stack
            // bonuses.
            healthAttr.method_6200(HEALTH_MODIFIER_UUID);
            class_1322 healthMod = new class_1322(HEALTH_MODIFIER_UUID, "Monster Rarity Health", healthBonus, class_1322.class_1323.field_6331);
            healthAttr.method_26837(healthMod);
            // Health is set from the raised value right after the modifier is added, so the mob
            // starts at its new maximum.
            mob.method_6033(mob.method_6063());
        }

        // 공격력 보너스 적용 (곱연산: 공격력 × (1.0 + damage))
        class_1324 damageAttr = mob.method_5996(class_5134.field_23721);
        if (damageAttr != null) {
            // Attributes can be absent on some mobs, and the null checks skip those.
            damageAttr.method_6200(DAMAGE_MODIFIER_UUID);
            class_1322 damageMod = new class_1322(DAMAGE_MODIFIER_UUID, "Monster Rarity Damage", damageBonus, class_1322.class_1323.field_6331);
            damageAttr.method_26837(damageMod);
        }

        // 잔혹함(Berserk) 패시브 적용: 공격 속도 상승
        if (extraAttackSpeed != 0) {
            class_1324 atkSpeedAttr = mob.method_5996(class_5134.field_23723);
            if (atkSpeedAttr != null) {
                // This id is fixed in the same way as the class constants, so a repeat call
                // replaces the bonus instead of stacking it.
                UUID berserkUUID = UUID.fromString("f3f3f3f3-f3f3-f3f3-f3f3-f3f3f3f3f3f3");
                atkSpeedAttr.method_6200(berserkUUID);
                atkSpeedAttr.method_26837(new class_1322(berserkUUID, "Berserk Affix Attack Speed", extraAttackSpeed, class_1322.class_1323.field_6331));
            }
        }

        // 이동 속도 보너스 적용
        if (speedBonus != 0.0D) {
            // Speed is changed only when a rarity set a bonus, so mobs below EPIC keep their
            // attribute untouched.
            class_1324 speedAttr = mob.method_5996(class_5134.field_23719);
            if (speedAttr != null) {
                speedAttr.method_6200(SPEED_MODIFIER_UUID);
                class_1322 speedMod = new class_1322(SPEED_MODIFIER_UUID, "Monster Rarity Speed", speedBonus, class_1322.class_1323.field_6331);
                speedAttr.method_26837(speedMod);
            }
        }
    }
}
