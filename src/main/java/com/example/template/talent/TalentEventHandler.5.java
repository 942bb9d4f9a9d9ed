package com.example.template.talent;
import com.example.template.ModEffects;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;
import java.util.Random;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1665;
import net.minecraft.class_1669;
import net.minecraft.class_1674;
import net.minecraft.class_1685;
import net.minecraft.class_1687;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class TalentEventHandler {
    private static final Random RANDOM = new Random();

    private static boolean hasYuban11InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 幸运类在第5格（index 4）
                if (items.size() > 4) {
                    class_1799 stack = class_1799.method_7915(items.method_10602(4));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN11.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban2InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 岩石类在第8,9格 (index 7, 8)
                for (int i = 7; i <= 8; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN2.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasYuban9InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN9.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban4InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN4.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban17InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN17.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban13InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN13.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban16InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN16.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban19InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN19.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban20InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN20.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasYuban22InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN22.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static int getRunePanelSlotCount(class_3222 player) {
        int count = 0;
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 统计所有非空槽位
                for (int i = 0; i < items.size(); i++) {
                    class_1799 stack = class_1799.method_7915(items.method_10602(i));
                    if (!stack.method_7960()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static boolean hasYuban18InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 岩石类在第8,9格 (index 7, 8)
                for (int i = 7; i <= 8; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN18.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static float modifyPlayerDamage(class_3222 attacker, class_1309 target, float originalDamage,
            class_1282 source) {
        float damage = originalDamage;

        // --- 符文效果 ---

        // 饱食度越高伤害越高
        if (hasYuban3InStrongSlots(attacker)) {
            int foodLevel = attacker.method_7344().method_7586();
            if (foodLevel > 0) {
                damage *= (1.0F + (foodLevel * ModConfig.YUBAN3_DAMAGE_PER_FOOD));
            }
        }

        // 额外伤害 + 双倍暴击
        if (hasYuban12InStrongSlots(attacker)) {
            damage *= 1.1F; // 额外 10%
            if (RANDOM.nextFloat() < 0.03F) { // 3% 暴击率
                damage *= 2.0F;
                // 暴击粒子特效
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11205,
                            target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        // 煌火效果
        class_1293 inferno = target.method_6112(ModEffects.INFERNO.get());
        if (inferno != null && target.method_5809()) { // 对燃烧中的目标更有效
            int level = Math.max(0, inferno.method_5578()); // 允许 Lv0
            float bonus = 0.15F + 0.05F * level; // 0->15%, 1->20%
            damage *= (1.0F + bonus);
        }

        // 强火焰
        if (hasYuban8InWisdomSlots(attacker)) {
            target.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 100, 0));
            target.method_20803(Math.max(target.method_20802(), 100)); // 5 seconds
            target.method_5639(5); // Ignite directly
        }

        // 诅咒王的特殊攻击
        if (source.method_5526() instanceof class_1687 skullEnt) {
            // Check NBT marker
            if (skullEnt.method_5752().contains("CurseKingBomb")) {
                // Extra eye blindness effect
                target.method_6092(new class_1293(class_1294.field_5920, 100, 0));

                // Explode on impact
                class_1937 level = target.method_37908();
                class_1297 owner = skullEnt.method_24921();

                level.method_8437(owner, skullEnt.method_23317(), skullEnt.method_23318(), skullEnt.method_23321(), 1.5F,
                        class_1937.class_7867.field_40888);

                // Remove self (skull)
                skullEnt.method_31472();

                return 7.0F; // 伤害 7
            }
        }

        // 神之眼：距离越远伤害越高
        if ((Object) source.method_5526() instanceof class_1665 arrow
                && TalentData.hasTalent(attacker, TalentType.LEGEND_GOD_EYE)) {
            arrow.method_5875(true);
            double distance = attacker.method_5739(target);
            float bonus = (float) (Math.floor(distance / 10.0) * 0.3);
            bonus = Math.min(bonus, 3.6f); // 最多 +360%

            damage *= (1.0f + bonus);
        }

        // 幻影狙击手（箭矢加成）
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_GHOST_SNIPER)
                && (Object) source.method_5526() instanceof class_1665) {
            damage *= 2.0f;
        }

        // 影舞者的暴击
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_DANCER)) {
            if (RANDOM.nextFloat() < 0.5f) {
                damage *= 2.0f;

                // 暴击粒子特效
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11249,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
            }
        }

        // 奥术火球 / 冰球
        if (source.method_5526() instanceof class_1674 fb) {
            if (fb.method_5752().contains("ArcaneFireball")) {
                // 引燃目标并播放粒子
                target.method_5639(5);
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11240,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                return target.method_6063() * 0.3f; // 30% max health
            } else if (fb.method_5752().contains("ArcaneIceball")) {
                target.method_6092(new class_1293(class_1294.field_5909, 200, 1)); // Slowness II
                // 缓慢粒子
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_28013,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                return target.method_6063() * 0.1f; // 10% max health
            }
        }

        // 正义之刃：按护甲值追加伤害
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            float armor = attacker.method_6096();
            damage += (armor * 0.20f);
        }

        // 大法师：几率召唤尖牙
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ARCHMAGE)) {
            if (RANDOM.nextFloat() < ModConfig.ULTIMATE_ARCHMAGE_FANG_CHANCE) {
                class_1669 fangs = new class_1669(
                        attacker.method_37908(),
                        target.method_23317(), target.method_23318(), target.method_23321(),
                        target.method_36454(), 0, attacker);
                attacker.method_37908().method_8649(fangs);
                target.method_5643(attacker.method_48923().method_48831(), ModConfig.ULTIMATE_ARCHMAGE_FANG_DAMAGE);
            }
        }

        // 攻速叠加
        if (hasYuban21InStrongSlots(attacker) && attacker instanceof PlayerExtension ext) {
            class_2487 tag = ext.getPersistentData();
            long currentTime = attacker.method_37908().method_8510();

            float speed = tag.method_10583("Yuban21AttackSpeedBonus");

            // Stack the effect
            float maxSpeed = ModConfig.YUBAN21_MAX_SPEED;
            float stepSpeed = ModConfig.YUBAN21_SPEED_PER_HIT;
            float newSpeed = Math.min(maxSpeed, speed + stepSpeed);

            tag.method_10548("Yuban21AttackSpeedBonus", newSpeed);
            tag.method_10544("Yuban21LastHitTime", currentTime);

            TalentAttributeHandler.updateAttributes(attacker);
        }

        // 风暴召唤者：雷雨天增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_STORM_CALLER)) {
            if (attacker.method_37908().method_8419()) { // isThundering
                damage *= 1.5f;
            }
        }

        // 对水生生物额外伤害
        if (hasYuban7InLuckSlot(attacker)) {
            if (target.method_6046() == class_1310.field_6289) {
                damage *= 1.5f; // Aquatic bonus
            }
        }

        // 虚空行者
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VOID_WALKER)) {
            damage *= 1.2f;
        }

        // 矿工：手持镐时增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_MINER)) {
            class_1799 main = attacker.method_6047();
            if ((Object) main.method_7909() instanceof class_1810) {
                damage *= 2.0f;
            }
        }

        // 狂战士：按已损失生命比例增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_BERSERKER)) {
            float maxHealth = attacker.method_6063();
            float health = attacker.method_6032();
            float missing = maxHealth - health;
            float percent = missing / maxHealth;
            if (percent > 0)
                damage *= (1.0f + percent);
        }

        // 狙击手：投射物距离加成
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_SNIPER) && source.method_48790()) {
            double dist = attacker.method_5739(target);
            float bonus = (float) (dist * 0.03f); // 3% per block
            if (bonus > 1.5f)
                bonus = 1.5f; // Cap at 150%
            damage *= (1.0f + bonus);
        }

        // 吸血鬼
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE)) {
            if (attacker.method_6032() >= attacker.method_6063()) {
                damage *= 1.2f; // +20% if full HP
            }
        }

        // 术士：目标有负面效果时增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
            long effectCount = target.method_6026().stream()
                    .filter(e -> !e.method_5579().method_5573())
                    .count();
            if (effectCount > 0)
                damage *= 1.15f;
        }

        // 刺客
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ASSASSIN)) {
            // Backstab bonus
            double angle = attacker.method_5720().method_1026(target.method_5720());
            if (angle > 0.4) { // Rough estimation for narrow forward angle
                damage *= (1.0f + ModConfig.LEGEND_ASSASSIN_BACKSTAB_DAMAGE);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(),
                        attacker.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 1.0f);
            }
        }

        // 屠龙猎手
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER)) {
            if (!target.method_5822()) {
                damage *= 2.0f;
            }
        }

        // 风暴领主 (Storm Lord)
        if (source.method_5529() instanceof class_3222 p) {
            if (TalentData.hasTalent(p, TalentType.LEGEND_STORM_LORD)) {
                // Approximate "Near Target" by proximity (6 blocks)
                if (p.method_5858(target) <= 36.0) { // 6 blocks squared
                    damage *= 1.40f; // +40% total (1.4x)
                }
            }
        }

        // Paladin
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_PALADIN)) {
            if (target.method_6046() == class_1310.field_6289)
                damage *= 1.5f;
        }

        // --- Emerald Upgrade Logic (Damage) ---
        if ((Object) source.method_5526() instanceof class_1665
                || (Object) source.method_5526() instanceof class_1685) {

            class_1799 main = attacker.method_6047();
            class_1799 off = attacker.method_6079();
            int emeraldLevel = 0;

            if (ItemTypeUtils.isRangedWeapon(main)) {
                emeraldLevel = main.method_7985()
                        ? main.method_7969().method_10550("EmeraldUpgradeLevel")
                        : 0;
            } else if (ItemTypeUtils.isRangedWeapon(off)) {
                emeraldLevel = off.method_7985() ? off.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            }

            if (emeraldLevel > 0) {
                damage += emeraldLevel;

                if (emeraldLevel >= 24) {
                    damage *= 1.1f; // Additional x1.1 at high level
                }
            }
        }

        return damage;
    }

}
