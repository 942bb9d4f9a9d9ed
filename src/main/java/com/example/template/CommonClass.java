/*
 * Runs the item-reinforcement, forging-table and dungeon gameplay on shared static state. A stone
 * held with a target item in the other hand, or placed in a forging table, is dispatched by stone
 * type to the upgrade, lucky, breakthrough, refining or locking logic, which rolls 1 to 100
 * against a success rate and writes levels into the item's NBT. init registers the config,
 * registries, the /puyu team commands and the event hooks, all of which call back into these
 * methods. Using a dungeon stone puts a timed entry into PENDING_DUNGEON for the player or the
 * accepted team members. tickPendingDungeonTeleport later turns that entry into a teleport that
 * builds one structure per seed, fills its chests and schedules a mob wave through PENDING_SPAWNS.
 * returnFromDungeon reverses the per-player state and clears the dimension once no players remain
 * there.
 */
package com.example.template;

import com.example.template.armor.ArmorLevelingHandler;
import com.example.template.block.entity.ForgingTableBlockEntity;
import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.DungeonAffix;
import com.example.template.item.DungeonRefiningHandler;
import com.example.template.item.ItemTypeUtils;
import com.example.template.monster.MonsterLevelHandler;
import com.example.template.network.NetworkHandler;
import com.example.template.refining.RefiningHandler;
import com.example.template.smashing.SmashingHandler;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentEventHandler;
import com.example.template.talent.TalentType;
import com.example.template.team.TeamManager;
import com.example.template.tool.ToolLevelingHandler;
import com.example.template.weapon.WeaponLevelingHandler;
import com.google.common.collect.Multimap;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1766;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

// 使用 dev.architectury 原生事件
public class CommonClass {
    /**
     * Namespace for every identifier this class builds, including the dungeon dimension key and
     * the structure template ids looked up in buildCustomNbtDungeon.
     */
    public static final String MOD_ID = "puyu";
    /**
     * Every dungeon-only rule compares a level's key against this value: the mob spawn filter, the
     * respawn cleanup, the empty-level cleanup tick and the checks in the stone and teleport
     * paths.
     */
    public static final class_5321<class_1937> DUNGEON_LEVEL_KEY = class_5321.method_29179(class_7924.field_41223, new class_2960(MOD_ID, "dungeon"));
    public static final class_5321<class_2874> DUNGEON_TYPE_KEY = class_5321.method_29179(class_7924.field_41241, new class_2960(MOD_ID, "dungeon_type"));
    
    public static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    public static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    
    private static final UUID[] ARMOR_MODIFIER_UUID_PER_SLOT = new UUID[]{
        UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
        UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")
    };
    private static final UUID EMERALD_ATTACK_BONUS_ID = UUID.fromString("c0c0c0c0-c0c0-c0c0-c0c0-c0c0c0c0c0c0");
    private static final UUID ARMOR_BONUS_HEAD_ID = UUID.fromString("a1a1a1a1-a1a1-a1a1-a1a1-a1a1a1a1a1a1");
    private static final UUID ARMOR_BONUS_CHEST_ID = UUID.fromString("a2a2a2a2-a2a2-a2a2-a2a2-a2a2a2a2a2a2");
    private static final UUID ARMOR_BONUS_LEGS_ID = UUID.fromString("a3a3a3a3-a3a3-a3a3-a3a3-a3a3a3a3a3a3");
    private static final UUID ARMOR_BONUS_FEET_ID = UUID.fromString("a4a4a4a4-a4a4-a4a4-a4a4-a4a4a4a4a4a4");
    private static final UUID TOUGHNESS_BONUS_HEAD_ID = UUID.fromString("b1b1b1b1-b1b1-b1b1-b1b1-b1b1b1b1b1b1");
    private static final UUID TOUGHNESS_BONUS_CHEST_ID = UUID.fromString("b2b2b2b2-b2b2-b2b2-b2b2-b2b2b2b2b2b2");
    private static final UUID TOUGHNESS_BONUS_LEGS_ID = UUID.fromString("b3b3b3b3-b3b3-b3b3-b3b3-b3b3b3b3b3b3");
    private static final UUID TOUGHNESS_BONUS_FEET_ID = UUID.fromString("b4b4b4b4-b4b4-b4b4-b4b4-b4b4b4b4b4b4");
    private static final UUID TOOL_SPEED_BONUS_ID = UUID.fromString("d0d0d0d0-d0d0-d0d0-d0d0-d0d0d0d0d0d0");
    private static final UUID TOOL_MAX_LEVEL_BONUS_ID = UUID.fromString("e0e0e0e0-e0e0-e0e0-e0e0-e0e0e0e0e0e0");
    private static final UUID SHIELD_ARMOR_MAINHAND_ID = UUID.fromString("f1f1f1f1-f1f1-f1f1-f1f1-f1f1f1f1f1f1");
    private static final UUID SHIELD_ARMOR_OFFHAND_ID = UUID.fromString("f2f2f2f2-f2f2-f2f2-f2f2-f2f2f2f2f2f2");

    /**
     * Each recordArea call appends a {min, max} pair here, and cleanupDungeonStructures empties
     * it; the list grows by one pair for every structure built until then.
     */
    private static final List<class_2338[]> DUNGEON_AREAS = new ArrayList<>();
    /**
     * At most one scheduled dungeon entry per player UUID, because a new put replaces the old
     * value. Entries are removed before the teleport runs, so a failed teleport is never retried.
     */
    private static final Map<UUID, PendingDungeonTeleport> PENDING_DUNGEON = new HashMap<>();
    /**
     * First-wave schedule per player, written by executeDungeonTeleport and consumed by
     * tickPendingDungeonTeleport. returnFromDungeon drops it so that leaving early cancels the
     * wave.
     */
    private static final Map<UUID, PendingDungeonSpawn> PENDING_SPAWNS = new HashMap<>();
    // 每个副本种子只建造一次，队员进入同一副本：{入口, 边界最小点, 边界最大点}
    private static final Map<Long, class_2338[]> BUILT_DUNGEONS = new HashMap<>();

    // 自定义地牢结构模板名称列表 (9个)
    public static final List<String> CUSTOM_STRUCTURES = List.of(
        "111", "222", "333", "444", "555", "666", 
        "cherrycastle", "europevilla", "pirateship"
    );

    /**
     * A missing PuyuBreakthroughCount reads as 0, so a fresh book is accepted. A book with counts
     * 0, 1 or 2 is accepted and one with 3 is refused, which matches the three odds in
     * handleBreakthroughItem. Every other item depends on the ItemTypeUtils category checks.
     */
    public static boolean isUpgradable(class_1799 stack) { 
        if (ItemTypeUtils.isEnchantedBook(stack)) {
            int count = stack.method_7948().method_10550("PuyuBreakthroughCount");
            return count < 3;
        }
        return isUpgradableWeapon(stack) || isUpgradableArmor(stack) || isUpgradableTool(stack); 
    }
    public static boolean isUpgradableWeapon(class_1799 stack) { return ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack); }
    public static boolean isUpgradableArmor(class_1799 stack) { return ItemTypeUtils.isArmor(stack); }
    public static boolean isUpgradableTool(class_1799 stack) { return ItemTypeUtils.isTool(stack); }

    /**
     * Compares the item by identity against the seven stone items. The dungeon stone is not among
     * them, so the right-click handler checks it separately after the stone branch.
     */
    public static boolean isModStone(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        return item == ModItems.WEAPON_UPGRADE_STONE.get() || item == ModItems.LUCKY_STONE.get() ||
               item == ModItems.REFINING_STONE.get() || item == ModItems.LOCK_STONE.get() ||
               item == ModItems.SMASHING_STONE.get() || item == ModItems.BREAKTHROUGH_STONE.get() ||
               item == ModItems.GOD_REINFORCEMENT_STONE.get(); 
    }

    /**
     * Dispatches by stone type, and any stone that matches no case leaves success false. Refining,
     * locking and smashing report their own success, so they ignore the upgradable check. The
     * other stones count as used only when the target passes isUpgradable, or when a breakthrough
     * stone meets a dungeon stone.
     */
    private static void processModStoneUse(class_1657 player, class_1799 stone, class_1799 target) {
        boolean success = false;
        boolean upgradable = isUpgradable(target);

        if (stone.method_31574(ModItems.WEAPON_UPGRADE_STONE.get())) {
            if (upgradable) {
                enhanceItem(player, target, stone);
                success = true;
            }
        } else if (stone.method_31574(ModItems.LUCKY_STONE.get())) {
            if (upgradable) {
                applyLuckyStone(player, target, stone);
                success = true;
            }
        } else if (stone.method_31574(ModItems.REFINING_STONE.get())) {
            // A refining stone on a dungeon stone refines the dungeon stone's affixes through
            // DungeonRefiningHandler; on anything else it goes to the item refining handler.
            if (target.method_31574(ModItems.DUNGEON_STONE.get())) {
                success = DungeonRefiningHandler.handleRefining(player, target, stone);
            } else {
                success = RefiningHandler.handleRefining(player, target, stone);
            }
        } else if (stone.method_31574(ModItems.LOCK_STONE.get())) {
            success = RefiningHandler.handleLocking(player, target, stone);
        } else if (stone.method_31574(ModItems.SMASHING_STONE.get())) {
            success = SmashingHandler.handleSmashing(player, target, stone);
        } else if (stone.method_31574(ModItems.BREAKTHROUGH_STONE.get())) {
            // Upgradable gear gets the two-level breakthrough. A dungeon stone is identified or
            // raised in tier instead, which needs a class_3222 player because the dungeon-stone
            // method takes that type.
            if (upgradable) {
                handleBreakthroughItem(player, target, stone);
                success = true;
            } else if (target.method_31574(ModItems.DUNGEON_STONE.get()) && player instanceof class_3222 sp) {
                handleBreakthroughDungeonStone(sp, target, stone);
                success = true;
            }
        } else if (stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get())) {
            if (upgradable) {
                enhanceItem(player, target, stone);
                success = true;
            }
        }
        
        // The failure message is sent only where the level's field_9236 flag is false, which is
        // the same side on which the right-click handler runs this method.
        if (!success && !player.method_37908().field_9236) {
            player.method_7353(class_2561.method_43470("§c无法对该物品使用此功能石！"), true);
        }
    }

    /**
     * Reads the level from EmeraldUpgradeLevel, where a missing tag means 0. It refuses at the
     * cap, and above the dual threshold unless the stone is the god stone. The stone is consumed
     * only after both checks pass, so refusals cost nothing.
     */
    private static void enhanceItem(class_1657 player, class_1799 target, class_1799 stone) {
        class_2487 tag = target.method_7948();
        int currentLevel = tag.method_10550("EmeraldUpgradeLevel");
        
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(target);
        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(target);
        String typeName = ItemTypeUtils.getReinforcementTypeName(target);

        if (currentLevel >= maxLevel) {
            player.method_7353(class_2561.method_43470("§c这件" + typeName + "已经达到最高强化等级！"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }

        // At or above the threshold, ordinary stones stop working and the only upgrade paths left
        // are the god stone or holding two equal items, which is handled by tryDualUpgrade.
        if (currentLevel >= dualThreshold && !stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get())) {
            player.method_7353(class_2561.method_43470("§c等级 >= " + dualThreshold + " 时，必须双持两件同等级同种" + typeName + "进行融合强化！"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }

        // For example, a weapon at +3 uses WEAPON_SUCCESS_RATES[3], and an armour piece past the
        // end of its table reuses the table's last entry.
        int successChance = getReinforcementSuccessRate(target, currentLevel);

        if (stone.method_31574(ModItems.GOD_REINFORCEMENT_STONE.get())) {
            successChance = 100;
            player.method_7353(class_2561.method_43470("§6不殆玉已生效！100% 成功！"), false);
        }

        // The stone is spent before the roll, so it is lost on failure as well as on success; the
        // abilities flag field_7477 skips the shrink.
        if (!player.method_31549().field_7477) stone.method_7934(1);

        // The lucky flag is used once: it doubles the chance and is then removed. For example, 40
        // becomes 80, and 60 becomes 120, which is capped to 100. With the god stone the chance is
        // already 100 and stays there, but the flag is still consumed.
        if (tag.method_10577("UpgradeLucky")) {
            successChance *= 2;
            if (successChance > 100) successChance = 100;
            tag.method_10551("UpgradeLucky");
            player.method_7353(class_2561.method_43470("§d幸运加成已生效！当前成功率：" + successChance + "%"), false);
        }

        // The roll is uniform over 1 to 100 and succeeds when it is at most the chance, so a
        // chance of 100 always succeeds and a chance of 0 never does.
        int roll = player.method_37908().field_9229.method_43048(100) + 1;

        if (roll > successChance) {
            handleReinforcementFailure(player, target, tag, currentLevel);
        } else {
            performReinforcementUpgrade(player, target, tag, currentLevel, 1);
        }
    }

    /**
     * Tools use two config rates split at TOOL_DUAL_THRESHOLD. Armour and weapons index their own
     * rate arrays by the current level and clamp to the last entry. For example, with a 10-entry
     * table, level 12 uses rates[9]. Anything that is neither a tool nor armour falls through to
     * the weapon table.
     */
    private static int getReinforcementSuccessRate(class_1799 stack, int level) {
        if (ItemTypeUtils.isTool(stack)) {
            return (level < ModConfig.TOOL_DUAL_THRESHOLD) ? ModConfig.TOOL_SUCCESS_RATE_LOW : ModConfig.TOOL_SUCCESS_RATE_HIGH;
        } else if (ItemTypeUtils.isArmor(stack)) {
            int[] rates = ModConfig.ARMOR_SUCCESS_RATES;
            return (level < rates.length) ? rates[level] : rates[rates.length - 1]; 
        }
        int[] rates = ModConfig.WEAPON_SUCCESS_RATES;
        return (level < rates.length) ? rates[level] : rates[rates.length - 1]; 
    }

    /**
     * Returns true whenever the click was handled: a successful or failed fusion, and also a level
     * mismatch. It returns false only when the target is below the dual threshold or already at
     * the cap, so the right-click handler then passes the event on.
     */
    private static boolean tryDualUpgrade(class_1657 player, class_1799 target, class_1799 sacrifice) {
        class_2487 targetTag = target.method_7948();
        class_2487 sacrificeTag = sacrifice.method_7948();

        int targetLevel = targetTag.method_10550("EmeraldUpgradeLevel");
        int sacrificeLevel = sacrificeTag.method_10550("EmeraldUpgradeLevel");
        
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(target);
        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(target);
        String typeName = ItemTypeUtils.getReinforcementTypeName(target);

        if (targetLevel >= dualThreshold && targetLevel < maxLevel) {
            // A mismatch changes neither item but still returns true, so the click is consumed and
            // the player only sees the message.
            if (targetLevel != sacrificeLevel) {
                player.method_7353(class_2561.method_43470("§c祭品" + typeName + "等级不匹配！需要一件 +" + targetLevel + " 的同种" + typeName + "。"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
                return true;
            }

            // The sacrifice shrinks before the roll and regardless of creative mode, so both
            // success and failure cost the second item.
            sacrifice.method_7934(1);
            player.method_7353(class_2561.method_43470("§e消耗了祭品" + typeName + "，开始强化..."), true);

            // Fusion uses one flat config rate for every level instead of the per-level tables,
            // and it can still be doubled by the target's lucky flag.
            int successChance = ModConfig.DUAL_UPGRADE_SUCCESS_RATE;

            if (targetTag.method_10577("UpgradeLucky")) {
                successChance *= 2;
                if (successChance > 100) successChance = 100;
                targetTag.method_10551("UpgradeLucky");
                player.method_7353(class_2561.method_43470("§d幸运加成已生效！当前成功率：" + successChance + "%"), false);
            }

            int roll = player.method_37908().field_9229.method_43048(100) + 1;
            if (roll > successChance) {
                handleReinforcementFailure(player, target, targetTag, targetLevel);
            } else {
                performReinforcementUpgrade(player, target, targetTag, targetLevel, 1);
            }

            return true;
        }
        return false;
    }

    /**
     * Has two paths, one for enchanted books and one for gear. A null player means a forging
     * preview: no messages, no stone consumption, a roll fixed at 1 and enchantment index 0. The
     * preview therefore always shows the successful result.
     */
    private static void handleBreakthroughItem(class_1657 player, class_1799 target, class_1799 stone) {
        class_2487 tag = target.method_7948();

        if (ItemTypeUtils.isEnchantedBook(target)) {
            int count = tag.method_10550("PuyuBreakthroughCount");
            if (count >= 3) {
                if (player != null) player.method_7353(class_2561.method_43470("§c该附魔书已达到最大突破次数！"), true);
                return;
            }

            // The stored enchantment list is changed in place and then written back under
            // StoredEnchantments, so the book keeps its other entries in order.
            class_2499 enchants = class_1772.method_7806(target);
            if (enchants.isEmpty()) {
                if (player != null) player.method_7353(class_2561.method_43470("§c该附魔书没有任何魔咒！"), true);
                return;
            }

            if (player != null && !player.method_31549().field_7477) stone.method_7934(1);

            // Odds fall with each earlier success: 80 for the first breakthrough, then 50, then
            // 20. A count of 3 or more never reaches this point.
            int successChance = 0;
            if (count == 0) successChance = 80;
            else if (count == 1) successChance = 50;
            else if (count == 2) successChance = 20;

            // Without a player the roll is 1, which passes any chance of 1 or more, so the preview
            // shows a raised enchantment.
            int roll = player != null ? player.method_37908().field_9229.method_43048(100) + 1 : 1; 
            
            if (roll <= successChance) {
                int randomIndex = player != null ? player.method_37908().field_9229.method_43048(enchants.size()) : 0;
                class_2487 enchantTag = enchants.method_10602(randomIndex);
                int currentLevel = enchantTag.method_10550("lvl");
                
                // Adds exactly one level to the chosen stored enchantment and records the
                // breakthrough, so a book can gain at most three levels in total across its
                // entries.
                enchantTag.method_10569("lvl", currentLevel + 1);
                tag.method_10566("StoredEnchantments", enchants);
                tag.method_10569("PuyuBreakthroughCount", count + 1);

                if (player != null) {
                    player.method_7353(class_2561.method_43470("§d§l突破成功！魔咒等级提升！"), true);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
                }
            } else {
                if (player != null) {
                    player.method_7353(class_2561.method_43470("§c突破失败！附魔书安然无恙。"), true);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
                }
            }
            return;
        }

        // Gear breakthrough raises the reinforcement level by two instead of one, and unlike the
        // book path it can destroy the item.
        int currentLevel = tag.method_10550("EmeraldUpgradeLevel");
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(target);
        String typeName = ItemTypeUtils.getReinforcementTypeName(target);

        // A lucky flag blocks the breakthrough before the stone is spent, so the two stones can
        // never be used on the same roll.
        if (tag.method_10577("UpgradeLucky")) {
            if (player != null) player.method_7353(class_2561.method_43470("§c幸运石与突破石不能同时使用！"), true);
            if (player != null) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }

        // There must be room for two levels. For example, with a cap of 20 the item must be at +18
        // or lower, and at +19 it is refused without using the stone.
        int maxSafeLevel = maxLevel - 1;
        if (currentLevel >= maxSafeLevel) {
            if (player != null) player.method_7353(class_2561.method_43470("§c该" + typeName + "等级过高，无法使用突破石（需连升两级）！"), true);
            return;
        }

        if (player != null && !player.method_31549().field_7477) {
            stone.method_7934(1);
        }

        // Above the dual threshold the base is fixed at 40, and any base gets +10 capped at 100.
        // For example, a table rate of 60 gives 70, and any level past the threshold gives 50.
        int baseChance = getReinforcementSuccessRate(target, currentLevel);
        if (currentLevel >= ItemTypeUtils.getDualReinforcementThreshold(target)) baseChance = 40;
        int successChance = baseChance + 10;
        if (successChance > 100) successChance = 100;

        // A null player rolls 1, which is always at most the chance of 10 or more, so a preview
        // never reaches the failure branch.
        int roll = player != null ? player.method_37908().field_9229.method_43048(100) + 1 : 1;

        // Since the chance is at least 10, the preview's roll of 1 cannot land here, so player is
        // always non-null in this branch and its calls need no null checks.
        if (roll > successChance) {
            player.method_7353(class_2561.method_43470("§c突破失败！"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 1.0f, 1.0f);

            // A failed breakthrough destroys the item on a coin flip, which is a 50 percent chance
            // regardless of the item's level; otherwise the item stays at its old level.
            if (player.method_37908().field_9229.method_43056()) {
                target.method_7934(1);
                player.method_7353(class_2561.method_43470("§4物品已因突破失败而彻底毁坏！"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f);
            } else {
                player.method_7353(class_2561.method_43470("§e幸免于难，物品未毁坏。"), true);
            }

        } else {
            if (player != null) player.method_7353(class_2561.method_43470("§d§l突破成功！等级连升两级！"), true);
            // Success adds two levels through the shared upgrade path, which also clamps the
            // result to the cap and may drop a bonus breakthrough stone.
            performReinforcementUpgrade(player, target, tag, currentLevel, 2);
        }
    }

    /**
     * Penalties depend on the level before the failed attempt. At or above the dual threshold the
     * item has a 25 percent chance of destruction, a 50 percent chance of losing a level and a 25
     * percent chance of no penalty. Below the threshold, at +10 or more, items that are not
     * class_1738 lose a level 20 percent of the time; lower levels are never penalised.
     */
    private static void handleReinforcementFailure(class_1657 player, class_1799 stack, class_2487 tag, int currentLevel) {
        player.method_7353(class_2561.method_43470("§c强化失败！"), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15075, class_3419.field_15248, 1.0f, 1.0f);

        int dualThreshold = ItemTypeUtils.getDualReinforcementThreshold(stack);

        if (currentLevel >= dualThreshold) {
            int penaltyRoll = player.method_37908().field_9229.method_43048(100) + 1; 
            
            // Penalty bands on a 1 to 100 roll: 1 to 25 destroys the item, 26 to 75 downgrades it
            // and 76 to 100 spares it.
            if (penaltyRoll <= 25) { 
                stack.method_7934(1);
                player.method_7353(class_2561.method_43470("§4装备已因强化失败而自毁！"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f);
            } else if (penaltyRoll <= 75) {
                downgradeReinforcement(player, stack, tag, currentLevel); 
            } else {
                player.method_7353(class_2561.method_43470("§e强化失败，但装备安然无恙。"), true);
            }
        } else if (currentLevel >= 10 && !(stack.method_7909() instanceof class_1738)) {
            int roll = player.method_37908().field_9229.method_43048(100) + 1;
            if (roll <= 20) {
                downgradeReinforcement(player, stack, tag, currentLevel);
            }
        }
    }

    /**
     * Level 0 is left alone, so the stored level can never go negative. Otherwise the level drops
     * by exactly one and the name prefix is rebuilt to show it.
     */
    private static void downgradeReinforcement(class_1657 player, class_1799 stack, class_2487 tag, int currentLevel) {
        if (currentLevel <= 0) return;

        int newLevel = currentLevel - 1;
        tag.method_10569("EmeraldUpgradeLevel", newLevel);
        
        updateItemName(stack, tag, newLevel);
        player.method_7353(class_2561.method_43470("§4强化失败，装备等级下降至 +" + newLevel), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14665, class_3419.field_15248, 1.0f, 0.5f);
    }

    /**
     * The first upgrade copies the item's default attribute modifiers into an NBT
     * AttributeModifiers list, looked up with NBT list type 9. The check runs only while no such
     * list exists, so later upgrades do not copy the defaults a second time. The copy covers two
     * slots for every item and four more for armour.
     */
    private static void performReinforcementUpgrade(class_1657 player, class_1799 stack, class_2487 tag, int currentLevel, int levelsToAdd) {
        if (!tag.method_10573("AttributeModifiers", 9)) {
            List<class_1304> slotsToCheck = new ArrayList<>();
            slotsToCheck.add(class_1304.field_6173);
            slotsToCheck.add(class_1304.field_6171);

            if (ItemTypeUtils.isArmor(stack)) {
                slotsToCheck.addAll(Arrays.asList(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169));
            }

            for (class_1304 slot : slotsToCheck) {
                Multimap<class_1320, class_1322> defaults = stack.method_7909().method_7844(slot);
                for (Map.Entry<class_1320, class_1322> entry : defaults.entries()) {
                    addAttributeModifierToNbt(stack, entry.getKey(), entry.getValue(), slot);
                }
            }
        }

        // The new level is clamped to the cap. For example, a breakthrough of +2 from one below
        // the cap lands exactly on the cap, and that is what triggers the full-level message
        // below.
        int newLevel = currentLevel + levelsToAdd;
        int maxLevel = ItemTypeUtils.getMaxReinforcementLevel(stack);
        if (newLevel > maxLevel) newLevel = maxLevel;
        
        tag.method_10569("EmeraldUpgradeLevel", newLevel);
        updateItemName(stack, tag, newLevel);
        if (player != null) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        if (player != null) player.method_7353(class_2561.method_43470("§a强化成功！当前等级: +" + newLevel), true);

        // A bonus breakthrough stone may spawn as a dropped item at the player's feet with the
        // config chance; previews pass a null player and never roll it.
        if (player != null && player.method_37908().field_9229.method_43057() < ModConfig.BREAKTHROUGH_STONE_DROP_CHANCE) {
            class_1542 itemEntity = new class_1542(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(ModItems.BREAKTHROUGH_STONE.get()));
            player.method_37908().method_8649(itemEntity);
            player.method_7353(class_2561.method_43470("§d你意外获得了一块突破石！"), false);
        }

        if (player != null && newLevel == maxLevel) {
            player.method_7353(class_2561.method_43470("§6恭喜！装备已强化至满级！获得额外奖励属性！"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    /**
     * Same preview with an empty lucky slot.
     */
    public static class_1799 getForgingPreview(class_1799 target, class_1799 stone) {
        return getForgingPreview(target, stone, class_1799.field_8037);
    }

    /**
     * Works on a single-item copy, so the forging table's slots never change while a preview is
     * shown. Only lucky, refining, locking and breakthrough stones produce a preview; upgrade and
     * god stones return empty. Lucky and breakthrough run with a null player here, so they send no
     * messages and consume no stones.
     */
    public static class_1799 getForgingPreview(class_1799 target, class_1799 stone, class_1799 lucky) {
        if (target.method_7960() || stone.method_7960()) return class_1799.field_8037;
        class_1799 result = target.method_7972();
        result.method_7939(1);
        boolean valid = false;

        if (stone.method_31574(ModItems.LUCKY_STONE.get())) {
            if (isUpgradable(result)) { applyLuckyStone(null, result, stone); valid = true; }
        } 
        else if (stone.method_31574(ModItems.REFINING_STONE.get())) {
            valid = RefiningHandler.handleRefining(null, result, stone);
        } 
        else if (stone.method_31574(ModItems.LOCK_STONE.get())) { 
            valid = RefiningHandler.handleLocking(null, result, stone); 
        }
        else if (stone.method_31574(ModItems.BREAKTHROUGH_STONE.get())) {
            if (isUpgradable(result)) { handleBreakthroughItem(null, result, stone); valid = true; }
            else if (result.method_31574(ModItems.DUNGEON_STONE.get())) { 
                handleBreakthroughDungeonStone(null, result, stone); 
                valid = true; 
            }
        }

        // The lucky stone in the third slot is applied on top only after the main stone produced a
        // result, so it cannot make a preview valid by itself.
        if (valid && !lucky.method_7960() && lucky.method_31574(ModItems.LUCKY_STONE.get())) {
            applyLuckyStone(null, result, lucky);
        }

        // The PuyuForgingPreview marker separates a preview stack from a real result;
        // processForgingAction removes the same key from the result it produces.
        if (valid) {
            result.method_7948().method_10556("PuyuForgingPreview", true);
            return result;
        }
        return class_1799.field_8037;
    }

    /**
     * Uses slot 0 for the target, 1 for the stone, 2 for the lucky stone and 3 for the output. It
     * refuses while the output slot holds an item. The handlers run on a copy with the real
     * player, so they shrink the stone and lucky stacks inside the block entity directly. Only on
     * success is one target consumed and the result stored in slot 3.
     */
    public static void processForgingAction(class_3222 player, ForgingTableBlockEntity be, int actionType) {
        class_1799 target = be.method_5438(0);
        class_1799 stone = be.method_5438(1);
        class_1799 lucky = be.method_5438(2);
        class_1799 currentOutput = be.method_5438(3);

        if (target.method_7960() || stone.method_7960()) {
            player.method_7353(class_2561.method_43470("§c请放入装备和功能石！"), true);
            return;
        }

        // An occupied output slot would be overwritten by the new result, so forging stops until
        // the player takes it.
        if (!currentOutput.method_7960()) {
            player.method_7353(class_2561.method_43470("§c请先取走输出槽中的物品！"), true);
            return;
        }

        // The copy keeps the target's NBT but has a count of 1, so a stacked target yields one
        // forged item per action.
        class_1799 result = target.method_7972();
        result.method_7939(1);
        boolean success = false;

        if (stone.method_31574(ModItems.LUCKY_STONE.get())) {
            if (isUpgradable(result)) { applyLuckyStone(player, result, stone); success = true; }
        } 
        else if (stone.method_31574(ModItems.REFINING_STONE.get())) {
            success = RefiningHandler.handleRefining(player, result, stone);
        } 
        else if (stone.method_31574(ModItems.LOCK_STONE.get())) { 
            success = RefiningHandler.handleLocking(player, result, stone); 
        }
        else if (stone.method_31574(ModItems.BREAKTHROUGH_STONE.get())) {
            if (isUpgradable(result)) { handleBreakthroughItem(player, result, stone); success = true; }
            else if (result.method_31574(ModItems.DUNGEON_STONE.get())) { 
                handleBreakthroughDungeonStone(player, result, stone); 
                success = true; 
            }
        }

        // Failed combinations leave every slot untouched, because only this branch shrinks the
        // target or writes the output.
        if (success) {
            if (!lucky.method_7960() && lucky.method_31574(ModItems.LUCKY_STONE.get())) {
                applyLuckyStone(player, result, lucky);
            }

            // The marker that a preview may have carried is cleared so the finished item is not
            // treated as a preview.
            result.method_7948().method_10551("PuyuForgingPreview"); 

            // Emptied stacks are replaced with the empty constant, so slots the handlers drained
            // read as empty afterwards.
            target.method_7934(1);
            if (target.method_7960()) be.method_5447(0, class_1799.field_8037);

            if (stone.method_7960()) be.method_5447(1, class_1799.field_8037);

            if (lucky.method_7960()) be.method_5447(2, class_1799.field_8037);

            // The open menu's output slot bound to this block entity is cleared before the block
            // entity's own slot 3 is written, so the menu does not keep showing a stale stack.
            if (player.field_7512 != null) {
                for (class_1735 s : player.field_7512.field_7761) {
                    if (s.field_7871 == be && s.field_7874 == 3) {
                        s.method_7673(class_1799.field_8037);
                        break;
                    }
                }
            }

            // The result goes into the block entity first, and method_5431 then runs on it, so the
            // menu sync below reads the updated slots.
            be.method_5447(3, result); 
            be.method_5431();
            
            // Each menu slot backed by this block entity is reset from slots 0 to 3, and
            // method_7623 then runs on the menu, so the player sees the consumed inputs and the
            // new output at once.
            if (player.field_7512 != null) {
                for(class_1735 s : player.field_7512.field_7761) {
                    if (s.field_7871 == be) {
                        if (s.field_7874 == 0) s.method_7673(be.method_5438(0));
                        if (s.field_7874 == 1) s.method_7673(be.method_5438(1)); 
                        if (s.field_7874 == 2) s.method_7673(be.method_5438(2)); 
                        if (s.field_7874 == 3) s.method_7673(result);
                    }
                }
                player.field_7512.method_7623();
            }

            // The sound plays at the table's position, and method_7346 is then called on the
            // player after the success message.
            player.method_37908().method_8396(null, be.method_11016(), class_3417.field_14559, class_3419.field_15245, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("§a精锻完成，成果已生成在输出槽！"), true);
            player.method_7346(); 

        } else {
            player.method_7353(class_2561.method_43470("§c该物品组合无法在此处进行精锻！"), true);
        }
    }

    /**
     * Config is loaded before the registries and hooks, so success rates and chances are set
     * before any event can read them.
     */
    public static void init() {
        System.out.println("Puyu Mod (Common) initializing...");
        ModConfig.load();
        ModEffects.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModMenuTypes.register();
        
        // Builds /puyu. The reload node requires permission level 2 through method_9259(2), and
        // the team nodes have no permission check. Each handler returns 1 for success and 0 for
        // failure, as Brigadier expects.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, selection) -> {
            dispatcher.register(class_2170.method_9247("puyu")
                .then(class_2170.method_9247("reload")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        // Handlers read ModConfig's static fields each time, so reloaded values
                        // take effect at the next roll without a restart.
                        ModConfig.load();
                        context.getSource().method_9226(() -> class_2561.method_43470("§aPuyu Mod 配置文件已重新加载！"), true);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("team")
                    .then(class_2170.method_9247("create")
                        .then(class_2170.method_9244("name", StringArgumentType.string())
                            .executes(context -> {
                                // createTeam returns null on failure, and the message names two
                                // causes: a taken name, or a creator who already belongs to a
                                // team.
                                String name = StringArgumentType.getString(context, "name");
                                class_3222 player = context.getSource().method_9207();
                                TeamManager manager = TeamManager.get(player.method_51469());
                                if (manager.createTeam(name, player.method_5667()) != null) {
                                    context.getSource().method_9226(() -> class_2561.method_43470("§a成功创建队伍: " + name), true);
                                    return 1;
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c创建队伍失败，可能名称已存在或你已在队伍中。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("join")
                        .then(class_2170.method_9244("name", StringArgumentType.string())
                            .executes(context -> {
                                String name = StringArgumentType.getString(context, "name");
                                class_3222 player = context.getSource().method_9207();
                                TeamManager manager = TeamManager.get(player.method_51469());
                                if (manager.joinTeam(name, player.method_5667())) {
                                    context.getSource().method_9226(() -> class_2561.method_43470("§a成功加入队伍: " + name), true);
                                    return 1;
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c加入队伍失败，请确认队伍是否存在且你不在其他队伍中。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("leave")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            TeamManager manager = TeamManager.get(player.method_51469());
                            // Leaving always reports success, even for a player who was not in any
                            // team.
                            manager.leaveTeam(player.method_5667());
                            context.getSource().method_9226(() -> class_2561.method_43470("§a你已离开队伍。"), true);
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("invite")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                // Only a player who belongs to a team can invite, and the target
                                // is told the exact accept command with the team name.
                                class_3222 inviter = context.getSource().method_9207();
                                class_3222 target = class_2186.method_9315(context, "player");
                                TeamManager manager = TeamManager.get(inviter.method_51469());
                                TeamManager.Team team = manager.getPlayerTeam(inviter.method_5667());
                                
                                if (team != null) {
                                    manager.invitePlayer(inviter.method_5667(), target.method_5667());
                                    target.method_43496(class_2561.method_43470("§e玩家 " + inviter.method_5820() + " 邀请你加入队伍: §b" + team.getName()));
                                    target.method_43496(class_2561.method_43470("§7使用 /puyu team accept " + team.getName() + " 加入。"));
                                    context.getSource().method_9226(() -> class_2561.method_43470("§a已发送邀请给 " + target.method_5820()), true);
                                    return 1;
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c你不在任何队伍中。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("accept")
                        .then(class_2170.method_9244("team", StringArgumentType.string())
                            .executes(context -> {
                                String teamName = StringArgumentType.getString(context, "team");
                                class_3222 player = context.getSource().method_9207();
                                TeamManager manager = TeamManager.get(player.method_51469());
                                
                                // An invite must exist for that exact team name, and it is removed
                                // only after joinTeam succeeds, so a failed join leaves it usable.
                                if (manager.hasInvite(player.method_5667(), teamName)) {
                                    if (manager.joinTeam(teamName, player.method_5667())) {
                                        manager.removeInvite(player.method_5667(), teamName);
                                        context.getSource().method_9226(() -> class_2561.method_43470("§a你已加入队伍: " + teamName), true);
                                        return 1;
                                    } else {
                                        context.getSource().method_9213(class_2561.method_43470("§c加入队伍失败，可能你已在队伍中。"));
                                        return 0;
                                    }
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c你没有来自该队伍的邀请。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("kick")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                // Kicking requires the caller to be the leader and the target to
                                // be a member, and removal reuses leaveTeam for the target.
                                class_3222 leader = context.getSource().method_9207();
                                class_3222 target = class_2186.method_9315(context, "player");
                                TeamManager manager = TeamManager.get(leader.method_51469());
                                TeamManager.Team team = manager.getPlayerTeam(leader.method_5667());
                                if (team != null && team.getLeader().equals(leader.method_5667())) {
                                    if (team.getMembers().contains(target.method_5667())) {
                                        manager.leaveTeam(target.method_5667());
                                        context.getSource().method_9226(() -> class_2561.method_43470("§a已将 " + target.method_5820() + " 移出队伍。"), true);
                                        target.method_43496(class_2561.method_43470("§c你已被移出队伍。"));
                                        return 1;
                                    } else {
                                        context.getSource().method_9213(class_2561.method_43470("§c该玩家不在你的队伍中。"));
                                        return 0;
                                    }
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c只有队长可以踢出成员。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("leader")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(context -> {
                                class_3222 leader = context.getSource().method_9207();
                                class_3222 target = class_2186.method_9315(context, "player");
                                TeamManager manager = TeamManager.get(leader.method_51469());
                                TeamManager.Team team = manager.getPlayerTeam(leader.method_5667());
                                if (team != null && team.getLeader().equals(leader.method_5667())) {
                                    if (team.getMembers().contains(target.method_5667())) {
                                        // After the leader changes, method_80 is called on the
                                        // manager, and the new leader is then told in chat.
                                        team.setLeader(target.method_5667());
                                        manager.method_80();
                                        context.getSource().method_9226(() -> class_2561.method_43470("§a已将队长转让给 " + target.method_5820()), true);
                                        target.method_43496(class_2561.method_43470("§e你已成为队伍 §b" + team.getName() + " §e的队长！"));
                                        return 1;
                                    } else {
                                        context.getSource().method_9213(class_2561.method_43470("§c该玩家不在你的队伍中。"));
                                        return 0;
                                    }
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c只有队长可以转让职务。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("battle")
                        .executes(context -> {
                            // Only the leader can start a battle invite, stamped with the current
                            // game time that isInviteValid later measures against. Online members
                            // other than the leader are told how to accept.
                            class_3222 leader = context.getSource().method_9207();
                            TeamManager manager = TeamManager.get(leader.method_51469());
                            TeamManager.Team team = manager.getPlayerTeam(leader.method_5667());
                            
                            if (team != null && team.getLeader().equals(leader.method_5667())) {
                                team.startBattleInvite(leader.method_37908().method_8510());
                                context.getSource().method_9226(() -> class_2561.method_43470("§a已发起战斗邀请！成员有60秒时间接受。"), true);
                                
                                for (UUID uuid : team.getMembers()) {
                                    if (uuid.equals(leader.method_5667())) continue; // 跳过队长
                                    class_3222 member = leader.field_13995.method_3760().method_14602(uuid);
                                    if (member != null) {
                                        member.method_43496(class_2561.method_43470("§e队长发起了一次战斗邀请！"));
                                        member.method_43496(class_2561.method_43470("§7使用 /puyu team battle accept 加入战斗。"));
                                    }
                                }
                                return 1;
                            } else {
                                context.getSource().method_9213(class_2561.method_43470("§c只有队长可以发起战斗。"));
                                return 0;
                            }
                        })
                        .then(class_2170.method_9247("accept")
                            .executes(context -> {
                                // Acceptance is time-checked through isInviteValid. The player is
                                // added to the accepted members that handleDungeonStoneUse later
                                // schedules, and the leader is notified if online.
                                class_3222 player = context.getSource().method_9207();
                                TeamManager manager = TeamManager.get(player.method_51469());
                                TeamManager.Team team = manager.getPlayerTeam(player.method_5667());
                                
                                if (team != null) {
                                    if (team.isInviteValid(player.method_37908().method_8510())) {
                                        team.acceptBattle(player.method_5667());
                                        context.getSource().method_9226(() -> class_2561.method_43470("§a你已接受战斗邀请！等待队长进入副本。"), true);
                                        
                                        class_3222 leader = player.field_13995.method_3760().method_14602(team.getLeader());
                                        if (leader != null) {
                                            leader.method_43496(class_2561.method_43470("§a成员 " + player.method_5820() + " 已接受战斗邀请。"));
                                        }
                                        return 1;
                                    } else {
                                        context.getSource().method_9213(class_2561.method_43470("§c战斗邀请已过期或尚未发起。"));
                                        return 0;
                                    }
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c你不在任何队伍中。"));
                                    return 0;
                                }
                            })
                        )
                    )
                    .then(class_2170.method_9247("list")
                        .then(class_2170.method_9244("name", StringArgumentType.string())
                            .executes(context -> {
                                // Prints online members by name and offline ones by UUID string,
                                // with the leader marked by a separate prefix.
                                String name = StringArgumentType.getString(context, "name");
                                class_3222 player = context.getSource().method_9207();
                                TeamManager manager = TeamManager.get(player.method_51469());
                                TeamManager.Team team = manager.getTeam(name);
                                if (team != null) {
                                    context.getSource().method_9226(() -> class_2561.method_43470("§6队伍 §b" + name + " §6成员:"), false);
                                    for (UUID uuid : team.getMembers()) {
                                        String memberName = player.field_13995.method_3760().method_14602(uuid) != null ? 
                                            player.field_13995.method_3760().method_14602(uuid).method_5820() : uuid.toString();
                                        
                                        String prefix = uuid.equals(team.getLeader()) ? "§e[队长] " : "§7[成员] ";
                                        context.getSource().method_9226(() -> class_2561.method_43470(prefix + memberName), false);
                                    }
                                    return 1;
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c未找到该名称的队伍。"));
                                    return 0;
                                }
                            })
                        )
                    )
                )
            );
        });

        // The networking and levelling handlers are set up after the registries they may refer to
        // have been registered.
        NetworkHandler.init();
        MonsterLevelHandler.init();
        WeaponLevelingHandler.init();
        ArmorLevelingHandler.init();
        ToolLevelingHandler.init();
        
        TalentEventHandler.init();
        // Talent attribute modifiers are recomputed on join and on respawn, so they are in place
        // whenever a player enters the world or respawns.
        PlayerEvent.PLAYER_JOIN.register(player -> TalentAttributeHandler.updateAttributes(player));
        // Server-side only. Outside the dungeon the game mode is set back to field_9215, the same
        // mode returnFromDungeon restores. The Yuban11 kill timer restarts at the current game
        // time, and its dissipate flag is cleared.
        PlayerEvent.PLAYER_RESPAWN.register((player, conqueredEnd) -> {
            if (!player.method_37908().field_9236) {
                TalentAttributeHandler.updateAttributes(player);
                if (!player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
                    player.method_7336(class_1934.field_9215);
                }

                if (player instanceof PlayerExtension ext) {
                    class_2487 data = ext.getPersistentData();
                    long time = player.method_37908().method_8510();
                    data.method_10544("Yuban11LastKill", time);
                    data.method_10556("Yuban11DissipateTriggered", false);
                    
                    // 只在非副本维度清理副本相关数据
                    if (!player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
                        // Dungeon session data is kept when the respawn happens inside the
                        // dungeon, so affixes and the entry time survive a death there; elsewhere
                        // they are removed.
                        data.method_10551("ActiveDungeonAffixes");
                        data.method_10551("DungeonHeartUsed");
                        data.method_10551("DungeonEntryTime");
                        data.method_10551("ResTime");
                    }
                }
            }
        });

        // Every 200 ticks, about 10 seconds at 20 ticks per second, a dungeon level with no
        // players is cleared of entities.
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            if (level.method_27983().equals(DUNGEON_LEVEL_KEY)) {
                if (level.method_8510() % 200L == 0L) {
                    if (level.method_18456().isEmpty()) {
                        cleanupDungeonStructures(level);
                    }
                }
            }
        });
        
        // Server-side, in the dungeon dimension only, any class_1308 mob without the
        // TemplateMod_DungeonMob tag is blocked from being added, unless it is a class_1528 or a
        // class_1510. Other entities, such as items, always pass.
        EntityEvent.ADD.register((entity, level) -> {
            if (!level.field_9236 && level.method_27983().equals(DUNGEON_LEVEL_KEY)) {
                if (entity instanceof class_1308 mob) {
                    boolean isDungeonMob = mob.method_5752().contains("TemplateMod_DungeonMob");
                    boolean isExemptMob = (mob instanceof class_1528) || (mob instanceof class_1510);
                    
                    // spawnDungeonWaveInside adds the tag before spawning, which is what lets its
                    // own mobs through this filter.
                    if (!isDungeonMob && !isExemptMob) {
                        return EventResult.interruptFalse();
                    }
                }
            }
            return EventResult.pass();
        });

        // LootEvent 注册失败时只记录错误，不影响初始化
        try {
            // Extra loot pools are added by substring match on the table id, so any id containing
            // a listed word is matched. Each pool has one roll with a random chance: 0.02 for the
            // upgrade stone, 0.25 for the refining stone and 0.1 for the smashing stone. An
            // exception for one table is swallowed so that other tables still get their pools.
            LootEvent.MODIFY_LOOT_TABLE.register((lootTables, id, context, builtin) -> {
                try {
                    String idStr = id.toString();
                    if (idStr.contains("zombie") || idStr.contains("skeleton") || idStr.contains("creeper") || idStr.contains("spider") || idStr.contains("enderman")) {
                        class_55.class_56 pool = class_55.method_347()
                            .method_352(class_44.method_32448(1.0f))
                            .method_351(class_77.method_411(ModItems.WEAPON_UPGRADE_STONE.get()))
                            .method_356(class_219.method_932(0.02f));
                        context.addPool(pool);
                    }
                    if (idStr.contains("wither") || idStr.contains("warden")) {
                        class_55.class_56 pool = class_55.method_347()
                            .method_352(class_44.method_32448(1.0f))
                            .method_351(class_77.method_411(ModItems.REFINING_STONE.get()))
                            .method_356(class_219.method_932(0.25f));
                        context.addPool(pool);
                    }
                    if (idStr.contains("ravager")) {
                        class_55.class_56 pool = class_55.method_347()
                            .method_352(class_44.method_32448(1.0f))
                            .method_351(class_77.method_411(ModItems.SMASHING_STONE.get()))
                            .method_356(class_219.method_932(0.1f));
                        context.addPool(pool);
                    }
                } catch (Exception ignored) {}
            });
        } catch (Throwable t) {
            // A registration failure is only logged, and the rest of init continues with the
            // right-click and break-speed hooks.
            System.err.println("Failed to register LootEvent");
        }
        
        // The steps run in a fixed order: stone plus target, then the dungeon stone, then two-item
        // fusion. The first step that applies ends the event, so a stone held against another item
        // never reaches the dungeon or fusion steps.
        InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
            class_1799 main = player.method_6047();
            class_1799 off = player.method_6079();

            // 1. 寻找功能石和目标装备 (支持一手拿功能石)
            class_1799 stone = class_1799.field_8037;
            class_1799 target = class_1799.field_8037;

            // When both hands hold stones the main hand wins, and the off-hand stone becomes the
            // target.
            if (isModStone(main)) {
                stone = main;
                target = off; // 如果主手是功能石，副手持的就是目标
            } else if (isModStone(off)) {
                stone = off;
                target = main;
            }

            // The dungeon stone is looked for in either hand; it is used only when the stone step
            // above found no stone-plus-target pair.
            boolean isDungeonStone = main.method_31574(ModItems.DUNGEON_STONE.get()) || off.method_31574(ModItems.DUNGEON_STONE.get());

            // 2. 功能石作用于另一只手的物品，使用后有 4 tick 冷却
            if (!stone.method_7960() && !target.method_7960()) {
                // On the side where field_9236 is true the event is interrupted without doing
                // anything, so the item's normal use does not run there, and all changes happen on
                // the other side.
                if (player.method_37908().field_9236) return CompoundEventResult.interruptTrue(main);
                // The stone's item gets a 4-tick cooldown, and any event arriving inside that
                // window is interrupted without applying the stone again.
                if (!player.method_7357().method_7904(stone.method_7909())) {
                    processModStoneUse(player, stone, target);
                    player.method_7357().method_7906(stone.method_7909(), 4);
                }
                return CompoundEventResult.interruptTrue(main);
            }

            // 3. 使用副本石，只响应主手事件
            if (isDungeonStone) {
                if (player.method_37908().field_9236) return CompoundEventResult.interruptTrue(main);
                
                // Only the main-hand event acts, even when the stone is in the off hand, and the
                // other event is still interrupted, so one click uses the stone once.
                if (hand == class_1268.field_5808) {
                    class_1799 dStone = main.method_31574(ModItems.DUNGEON_STONE.get()) ? main : off;
                    if (player instanceof class_3222 sp) {
                        handleDungeonStoneUse(sp, dStone);
                    }
                }
                return CompoundEventResult.interruptTrue(main);
            }

            // 4. 双持两件相同物品进行融合强化
            if (!player.method_37908().field_9236 && hand == class_1268.field_5808) {
                if (!main.method_7960() && !off.method_7960() && main.method_7909() == off.method_7909() && isUpgradable(main)) {
                    if (tryDualUpgrade(player, main, off)) {
                        return CompoundEventResult.interruptTrue(main);
                    }
                }
            }

            // Passing lets the normal item use run when none of the steps applied or
            // tryDualUpgrade declined.
            return CompoundEventResult.pass();
        });

        // Adds mining speed from the tool's level, and only levels above 0 count. Below 30 the
        // bonus is 1.2 per level. From 30 it is 34.8, which equals 29 × 1.2, plus 4 per level
        // above 29, so the curve has no jump.
        PlatformHooks.registerBreakSpeed((player, state, speed) -> {
            class_1799 heldItem = player.method_6047();
            if (ItemTypeUtils.isTool(heldItem)) {
                class_2487 tag = heldItem.method_7969();
                if (tag != null && tag.method_10545("EmeraldUpgradeLevel")) {
                    int level = tag.method_10550("EmeraldUpgradeLevel");
                    if (level > 0) {
                        float bonus = 0.0f;
                        // 按强化等级计算挖掘速度加成，30 级起加成更高
                        if (level < 30) {
                            bonus = level * 1.2f; 
                        } else {
                            // For example, +32 gives 34.8 + 12 = 46.8, and +36 gives 34.8 + 28 =
                            // 62.8 before the 1.1 multiplier below.
                            bonus = 34.8f + (level - 29) * 4.0f; 
                        }
                        float newSpeed = speed + bonus;
                        // From +36 the whole speed, base plus bonus, is multiplied by 1.1, so the
                        // top levels scale with the block's own speed too.
                        if (level >= 36) {
                            newSpeed *= 1.1f;
                        }
                        return newSpeed;
                    }
                }
            }
            return speed;
        });

        // The haste talent value multiplies the incoming speed. For example, a value of 0.25 turns
        // a speed of 10 into 12.5.
        PlatformHooks.registerBreakSpeed((player, state, currentSpeed) -> {
            // Haste Logic
            float hasteBonus = TalentData.getTalentValue(player, TalentType.HASTE);
            if (hasteBonus > 0) {
                return currentSpeed * (1.0f + hasteBonus);
            }
            return currentSpeed;
        });
    }

    /**
     * Reads the stone's type, fixed flag and tier, then handles leaving when the player sneaks
     * inside the dungeon. It refuses unidentified stones, writes the monster level range to the
     * player data, and schedules entry 300 ticks ahead for the player or the accepted team. The
     * stone is consumed only after the schedule has been written.
     */
    private static void handleDungeonStoneUse(class_3222 player, class_1799 stone) {
        class_2487 tag = stone.method_7969();
        // A missing DungeonType reads as empty, and a missing DungeonLevel reads as tier 1; the
        // tier is then clamped to 1 to 10.
        String type = (tag != null && tag.method_10545("DungeonType")) ? tag.method_10558("DungeonType") : "";
        boolean fixedType = (tag != null && tag.method_10577("DungeonTypeFixed"));
        int tier = (tag != null && tag.method_10545("DungeonLevel")) ? tag.method_10550("DungeonLevel") : 1;

        // [安全] 强制等级范围 1-10
        if (tier < 1) tier = 1;
        if (tier > 10) tier = 10;

        // Sneaking inside the dungeon returns the player to the overworld. If that fails, the code
        // falls through to the refusal checks below.
        if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
            if (player.method_18276()) {
                if (returnFromDungeon(player)) return;
            }
        }

        // 严格模式：拒绝无记录的石头
        if (!fixedType || type.isEmpty() || "random".equals(type)) {
            player.method_7353(class_2561.method_43470("§c该副本石尚未鉴定，无法使用！请先使用突破石进行鉴定。"), true);
            return;
        }

        // After the check above, fixedType is always true, so rangeType is always the stone's own
        // type.
        String rangeType = fixedType ? type : "random";

        // Template names such as cherrycastle are not among the named ranges and get the default
        // 40 to 80.
        int[] base = getDungeonBaseRange(rangeType);
        // Each tier above 1 shifts both bounds up by 2. For example, tier 5 on the default range
        // gives 48 to 88, and tier 10 gives 58 to 98.
        int min = base[0] + (tier - 1) * 2;
        int max = base[1] + (tier - 1) * 2;
        
        // 限制怪物等级范围为 1-100
        if (min < 1) min = 1;
        // Bounds are clamped to 1 to 100, and the swap keeps min at or below max even after
        // clamping.
        if (max > 100) max = 100;
        if (min > max) { int t = min; min = max; max = t; }

        // A player inside the dungeon who was not sneaking, or whose return failed, is refused
        // here, before any data is written or the stone is used.
        if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
            player.method_7353(class_2561.method_43470("§c副本中无法再次使用副本石。"), true);
            return;
        }

        // The user's range, type and tier are stored even if the team branch below schedules only
        // other members.
        if (player instanceof PlayerExtension ext) {
            class_2487 pdata = ext.getPersistentData();
            pdata.method_10569("DungeonMinLevel", min);
            pdata.method_10569("DungeonMaxLevel", max);
            pdata.method_10582("DungeonType", fixedType ? type : "random");
            pdata.method_10569("DungeonTier", tier);
        }

        // One seed is drawn per stone use and shared by everyone scheduled from it, so every
        // member lands at the same place and reuses a single BUILT_DUNGEONS entry.
        long pendingSeed = player.method_37908().field_9229.method_43055();

        TeamManager teamManager = TeamManager.get(player.method_51469());
        TeamManager.Team team = teamManager.getPlayerTeam(player.method_5667());
        
        // A member who accepted a battle cannot start a solo run with their own stone; only the
        // leader can start a run for the team.
        if (team != null && team.getAcceptedMembers().contains(player.method_5667()) && !team.getLeader().equals(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§c你已接受战斗邀请，无法使用自己的副本石。"), true);
            return;
        }

        List<DungeonAffix> affixes = DungeonRefiningHandler.getAffixes(stone);
        // The entry delay is 300 ticks, 15 seconds at 20 ticks per second, counted in the user's
        // level game time.
        long executeAt = player.method_37908().method_8510() + 300L; // 15s delay

        // With a valid battle invite, the leader's use schedules every online accepted member with
        // the same data. Only UUIDs in getAcceptedMembers are scheduled in this branch, so the
        // leader gets an entry here only if that set holds them. setBattleStarted(true) is called
        // before the loop.
        if (team != null && team.getLeader().equals(player.method_5667()) && team.isInviteValid(player.method_37908().method_8510())) {
            team.setBattleStarted(true);
            for (UUID memberUuid : team.getAcceptedMembers()) {
                class_3222 member = player.field_13995.method_3760().method_14602(memberUuid);
                if (member != null) {
                    if (member instanceof PlayerExtension mext) {
                        class_2487 mpdata = mext.getPersistentData();
                        mpdata.method_10569("DungeonMinLevel", min);
                        mpdata.method_10569("DungeonMaxLevel", max);
                        mpdata.method_10582("DungeonType", fixedType ? type : "random");
                        mpdata.method_10569("DungeonTier", tier);
                    }
                    PENDING_DUNGEON.remove(memberUuid);
                    PENDING_DUNGEON.put(memberUuid, new PendingDungeonTeleport(executeAt, type, fixedType, tier, pendingSeed, affixes));
                    member.method_7353(class_2561.method_43470("§e队长开启了副本挑战！§f15秒§e后进入..."), true);
                }
            }
        } else {
            // A solo use, or a leader with no valid invite, schedules only the user and replaces
            // any entry they already had.
            PENDING_DUNGEON.put(player.method_5667(), new PendingDungeonTeleport(executeAt, type, fixedType, tier, pendingSeed, affixes));
            player.method_7353(class_2561.method_43470("§e15秒后进入副本，请保持周围空间安全。"), true);
        }

        // The stone is consumed after scheduling, unless the abilities flag field_7477 is set.
        if (!player.method_31549().field_7477) {
            stone.method_7934(1);
        }
    }

    /**
     * Does work only when called; each call compares against the player's current level time. A
     * pending entry is dropped if the player is already in the dungeon, and is removed before
     * teleporting once it is due. A due wave spawns only if the player is still in the dungeon;
     * otherwise it is dropped.
     */
    public static void tickPendingDungeonTeleport(class_3222 player) {
        PendingDungeonTeleport pending = PENDING_DUNGEON.get(player.method_5667());
        if (pending != null) {
            if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
                PENDING_DUNGEON.remove(player.method_5667());
            } else if (player.method_37908().method_8510() >= pending.executeAt) {
                // Removing the entry before executing means an early return inside
                // executeDungeonTeleport, such as a missing dimension, is not retried on the next
                // tick.
                PENDING_DUNGEON.remove(player.method_5667());
                executeDungeonTeleport(player, pending);
            }
        }

        // The wave check runs separately from the entry check, so a player who has just teleported
        // can have both entries handled on later calls.
        PendingDungeonSpawn spawn = PENDING_SPAWNS.get(player.method_5667());
        if (spawn != null && player.method_37908().method_8510() >= spawn.spawnAt) {
            PENDING_SPAWNS.remove(player.method_5667());
            if (player.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
                spawnDungeonWaveInside((class_3218) player.method_37908(), spawn.type, spawn.tier, spawn.min, spawn.max, spawn.spawnPos);
            }
        }
    }

    /**
     * Resets the dungeon's world border and derives the site from the shared seed. It builds or
     * reuses the structure, clears a spawn pad, applies four timed effects and stores the affix
     * data. It then teleports the player, gives supplies, switches the game mode, sets the dungeon
     * time and schedules the first wave.
     */
    private static void executeDungeonTeleport(class_3222 player, PendingDungeonTeleport pending) {
        class_3218 dungeon = player.field_13995.method_3847(DUNGEON_LEVEL_KEY);
        if (dungeon == null) {
            player.method_7353(class_2561.method_43470("§c副本世界未加载或数据缺失，请检查维度数据包。"), true);
            return;
        }

        // 世界边界中心设为 (0,0)，大小 60000
        dungeon.method_8621().method_11978(0.0, 0.0);
        // The border is reset to a size of 60000 centred on (0, 0) on every entry, which contains
        // the whole range of sites the seed can pick.
        dungeon.method_8621().method_11969(60000.0);

        // A Random built from the seed gives every member of the same run the same coordinates.
        // nextInt(1000) − 500 spans −500 to 499, so after multiplying by 16, x and z fall between
        // −8000 and 7984 on chunk boundaries.
        Random rnd = new Random(pending.seed);
        int rx = (rnd.nextInt(1000) - 500) * 16;
        int rz = (rnd.nextInt(1000) - 500) * 16;

        // 加载入口区块
        dungeon.method_14178().method_12121(rx >> 4, rz >> 4, class_2806.field_12803, true);

        // A 128-block search around height 80 picks the highest safe column. A result below y 60
        // is lifted back to 80 so the build does not start underground.
        class_2338 spawnBase = findSafeSpawn(dungeon, new class_2338(rx, 80, rz), 128);
        if (spawnBase.method_10264() < 60) spawnBase = new class_2338(spawnBase.method_10263(), 80, spawnBase.method_10260());

        // The name shown to the player follows the stone's type, and a non-fixed run is labelled
        // custom.
        String actualType = pending.fixedType ? pending.type : "custom";
        class_2338[] currentBounds = new class_2338[2];

        class_2338 entryPos;
        // The first member to arrive builds the dungeon and records its entrance and bounds; later
        // arrivals with the same seed reuse them without placing the template again.
        class_2338[] built = BUILT_DUNGEONS.get(pending.seed);
        if (built != null) {
            entryPos = built[0];
            currentBounds[0] = built[1];
            currentBounds[1] = built[2];
        } else if (pending.fixedType) {
            entryPos = buildStructureAndGetSpawn(dungeon, spawnBase, rnd, pending.type, pending.tier, currentBounds, pending.affixes);
        } else {
            entryPos = buildLargeStructureByType(dungeon, spawnBase, rnd, "custom", pending.tier, currentBounds, pending.affixes);
        }
        // If the template failed to load, the bounds stay null but the entrance is still stored,
        // so later members reuse that entrance and no wave is ever scheduled.
        BUILT_DUNGEONS.put(pending.seed, new class_2338[]{entryPos, currentBounds[0], currentBounds[1]});

        // A 5 by 5 pad is cleared around the entrance even when the structure is reused, so blocks
        // changed since the build do not trap the arriving player.
        ensureSpawnArea(dungeon, entryPos);

        // Three effects last 200 ticks, which are the 10 seconds of protection the chat message
        // announces, and a fourth lasts 300 ticks.
        player.method_6092(new class_1293(class_1294.field_5907, 200, 255, false, false));
        player.method_6092(new class_1293(class_1294.field_5918, 200, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_5924, 200, 2, false, false));
        player.method_6092(new class_1293(class_1294.field_5913, 300, 1, false, false));

        // 重置摔落距离并清空速度
        player.field_6017 = 0.0f;
        // Fall distance and velocity are cleared just before the teleport, so momentum from the
        // overworld does not carry into the dungeon.
        player.method_18800(0.0, 0.0, 0.0);
        
        if (player instanceof PlayerExtension ext) {
            class_2487 pdata = ext.getPersistentData();
            
            // Affixes are saved by enum name as NBT strings, so they survive a reload, and the
            // respawn and return paths know what to clear.
            class_2499 affixList = new class_2499();
            for (DungeonAffix affix : pending.affixes) {
                affixList.add(class_2519.method_23256(affix.name()));
            }
            pdata.method_10566("ActiveDungeonAffixes", affixList);
            
            pdata.method_10556("DungeonHeartUsed", false);
            pdata.method_10544("DungeonEntryTime", player.method_37908().method_8510());
        }

        // The player is placed at the block centre, slightly above the floor the marker or
        // fallback gave, and keeps the same yaw and pitch.
        player.method_14251(dungeon, entryPos.method_10263() + 0.5, entryPos.method_10264() + 0.2, entryPos.method_10260() + 0.5, player.method_36454(), player.method_36455());

        // 发放探索物资包
        player.method_7270(new class_1799(class_1802.field_8634, 3));
        // The game mode changes after the teleport, and returnFromDungeon and the respawn hook set
        // it back.
        player.method_7336(class_1934.field_9216);

        // 副本时间设为 18000
        dungeon.method_29199(18000L);

        player.method_7353(class_2561.method_43470("§d进入副本世界（" + getDungeonDisplayName(actualType) + " Lv." + pending.tier + "）"), true);
        player.method_7353(class_2561.method_43470("§b已获得 10 秒传送保护"), true);

        // The first wave comes 40 ticks, 2 seconds, after arrival, and only when the build
        // reported bounds.
        if (currentBounds[0] != null && currentBounds[1] != null) {
            PENDING_SPAWNS.put(player.method_5667(), new PendingDungeonSpawn(actualType, pending.tier, currentBounds[0], currentBounds[1], entryPos, dungeon.method_8510() + 40L));
        }
    }

    /**
     * A stone counts as identified once DungeonType is non-empty. From a stack of several, one
     * stone is split off, upgraded and given back, or dropped if the inventory is full. A single
     * stone is upgraded in place. The breakthrough stone is spent afterwards unless the abilities
     * flag field_7477 is set.
     */
    private static void handleBreakthroughDungeonStone(class_3222 player, class_1799 dungeonStone, class_1799 breakthrough) {
        class_2487 tag = dungeonStone.method_7948();
        String type = tag.method_10545("DungeonType") ? tag.method_10558("DungeonType") : "";
        int tier = tag.method_10550("DungeonLevel");
        // This reads the type before any change, so the message below can tell a first
        // identification from a tier upgrade.
        boolean identified = !type.isEmpty();

        class_1799 toUpgrade = dungeonStone;
        if (dungeonStone.method_7947() > 1) {
            toUpgrade = dungeonStone.method_7971(1);
            tag = toUpgrade.method_7948();
            upgradeSingleDungeonStone(player != null ? player.method_24515() : null, tag, identified, tier);
            // An upgraded stone that does not fit in the inventory is dropped by method_7328, so
            // it never merges back into the original stack.
            if (player != null && !player.method_31548().method_7394(toUpgrade)) {
                player.method_7328(toUpgrade, false);
            }
        } else {
            upgradeSingleDungeonStone(player != null ? player.method_24515() : null, tag, identified, tier);
        }

        if (player != null && !player.method_31549().field_7477) breakthrough.method_7934(1);

        // The tag points at the split copy when the stack had more than one stone, so the message
        // reports the stone that actually changed.
        int newTier = tag.method_10550("DungeonLevel");
        if (player != null) player.method_7353(class_2561.method_43470(identified ? "§a副本石已升级至 Lv." + newTier : "§a副本石已鉴定：随机 Lv." + newTier), true);
    }

    /**
     * Uses an unseeded Random, so the outcome differs between uses, and a forging preview's rolls
     * can differ from the real forging.
     */
    private static void upgradeSingleDungeonStone(class_2338 pos, class_2487 tag, boolean identified, int currentTier) {
        Random rnd = new Random();
        if (!identified) {
            // 随机选择地牢类型
            String selectedStructure = CUSTOM_STRUCTURES.get(rnd.nextInt(CUSTOM_STRUCTURES.size()));
            tag.method_10582("DungeonType", selectedStructure);
            tag.method_10556("DungeonTypeFixed", true);

            // Tiers are picked from DUNGEON_IDENTIFY_RATES, adding entries from the highest index
            // down. For example, with rates {0.5, 0.3, 0.15, 0.05}, a roll of 0.03 gives tier 4
            // and a roll of 0.4 gives tier 2. If the rates sum to less than the roll, the tier
            // stays 1.
            float luck = rnd.nextFloat();
            float[] rates = ModConfig.DUNGEON_IDENTIFY_RATES;
            int level = 1;
            float cumulative = 0;
            for (int i = rates.length - 1; i >= 0; i--) {
                cumulative += rates[i];
                if (luck < cumulative) {
                    level = i + 1;
                    break;
                }
            }
            tag.method_10569("DungeonLevel", level);
        } else {
            // 已鉴定的直接升级
            if (currentTier < ModConfig.DUNGEON_MAX_TIER) {
                // Tier gain on an identified stone: +1 with 60 percent, +2 with 30 percent and +3
                // with 10 percent, capped at DUNGEON_MAX_TIER. A stone already at the cap stays
                // unchanged.
                float roll = rnd.nextFloat();
                int randomUpgrade;
                if (roll < 0.6f) {
                    randomUpgrade = 1;
                } else if (roll < 0.9f) {
                    randomUpgrade = 2;
                } else {
                    randomUpgrade = 3;
                }
                int newTier = Math.min(ModConfig.DUNGEON_MAX_TIER, currentTier + randomUpgrade);
                tag.method_10569("DungeonLevel", newTier);
            }
        }
    }

    /**
     * Splits the structure's bounds into 8 by 8 cells and rolls each cell. Each selected cell
     * tests four sample columns, a 50 percent chance each, for standing spots. It then spawns one
     * or two tagged mobs per spot, with the mob type chosen by tier.
     */
    private static void spawnDungeonWaveInside(class_3218 level, String type, int tier, class_2338 min, class_2338 max, class_2338 playerSpawn) {
        Random rnd = new Random(level.field_9229.method_43055());
        int minY = min.method_10264(), maxY = max.method_10264();
        
        // Integer division makes odd tiers equal to the even tier below them. For example, tier 5
        // adds 2 × 0.05 = 0.10 to the base, and the total is capped at 0.95.
        float baseChance = ModConfig.DUNGEON_SPAWN_CHANCE_BASE + (tier / 2) * 0.05f;
        baseChance = Math.min(0.95f, baseChance);

        int gridSize = 8;
        
        for (int x = min.method_10263(); x < max.method_10263(); x += gridSize) {
            for (int z = min.method_10260(); z < max.method_10260(); z += gridSize) {
                if (rnd.nextFloat() > baseChance) continue;

                List<class_2338> samplePoints = new ArrayList<>();
                samplePoints.add(new class_2338(x + 2, 0, z + 2));
                samplePoints.add(new class_2338(x + 6, 0, z + 2));
                samplePoints.add(new class_2338(x + 2, 0, z + 6));
                samplePoints.add(new class_2338(x + 6, 0, z + 6));

                for (class_2338 sample : samplePoints) {
                    // Each sample point is skipped half the time, so a selected cell averages two
                    // tested columns.
                    if (rnd.nextFloat() > 0.5f) continue; 

                    // Sample offsets of +6 can pass the far bound, so each column is clamped back
                    // inside the bounds.
                    int centerX = Math.max(min.method_10263(), Math.min(max.method_10263(), sample.method_10263()));
                    int centerZ = Math.max(min.method_10260(), Math.min(max.method_10260(), sample.method_10260()));

                    // The whole column is scanned for spots with a solid block below, two air
                    // blocks and a position that method_19771 does not report as within 12 of the
                    // entrance. This keeps the arrival area clear.
                    List<class_2338> validFloors = new ArrayList<>();
                    for (int y = minY + 1; y < maxY - 1; y++) {
                        class_2338 check = new class_2338(centerX, y, centerZ);
                        // 脚下为实心方块、两格空气，且离玩家出生点 12 格以外
                        if (level.method_8320(check.method_10074()).method_51367() 
                            && level.method_8320(check).method_26215() 
                            && level.method_8320(check.method_10084()).method_26215() 
                            && (playerSpawn == null || !check.method_19771(playerSpawn, 12.0))) {
                            validFloors.add(check);
                            // After a hit the scan jumps ahead, so the next candidate in the same
                            // column is at least 4 blocks higher, which stops one floor from
                            // producing stacked spots.
                            y += 3; 
                        }
                    }

                    for (class_2338 pos : validFloors) {
                        // A second mob joins with chance 0.2 + 0.05 × tier, which is 0.45 at tier
                        // 5 and 0.7 at tier 10. It is offset by up to one block, and falls back to
                        // the first spot if that block is not solid floor or not air.
                        int groupSize = 1 + (rnd.nextFloat() < (0.2f + tier * 0.05f) ? 1 : 0);
                        for (int g = 0; g < groupSize; g++) {
                            class_2338 spawnPos = (g == 0) ? pos : pos.method_10069(rnd.nextInt(3)-1, 0, rnd.nextInt(3)-1);
                            if (g > 0 && (!level.method_8320(spawnPos.method_10074()).method_51367() || !level.method_8320(spawnPos).method_26215())) {
                                spawnPos = pos;
                            }

                            float roll = rnd.nextFloat();
                            class_1299<?> typeToSpawn;

                            // The roll bands stack from rare to common, and higher rungs require
                            // higher tiers. At tier 5, rolls below 0.32 get field_6145, below 0.48
                            // field_6076, below 0.65 field_6105, and anything else is a coin flip
                            // between the last two types.
                            if (tier > 7 && roll < 0.02f) typeToSpawn = class_1299.field_38095;
                            else if (tier >= 8 && roll < 0.12f) typeToSpawn = class_1299.field_6090;
                            else if (tier >= 5 && roll < 0.32f) typeToSpawn = class_1299.field_6145;
                            else if (tier > 4 && roll < 0.48f) typeToSpawn = class_1299.field_6076;
                            else if (tier > 3 && roll < 0.65f) typeToSpawn = class_1299.field_6105;
                            else typeToSpawn = (rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137);

                            // Each spawn is wrapped separately, so one failing entity does not
                            // stop the rest of the wave.
                            try {
                                class_1297 e = typeToSpawn.method_5883(level);
                                if (e != null) {
                                    e.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.1, spawnPos.method_10260() + 0.5, rnd.nextFloat() * 360F, 0);
                                    if (e instanceof class_1308 m) {
                                        // The tag must be added before the mob joins the level,
                                        // otherwise the ADD filter in init rejects it.
                                        m.method_5780("TemplateMod_DungeonMob");
                                        m.method_5943(level, level.method_8404(spawnPos), class_3730.field_16467, null, null);
                                        class_1799 helmet = new class_1799(class_1802.field_8267);
                                        // Each mob gets a helmet from field_8267 with a drop
                                        // chance of 0, so killing it never yields the helmet.
                                        m.method_5673(class_1304.field_6169, helmet);
                                        m.method_5946(class_1304.field_6169, 0.0f);
                                    }
                                    level.method_8649(e);
                                }
                            } catch (Throwable ignored) {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Spawns min(12, 4 + tier) mobs, which is 9 at tier 5 and 12 from tier 8. Each is placed at a
     * spot found by findSafeSpawn within 12 blocks of the centre, and the type is chosen from a
     * shorter tier ladder.
     */
    private static void spawnDungeonWaveNear(class_3218 level, class_2338 center, String type, int tier) {
        Random rnd = new Random(level.field_9229.method_43055());
        int count = Math.min(12, 4 + tier); 
        
        for (int i = 0; i < count; i++) {
            int dx = rnd.nextInt(25) - 12; 
            int dz = rnd.nextInt(25) - 12;
            class_2338 pos = findSafeSpawn(level, center.method_10069(dx, 0, dz), 32);
            
            if (pos != null) {
                float r = rnd.nextFloat();
                class_1299<?> typeToSpawn;
                
                if (tier >= 8 && r < 0.1f) typeToSpawn = class_1299.field_6090;
                else if (tier >= 5 && r < 0.3f) typeToSpawn = class_1299.field_6145;
                else typeToSpawn = rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137;

                try {
                    class_1297 e = typeToSpawn.method_5883(level);
                    if (e != null) {
                        // findSafeSpawn returns the ground block, so mobs are placed one block
                        // above it.
                        e.method_5808(pos.method_10263()+0.5, pos.method_10264()+1, pos.method_10260()+0.5, rnd.nextFloat()*360F, 0);
                        // Only class_1642 and class_1613 mobs get the helmet, which has a drop
                        // chance of 0.
                        if ((e instanceof class_1642 || e instanceof class_1613) && e instanceof class_1308 m) {
                            class_1799 helmet = new class_1799(class_1802.field_8267);
                            m.method_5673(class_1304.field_6169, helmet);
                            m.method_5946(class_1304.field_6169, 0.0f);
                        }
                        level.method_8649(e);
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Samples every 8 blocks within the square radius; a radius of 128 checks 33 × 33 = 1089
     * columns. Each column's chunk is loaded and its heightmap top read. The highest safe block is
     * returned. The result is never null: without a safe column it returns a new sky platform or
     * the raw ground at the centre.
     */
    private static class_2338 findSafeSpawn(class_3218 level, class_2338 near, int radius) {
        int bestY = Integer.MIN_VALUE;
        class_2338 best = null;
        for (int dx = -radius; dx <= radius; dx += 8) {
            for (int dz = -radius; dz <= radius; dz += 8) {
                int x = near.method_10263() + dx;
                int z = near.method_10260() + dz;
                level.method_8497(x >> 4, z >> 4);
                int y = level.method_8624(class_2902.class_2903.field_13202, x, z);
                // Columns whose height equals the level's minimum have no blocks, and are skipped.
                if (y > level.method_31607()) {
                    class_2338 pos = new class_2338(x, y - 1, z);
                    if (isSafeBlock(level, pos) && y > bestY) { 
                        bestY = y; 
                        best = pos; 
                    }
                }
            }
        }

        if (best == null) {
            int x = near.method_10263();
            int z = near.method_10260();
            level.method_8497(x >> 4, z >> 4);
            int y = level.method_8624(class_2902.class_2903.field_13202, x, z);
            
            // When the centre's height is below method_8615, a platform is built at least 10
            // blocks above that value and never lower than 80.
            if (y < level.method_8615()) { 
                int fy = Math.max(level.method_8615() + 10, 80);
                class_2338 sky = new class_2338(x, fy, z);
                buildSkyPlatform(level, sky);
                return sky;
            } else {
                // Otherwise the centre's top block is returned even though it failed the safety
                // test.
                return new class_2338(x, y - 1, z);
            }
        }
        return best;
    }

    /**
     * A spot is safe when the ground is a non-air, fluid-free solid block outside the listed
     * hazard blocks and tag. The two blocks above it must hold neither blocks nor fluid.
     */
    private static boolean isSafeBlock(class_3218 level, class_2338 pos) {
        class_2680 ground = level.method_8320(pos);
        if (ground.method_26215()) return false;
        if (ground.method_26227().method_15771()) return false;
        if (ground.method_27852(class_2246.field_10029) ||
                ground.method_27852(class_2246.field_10092) ||
                ground.method_27852(class_2246.field_17350) ||
                ground.method_26164(class_3481.field_15503)) return false;
        class_2338 head = pos.method_10084();
        class_2338 head2 = head.method_10084();
        if (!(level.method_8320(head).method_26215() && level.method_8320(head2).method_26215())) return false;
        if (!(level.method_8316(head).method_15769() && level.method_8316(head2).method_15769())) return false;
        return ground.method_51367();
    }

    /**
     * Lays a 5 by 5 floor under the centre, clears three layers above it, and places field_10336
     * in two opposite corners.
     */
    private static void buildSkyPlatform(class_3218 level, class_2338 center) {
        for(int dx=-2; dx<=2; dx++) {
            for(int dz=-2; dz<=2; dz++) {
                level.method_8652(center.method_10069(dx, -1, dz), class_2246.field_10056.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 0, dz), class_2246.field_10124.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 1, dz), class_2246.field_10124.method_9564(), 3);
                level.method_8652(center.method_10069(dx, 2, dz), class_2246.field_10124.method_9564(), 3);
            }
        }
        level.method_8652(center.method_10069(2, 0, 2), class_2246.field_10336.method_9564(), 3);
        level.method_8652(center.method_10069(-2, 0, -2), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * Lays a 3 by 3 floor at the centre's height with a field_10336 block on two opposite corners
     * one layer up.
     */
    private static void buildSmallPlatform(class_3218 level, class_2338 center) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.method_8652(center.method_10069(dx, 0, dz), class_2246.field_10056.method_9564(), 3);
            }
        }
        level.method_8652(center.method_10069(1, 1, 1), class_2246.field_10336.method_9564(), 3);
        level.method_8652(center.method_10069(-1, 1, -1), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * Returns false and does nothing when the overworld is not available. Otherwise it cancels the
     * pending wave, clears affix data, resets the team battle if no other accepted member is still
     * in the dungeon, and moves the player to the world spawn. Once the dungeon is empty it is
     * cleared of entities.
     */
    public static boolean returnFromDungeon(class_3222 player) {
        class_3218 overworld = player.field_13995.method_3847(class_1937.field_25179);
        if (overworld != null) {
            PENDING_SPAWNS.remove(player.method_5667());

            // Unlike the respawn hook, this keeps ResTime and removes only the three session keys.
            if (player instanceof PlayerExtension ext) {
                class_2487 pdata = ext.getPersistentData();
                // 退出副本，清除所有词条
                pdata.method_10551("ActiveDungeonAffixes");
                pdata.method_10551("DungeonHeartUsed");
                pdata.method_10551("DungeonEntryTime");
            }

            // 若队伍中已无其他成员留在副本，重置战斗状态
            TeamManager teamManager = TeamManager.get(player.method_51469());
            TeamManager.Team team = teamManager.getPlayerTeam(player.method_5667());
            // Only online accepted members count, so a member who logged off inside the dungeon
            // does not keep the battle open.
            if (team != null && team.isBattleStarted()) {
                boolean anyoneLeft = false;
                // 在退出处理中，player还未真正移除，需排除
                for (UUID uuid : team.getAcceptedMembers()) {
                    if (uuid.equals(player.method_5667())) continue;
                    class_3222 member = player.field_13995.method_3760().method_14602(uuid);
                    if (member != null && member.method_37908().method_27983().equals(DUNGEON_LEVEL_KEY)) {
                        anyoneLeft = true;
                        break;
                    }
                }
                if (!anyoneLeft) {
                    team.resetBattle();
                }
            }

            // The player lands one block above the overworld's stored spawn position, at the block
            // centre.
            class_2338 spawn = overworld.method_43126();
            player.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264() + 1, spawn.method_10260() + 0.5, player.method_36454(), player.method_36455());

            // 恢复生存模式
            player.method_7336(class_1934.field_9215);

            player.method_7353(class_2561.method_43470("§a已返回主世界。"), true);

            // The check runs after the teleport, so the player who just left no longer counts as
            // present in the dungeon.
            class_3218 dungeon = player.field_13995.method_3847(DUNGEON_LEVEL_KEY);
            if (dungeon != null && dungeon.method_18456().isEmpty()) {
                cleanupDungeonStructures(dungeon);
            }

            return true;
        }
        return false;
    }

    /**
     * Builds a random template at tier 1 with no affixes and throwaway bounds.
     */
    private static class_2338 buildStructureAndGetSpawn(class_3218 level, class_2338 ground, Random rnd) {
        return buildStructureAndGetSpawn(level, ground, rnd, null, 1, new class_2338[2], null);
    }

    /**
     * Every structure request goes to the NBT template builder, and the Random argument is not
     * passed on.
     */
    private static class_2338 buildStructureAndGetSpawn(class_3218 level, class_2338 ground, Random rnd, String dungeonType, int tier, class_2338[] outBounds, List<DungeonAffix> affixes) {
        return buildCustomNbtDungeon(level, ground, tier, outBounds, dungeonType, affixes);
    }

    /**
     * Chooses the template, places it one block above the ground and records its bounds. It then
     * scans every block inside: marker blocks are replaced by air to become the spawn, and
     * built-in chests are filled sparsely. Extra chests are injected afterwards. A missing
     * template is logged and returns the block above the ground without setting bounds.
     */
    private static class_2338 buildCustomNbtDungeon(class_3218 level, class_2338 ground, int tier, class_2338[] outBounds, String forcedType, List<DungeonAffix> affixes) {
        class_3485 manager = level.method_14183();
        
        // 未指定类型时随机选择一个模板
        String structureName = (forcedType != null && !forcedType.isEmpty() && !forcedType.equals("custom") && !forcedType.equals("random")) 
                               ? forcedType 
                               : CUSTOM_STRUCTURES.get(level.method_8409().method_43048(CUSTOM_STRUCTURES.size()));

        // Templates are looked up as puyu:<name> in the level's structure manager, so any name
        // added to CUSTOM_STRUCTURES needs a matching template file.
        Optional<class_3499> template = manager.method_15094(new class_2960(MOD_ID, structureName));

        if (template.isPresent()) {
            class_2338 pos = ground.method_10084();
            // method_15133 is called with false on fresh settings, and placement uses flag 2 with
            // the level's own random.
            class_3492 settings = new class_3492().method_15133(false);
            
            template.get().method_15172(level, pos, pos, settings, level.method_8409(), 2);

            class_2382 size = template.get().method_15160();
            recordArea(pos, size.method_10263(), size.method_10264(), size.method_10260(), outBounds);

            class_2338 foundSpawn = null;
            
            // 扫描结构内的方块：定位出生点标记，并填充箱子
            for (int x = 0; x < size.method_10263(); x++) {
                // The full box is scanned, so a 64 by 32 by 64 template costs 131072 block reads
                // on the first entry.
                for (int y = 0; y < size.method_10264(); y++) {
                    for (int z = 0; z < size.method_10260(); z++) {
                        class_2338 check = pos.method_10069(x, y, z);
                        class_2680 state = level.method_8320(check);
                        
                        // Every marker is cleared. If several exist, the last one visited becomes
                        // the spawn: the highest x, then the highest y, then the highest z.
                        if (state.method_27852(class_2246.field_10465)) {
                            // 标记方块替换为空气，其上方作为玩家出生点
                            level.method_8652(check, class_2246.field_10124.method_9564(), 2);
                            foundSpawn = check.method_10084();
                        } else if (state.method_27852(class_2246.field_10034)) {
                            // 填充结构自带的箱子
                            populateDenseLoot(level, check, tier, level.method_8409(), true, affixes);
                        }
                    }
                }
            }
            // Extra chests come after the scan, so they are not visited and filled a second time
            // by the built-in chest branch.
            injectExtraChestsToStructure(level, pos, size, tier, level.method_8409(), affixes);

            if (foundSpawn != null) return foundSpawn;

            // Fallback
            int centerX = size.method_10263() / 2, centerZ = size.method_10260() / 2;
            // Without a marker the player stands at the horizontal centre, a quarter of the height
            // up and never lower than 1. For example, a height of 20 gives y offset 5.
            int floorY = 1;
            return pos.method_10069(centerX, Math.max(floorY, size.method_10264() / 4), centerZ);
        }
        
        // The log names the path where the template file was expected.
        System.err.println("CRITICAL: 无法加载地牢模板 [" + structureName + "]! 请确保文件位于: data/puyu/structures/" + structureName + ".nbt");
        return ground.method_10084();
    }

    /**
     * Places between 30 and 50 extra chests. Each chest gets up to 50 random tries to find an air
     * pair above a solid block inside the template. A chest that finds no spot after 50 tries is
     * skipped, and filled chests use the dense loot mode.
     */
    private static void injectExtraChestsToStructure(class_3218 level, class_2338 origin, class_2382 size, int tier, class_5819 rnd, List<DungeonAffix> affixes) {
        // 在结构内部随机空位额外放置箱子，数量随体积增加，最多 50 个
        long volume = (long) size.method_10263() * size.method_10264() * size.method_10260();
        // Volume above 4000 adds one chest per 1800 blocks, up to 20. For example, 40 × 20 × 40 =
        // 32000 gives 28000 / 1800 = 15, for 45 plus a random 0 to 4, capped at 50.
        int chestCount = 30 + (int) Math.min(20L, Math.max(0L, (volume - 4000L) / 1800L));
        chestCount += rnd.method_43048(5);
        if (chestCount > 50) chestCount = 50;

        for (int i = 0; i < chestCount; i++) {
            for (int attempt = 0; attempt < 50; attempt++) {
                int rx = rnd.method_43048(size.method_10263());
                // Height is kept between 1 and the height minus 3, so a chest and the air above it
                // stay below the roof.
                int ry = Math.max(1, Math.min(size.method_10264() - 3, rnd.method_43048(size.method_10264())));
                int rz = rnd.method_43048(size.method_10260());
                class_2338 checkPos = origin.method_10069(rx, ry, rz);
                
                // A chest placed earlier turns its spot into a non-air block, so later tries
                // cannot place on top of it.
                if (!level.method_22348(checkPos) && level.method_8320(checkPos).method_26215() && level.method_8320(checkPos.method_10084()).method_26215() && level.method_8320(checkPos.method_10074()).method_51367()) {
                    level.method_8652(checkPos, class_2246.field_10034.method_9564(), 2);
                    populateDenseLoot(level, checkPos, tier, rnd, false, affixes); // false = 额外箱子，装满正常量级
                    break;
                }
            }
        }
    }

    /**
     * Clears the chest and rolls a vanilla table chosen by tier. Sparse mode removes about 70
     * percent of the result. Upgradable loot gets random levels, and dense chests get guaranteed
     * stones and tier-gated rarities. Affixes adjust the fill, and random items are added until a
     * target count is reached.
     */
    private static void populateDenseLoot(class_3218 level, class_2338 pos, int tier, class_5819 rnd, boolean isSparse, List<DungeonAffix> affixes) {
        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2595 chest) {
            // method_5448 empties the chest first, so any contents the template placed are
            // replaced by the rolled loot.
            chest.method_5448();
            // 决定使用的战利品池
            class_2960 lootTableId;
            // Tiers 1 to 3, 4 to 6, 7 and 8, and 9 and up each use a different vanilla table.
            if (tier <= 3) lootTableId = class_39.field_842;
            else if (tier <= 6) lootTableId = class_39.field_472;
            else if (tier <= 8) lootTableId = class_39.field_24046;
            else lootTableId = class_39.field_274;

            class_52 table = level.method_8503().method_3857().getLootTable(lootTableId);
            // The loot context uses the chest's centre as its origin and type field_1179, and the
            // roll seed comes from rnd.
            class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51875(class_173.field_1179);
                
            table.method_329(chest, params, rnd.method_43055());
            
            // 稀疏模式下随机清掉约七成物品
            if (isSparse) {
                // Sparse mode keeps each filled slot with a 30 percent chance; a 0.3 or lower draw
                // keeps it.
                for (int i = 0; i < chest.method_5439(); i++) {
                    if (!chest.method_5438(i).method_7960() && rnd.method_43057() > 0.3f) chest.method_5447(i, class_1799.field_8037);
                }
            }
            
            int containerSize = chest.method_5439();

            // 为原版战利品中的可强化物品附加强化等级
            int maxUpgrade = Math.max(1, tier * 2); // 随层数提高最高强化上限
            // Reinforcement levels range from 1 to 2 × tier, so tier 5 gives 1 to 10.
            // applyModStatsToLoot then caps them by item category.
            for (int i = 0; i < containerSize; i++) {
                class_1799 stack = chest.method_5438(i);
                if (!stack.method_7960() && isUpgradable(stack)) {
                    int finalUpgrade = 1 + rnd.method_43048(maxUpgrade);
                    applyModStatsToLoot(stack, finalUpgrade, rnd);
                }
            }

            // The count of filled slots decides how many random items the fill loop adds later.
            int currentItemCount = 0;
            for (int i = 0; i < containerSize; i++) {
                if (!chest.method_5438(i).method_7960()) currentItemCount++;
            }

            // 强制保底物资
            if (!isSparse) {
                // 保底发放 1~3 个武器强化石
                int stoneCount = 1 + rnd.method_43048(3); 
                class_1799 stones = new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), stoneCount); 
                // Placement starts at a random slot and wraps around to the first empty one. In a
                // full chest the item is not placed at all, and the same pattern is used for each
                // guaranteed item below.
                int stoneSlot = rnd.method_43048(containerSize); 
                for (int i = 0; i < containerSize; i++) { int checkSlot = (stoneSlot + i) % containerSize; if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, stones); currentItemCount++; break; } }
                
                // 黄金宝石概率随层数递增
                float goldenStoneChance = 0.15f + (tier - 1) * 0.01f;
                // Golden stone chance is 0.15 + 0.01 per tier above 1, so 0.19 at tier 5 and 0.24
                // at tier 10.
                if (rnd.method_43057() < goldenStoneChance) {
                    class_1799 goldenStone = new class_1799(ModItems.GOLDEN_STONE.get(), 1);
                    int gsSlot = rnd.method_43048(containerSize);
                    for (int i = 0; i < containerSize; i++) { int checkSlot = (gsSlot + i) % containerSize; if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, goldenStone); currentItemCount++; break; } }
                }
                
                if (rnd.method_43057() < 0.25f) {
                    class_1799 lootBox = new class_1799(ModItems.LOOT_BOX.get(), 1);
                    int lbSlot = rnd.method_43048(containerSize);
                    for (int i = 0; i < containerSize; i++) { int checkSlot = (lbSlot + i) % containerSize; if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, lootBox); currentItemCount++; break; } }
                }
                // From tier 6, a random one of the 20 YUBAN items appears with chance 0.01 + 0.005
                // per tier above 6, so 0.03 at tier 10.
                if (tier >= 6) {
                    float yubanChance = 0.01f + (tier - 6) * 0.005f;
                    if (rnd.method_43057() < yubanChance) {
                        List<class_1792> list = Arrays.asList(
                            ModItems.YUBAN1.get(), ModItems.YUBAN2.get(), ModItems.YUBAN3.get(), ModItems.YUBAN4.get(), ModItems.YUBAN5.get(),
                            ModItems.YUBAN6.get(), ModItems.YUBAN7.get(), ModItems.YUBAN8.get(), ModItems.YUBAN9.get(), ModItems.YUBAN10.get(),
                            ModItems.YUBAN11.get(), ModItems.YUBAN12.get(), ModItems.YUBAN13.get(), ModItems.YUBAN14.get(), ModItems.YUBAN15.get(),
                            ModItems.YUBAN16.get(), ModItems.YUBAN17.get(), ModItems.YUBAN18.get(), ModItems.YUBAN19.get(), ModItems.YUBAN20.get()
                        );
                        class_1799 slab = new class_1799(list.get(rnd.method_43048(list.size())));
                        int sSlot = rnd.method_43048(containerSize);
                        for (int i = 0; i < containerSize; i++) { int checkSlot = (sSlot + i) % containerSize; if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, slab); currentItemCount++; break; } }
                    }
                }

                // 8 层及以上小概率发放武器
                if (tier >= 8) {
                    // From tier 8, a weapon is added with chance 0.01 + 0.01 per tier above 8, so
                    // 0.03 at tier 10.
                    float weaponChance = 0.01f + (tier - 8) * 0.01f;
                    if (rnd.method_43057() < weaponChance) {
                        class_1792 w = rnd.method_43056() ? ModItems.HANSHUANG_BAIYE.get() : ModItems.MINGYAN_FENXIN.get();
                        class_1799 weapon = new class_1799(w, 1);
                        int wSlot = rnd.method_43048(containerSize);
                        for (int i = 0; i < containerSize; i++) { int checkSlot = (wSlot + i) % containerSize; if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, weapon); currentItemCount++; break; } }
                    }
                }

            }

            // In a 27-slot chest the fill target is 4 slots for sparse and 13 for dense, rounded
            // down.
            int targetItemCount = isSparse ? (int)(containerSize * 0.15) : (int)(containerSize * 0.5);
            
            // Affixes are checked one by one, and an affix listed twice applies twice.
            if (affixes != null) {
                for (DungeonAffix affix : affixes) {
                    if (affix == DungeonAffix.TREASURE) {
                        targetItemCount = (int)(targetItemCount * 1.3); // 宝藏词条产生更多基础填充
                    }
                    // ROYAL_LEGACY adds, with chance 0.15, a weapon at +1 to +12 with random
                    // refining in the first empty slot, and this applies to sparse chests too.
                    if (affix == DungeonAffix.ROYAL_LEGACY && rnd.method_43057() < 0.15f) {
                        class_1792 weapon = rnd.method_43056() ? ModItems.HANSHUANG_BAIYE.get() : ModItems.MINGYAN_FENXIN.get();
                        class_1799 stack = new class_1799(weapon);
                        int upgradeLevel = 1 + rnd.method_43048(12); 
                        applyModStatsToLoot(stack, upgradeLevel, rnd);
                        // 放入第一个空槽
                        for(int s=0; s<containerSize; s++) {
                             if (chest.method_5438(s).method_7960()) { chest.method_5447(s, stack); currentItemCount++; break; }
                        }
                    }
                    if (affix == DungeonAffix.GOLD_RUSH) {
                        // 箱子里已有黄金宝石时，再放入一颗
                        for (int s=0; s<containerSize; s++) {
                            // GOLD_RUSH stops at the first golden stone found. It then scans from
                            // slot 0 for one empty slot and places a second golden stone there,
                            // giving up after one full pass.
                            class_1799 item = chest.method_5438(s);
                            if (!item.method_7960() && item.method_31574(ModItems.GOLDEN_STONE.get())) {
                                int scanIndex = 0;
                                while(s < containerSize) {
                                    int checkSlot = scanIndex % containerSize;
                                    if (chest.method_5438(checkSlot).method_7960()) { chest.method_5447(checkSlot, new class_1799(ModItems.GOLDEN_STONE.get())); currentItemCount++; break; }
                                    if(scanIndex >= containerSize) break;
                                    scanIndex++;
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Random slots are tried up to 50 times. Draws that land on filled slots, or mod rolls
            // that return empty, use up a try without adding anything, so the target may not be
            // reached.
            int attempts = 0;
            while (currentItemCount < targetItemCount && attempts < 50) {
                attempts++; int slot = rnd.method_43048(containerSize);
                if (chest.method_5438(slot).method_7960()) {
                    // A mod item is drawn with chance 0.08 in sparse chests and 0.4 in dense ones;
                    // everything else comes from the vanilla pool.
                    float modLootChance = isSparse ? 0.08f : 0.4f; class_1799 extraLoot;
                    if (rnd.method_43057() < modLootChance) extraLoot = rollModSpecificLoot(tier, rnd); else extraLoot = rollRichVanillaLoot(tier, rnd);
                    if (!extraLoot.method_7960()) { 
                        if (isUpgradable(extraLoot)) {
                            int finalUpgrade = 1 + rnd.method_43048(maxUpgrade);
                            applyModStatsToLoot(extraLoot, finalUpgrade, rnd); 
                        }
                        chest.method_5447(slot, extraLoot); currentItemCount++; 
                    }
                }
            }
        }
    }

    // Apply Upgrade Level to NBT
    public static void applyWeaponUpgradeLevel(class_1799 stack, int level) {
        // An empty stack or a level of 0 or less is ignored. The level is not capped, and the
        // display name is rebuilt.
        if (!stack.method_7960() && level > 0) {
            class_2487 tag = stack.method_7948(); tag.method_10569("EmeraldUpgradeLevel", level); updateItemName(stack, tag, level);
        }
    }
    
    /**
     * Writes the level the same way as the weapon variant.
     */
    public static void applyArmorUpgradeLevel(class_1799 stack, int level) {
        if (!stack.method_7960() && level > 0) {
            class_2487 tag = stack.method_7948(); tag.method_10569("EmeraldUpgradeLevel", level); updateItemName(stack, tag, level);
        }
    }

    /**
     * Caps the level by category. Weapons are checked first, so ranged weapons also get +20;
     * class_1738 items get +6 and class_1766 items +30. The level and name are then written, and
     * random refining is added through RefiningHandler.
     */
    private static void applyModStatsToLoot(class_1799 stack, int upgradeLevel, class_5819 rnd) {
        if (!stack.method_7960() && upgradeLevel > 0) {
            int finalLevel = upgradeLevel;
            // 武器最多 +20，护甲最多 +6，工具最多 +30
            if (isUpgradableWeapon(stack)) finalLevel = Math.min(upgradeLevel, 20);
            else if (stack.method_7909() instanceof class_1738) finalLevel = Math.min(upgradeLevel, 6);
            else if (stack.method_7909() instanceof class_1766) finalLevel = Math.min(upgradeLevel, 30);

            class_2487 tag = stack.method_7948();
            tag.method_10569("EmeraldUpgradeLevel", finalLevel);
            updateItemName(stack, tag, finalLevel);
            // 附加随机精炼
            RefiningHandler.applyRandomRefining(stack, rnd);
        }
    }

    /**
     * Picks one of ten entries with equal odds, each with a fixed count range; for example, entry
     * 2 gives 4 to 11. Tier only affects the enchanted-book entry, through 10 + 5 × tier.
     */
    private static class_1799 rollRichVanillaLoot(int tier, class_5819 rnd) {
        int roll = rnd.method_43048(10);
        switch (roll) {
            case 0: return new class_1799(class_1802.field_8477, 1 + rnd.method_43048(3));
            case 1: return new class_1799(class_1802.field_8695, 2 + rnd.method_43048(6));
            case 2: return new class_1799(class_1802.field_8620, 4 + rnd.method_43048(8));
            case 3: return new class_1799(class_1802.field_8463);
            case 4: return createRandomEnchantedBook(rnd, 10 + tier * 5);
            case 5: return new class_1799(class_1802.field_8687, 2 + rnd.method_43048(4));
            case 6: return new class_1799(class_1802.field_8287, 3 + rnd.method_43048(5));
            case 7: return new class_1799(class_1802.field_8634, 1 + rnd.method_43048(2));
            case 8: return new class_1799(class_1802.field_8281, 2 + rnd.method_43048(4));
            default: return new class_1799(class_1802.field_8107, 8 + rnd.method_43048(16));
        }
    }

    /**
     * Enchants at max(level, 20 to 30), so a level of 35 at tier 5 is kept. An empty result is
     * retried at 30. If that is also empty, a random registered enchantment at a random valid
     * level is used, and an empty registry yields the unenchanted book from field_8529.
     */
    private static class_1799 createRandomEnchantedBook(class_5819 rnd, int level) {
        class_1799 baseBook = new class_1799(class_1802.field_8529);
        // 魔力等级至少为 20~30 之间的随机值
        int finalLevel = Math.max(level, 20 + rnd.method_43048(11));
        List<class_1889> list = class_1890.method_8230(rnd, baseBook, finalLevel, true);
        if (list.isEmpty()) {
            list = class_1890.method_8230(rnd, baseBook, 30, true);
        }
        
        class_1799 enchantedBook = new class_1799(class_1802.field_8598);
        if (list.isEmpty()) {
            List<class_1887> enchantments = class_7923.field_41176.method_10220().toList();
            if (!enchantments.isEmpty()) {
                class_1887 ench = enchantments.get(rnd.method_43048(enchantments.size()));
                int enchLevel = 1 + rnd.method_43048(ench.method_8183());
                class_1772.method_7807(enchantedBook, new class_1889(ench, enchLevel));
                return enchantedBook;
            }
            return new class_1799(class_1802.field_8529);
        }
        
        for (class_1889 inst : list) {
            class_1772.method_7807(enchantedBook, inst);
        }
        return enchantedBook;
    }

    /**
     * Every type goes to the NBT builder. rnd is not passed on, so the template choice comes from
     * the level's own random.
     */
    private static class_2338 buildLargeStructureByType(class_3218 level, class_2338 ground, Random rnd, String type, int tier, class_2338[] outBounds, List<DungeonAffix> affixes) {
        // 所有大型结构类型都转向 NBT 模板
        return buildCustomNbtDungeon(level, ground, tier, outBounds, type, affixes);
    }

    /**
     * Fills a solid cube of the theme's wall block and carves 9 by 9 rooms on a grid of 9 to 12
     * cells with 2-block walls. For example, 10 cells give 10 × 11 + 2 = 112 blocks a side at
     * height 8. Each room is a treasure, challenge or themed room. The return value is the centre
     * of cell (0, 0), one block up.
     */
    private static class_2338 buildThemedRoguelikeDungeon(class_3218 level, class_2338 ground, Random rnd, String theme, int tier, class_2338[] outBounds, List<DungeonAffix> affixes) {
        int gridSize = 9 + rnd.nextInt(4); int cellSize = 9; int wallSize = 2;
        int totalSize = gridSize * (cellSize + wallSize) + wallSize; int height = 8; class_2338 o = ground.method_10084();
        int[][] maze = new int[gridSize][gridSize]; boolean[][] visited = new boolean[gridSize][gridSize];
        // The depth-first walk reaches every cell of the full grid, so every entry of maze ends up
        // as 1 and every room is carved.
        generateMazeRecursive(maze, visited, 0, 0, rnd, gridSize);
        class_2680 wallBlock, floorBlock, accentBlock;
        // Each theme picks a wall, floor and accent block, and unknown themes fall back to the
        // default set.
        switch (theme) {
            case "deep": wallBlock = class_2246.field_28900.method_9564(); floorBlock = class_2246.field_37568.method_9564(); accentBlock = class_2246.field_38420.method_9564(); break;
            case "frozen": wallBlock = class_2246.field_10225.method_9564(); floorBlock = class_2246.field_10491.method_9564(); accentBlock = class_2246.field_10384.method_9564(); break;
            case "temple": wallBlock = class_2246.field_10361.method_9564(); floorBlock = class_2246.field_10292.method_9564(); accentBlock = class_2246.field_10344.method_9564(); break;
            case "bastion": wallBlock = class_2246.field_23874.method_9564(); floorBlock = class_2246.field_22423.method_9564(); accentBlock = class_2246.field_23880.method_9564(); break;
            default: wallBlock = class_2246.field_10056.method_9564(); floorBlock = class_2246.field_10056.method_9564(); accentBlock = class_2246.field_28900.method_9564(); break;
        }
        fillRect(level, o, 0, 0, 0, totalSize - 1, height - 1, totalSize - 1, wallBlock);
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                int sx = wallSize + i * (cellSize + wallSize); int sz = wallSize + j * (cellSize + wallSize);
                if (maze[i][j] > 0) {
                    fillRect(level, o, sx, 1, sz, sx + cellSize - 1, height - 2, sz + cellSize - 1, class_2246.field_10124.method_9564());
                    fillRect(level, o, sx, 0, sz, sx + cellSize - 1, 0, sz + cellSize - 1, floorBlock);
                    // Room odds are 15 percent treasure for rolls 0 to 14, 15 percent challenge
                    // for 15 to 29, and 70 percent themed.
                    int roomTypeRoll = rnd.nextInt(100);
                    if (roomTypeRoll < 15) decorateTreasureRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock, affixes);
                    else if (roomTypeRoll < 30) decorateChallengeRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock, affixes);
                    else decorateThemedRoom(level, o.method_10069(sx, 0, sz), cellSize, height, rnd, tier, theme, accentBlock, affixes);
                    // Doorways open only toward the west and north neighbours, so each shared wall
                    // is cut once. They are 3 wide at offsets 3 to 5 and 3 high, with accent
                    // blocks at the top corners.
                    if (i > 0 && maze[i-1][j] > 0) { fillRect(level, o, sx - wallSize, 1, sz + cellSize/2 - 1, sx - 1, 3, sz + cellSize/2 + 1, class_2246.field_10124.method_9564()); level.method_8652(o.method_10069(sx-1, 3, sz+cellSize/2-1), accentBlock, 2); level.method_8652(o.method_10069(sx-1, 3, sz+cellSize/2+1), accentBlock, 2); }
                    if (j > 0 && maze[i][j-1] > 0) { fillRect(level, o, sx + cellSize/2 - 1, 1, sz - wallSize, sx + cellSize/2 + 1, 3, sz - 1, class_2246.field_10124.method_9564()); level.method_8652(o.method_10069(sx+cellSize/2-1, 3, sz-1), accentBlock, 2); level.method_8652(o.method_10069(sx+cellSize/2+1, 3, sz-1), accentBlock, 2); }
                }
            }
        }
        // The bounds cover the whole cube, so a later wave searches every room.
        recordArea(o, totalSize, height, totalSize, outBounds);
        return o.method_10069(wallSize + cellSize/2, 1, wallSize + cellSize/2);
    }

    /**
     * Maps the nine template names and the theme names to display labels. Unknown types, including
     * any type not listed, show the default label.
     */
    public static String getDungeonDisplayName(String type) {
        return switch (type) {
            case "111" -> "westlibrary（西方图书馆）";
            case "222" -> "victoria hospital（维多利亚医院）";
            case "333" -> "spainplaza（西班牙广场）";
            case "444" -> "dangerous viper（危险蝰蛇号）";
            case "555" -> "sky palace（天空宫殿）";
            case "666" -> "villaarea（别墅区）";
            case "cherrycastle" -> "cherrycastle（樱花城堡）";
            case "europevilla" -> "europevilla（欧式别墅）";
            case "pirateship" -> "pirateship（海盗船）";
            case "deep" -> "深渊竞技场";
            case "frozen" -> "冰冻堡垒";
            case "temple" -> "远古神庙";
            case "bastion" -> "残影堡垒";
            case "custom" -> "自定义建筑地牢";
            case "random" -> "未鉴定";
            default -> "大型迷宫";
        };
    }

    /**
     * Tiles the floor, raises a 3 by 3 accent pedestal and places the chest at tier + 2 on top.
     * For example, tier 5 becomes 7 and uses the third loot table. It also sets a block in each
     * inner corner.
     */
    private static void decorateTreasureRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent, List<DungeonAffix> affixes) {
        fillRect(level, roomOrigin, 1, 0, 1, size - 2, 0, size - 2, class_2246.field_10205.method_9564());
        fillRect(level, roomOrigin, size/2 - 1, 1, size/2 - 1, size/2 + 1, 1, size/2 + 1, accent);
        placeLootChest(level, roomOrigin.method_10069(size/2, 2, size/2), tier + 2, level.method_8409(), affixes);
        level.method_8652(roomOrigin.method_10069(1, 1, 1), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(size - 2, 1, 1), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(1, 1, size - 2), class_2246.field_10455.method_9564(), 2);
        level.method_8652(roomOrigin.method_10069(size - 2, 1, size - 2), class_2246.field_10455.method_9564(), 2);
    }

    /**
     * The spawner's type depends on tier: above 5 it is field_6076, otherwise a coin flip. Each of
     * two opposite corners then gets a chest with a 50 percent chance.
     */
    private static void decorateChallengeRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent, List<DungeonAffix> affixes) {
        class_2338 spawnerPos = roomOrigin.method_10069(size/2, 1, size/2);
        level.method_8652(spawnerPos, class_2246.field_10260.method_9564(), 2);
        class_2586 be = level.method_8321(spawnerPos);
        if (be instanceof class_2636 spawner) {
            class_1299<?> type = (tier > 5) ? class_1299.field_6076 : (rnd.nextBoolean() ? class_1299.field_6051 : class_1299.field_6137);
            spawner.method_11390().method_8274(type, level, level.method_8409(), spawnerPos);
        }
        if (rnd.nextBoolean()) {
            placeLootChest(level, roomOrigin.method_10069(1, 1, 1), tier, level.method_8409(), affixes);
        }
        if (rnd.nextBoolean()) {
            placeLootChest(level, roomOrigin.method_10069(size-2, 1, size-2), tier, level.method_8409(), affixes);
        }
    }

    /**
     * Theme props appear only for rolls 0 to 2 out of 15 and only for the four named themes. There
     * is also a 20 percent chance of one block placed at a random spot near the ceiling.
     */
    private static void decorateThemedRoom(class_3218 level, class_2338 roomOrigin, int size, int h, Random rnd, int tier, String theme, class_2680 accent, List<DungeonAffix> affixes) {
        int type = rnd.nextInt(15);
        if (rnd.nextFloat() < 0.2f) {
            level.method_8652(roomOrigin.method_10069(rnd.nextInt(size), h - 2, rnd.nextInt(size)), class_2246.field_10343.method_9564(), 2);
        }

        if (type < 8) {
            switch (theme) {
                case "deep":
                    if (type == 0) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_37571.method_9564(), 2);
                    else if (type == 1) fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 1, size/2+1, class_2246.field_37570.method_9564());
                    else if (type == 2) fillRect(level, roomOrigin, 2, 1, 2, size-3, 1, size-3, class_2246.field_10166.method_9564());
                    break;
                case "frozen":
                    if (type == 0) fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 3, size/2+1, class_2246.field_10384.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10477.method_9564(), 2); 
                    else if (type == 2) fillRect(level, roomOrigin, size/2, 1, size/2, size/2, 3, size/2, class_2246.field_10225.method_9564());
                    break;
                case "temple":
                    if (type == 0) fillRect(level, roomOrigin, 2, 1, 2, size-3, 1, size-3, class_2246.field_10102.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_42728.method_9564(), 2);
                    else if (type == 2) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10495.method_9564(), 2); 
                    break;
                case "bastion":
                    if (type == 0) fillRect(level, roomOrigin, size/2 - 1, 0, size/2 - 1, size/2 + 1, 0, size/2 + 1, class_2246.field_10164.method_9564());
                    else if (type == 1) level.method_8652(roomOrigin.method_10069(size/2, 1, size/2), class_2246.field_10205.method_9564(), 2);
                    else if (type == 2) fillRect(level, roomOrigin, size/2, 0, size/2, size/2, h-2, size/2, class_2246.field_10092.method_9564());
                    break;
                default: 
                    break;
            }
        }

        // Rolls 0 to 4 place a fixed feature, and rolls 5 to 9 give a 30 percent chance of a
        // chest, so a themed room has a 15 percent chance of a chest overall.
        int advType = rnd.nextInt(10);
        switch (advType) {
            case 0: fillRect(level, roomOrigin, size/2-1, 1, size/2-1, size/2+1, 1, size/2+1, accent); level.method_8652(roomOrigin.method_10069(size/2, 2, size/2), class_2246.field_10485.method_9564(), 2); break;
            case 1: fillRect(level, roomOrigin, 1, 1, 1, size-2, 3, 1, class_2246.field_10576.method_9564()); level.method_8652(roomOrigin.method_10069(size/2, 1, 2), class_2246.field_10481.method_9564(), 2); break;
            case 2: level.method_8652(roomOrigin.method_10069(size/2, 1, size-2), class_2246.field_10159.method_9564(), 2); fillRect(level, roomOrigin, size/2, 1, 1, size/2, 1, size-3, class_2246.field_10536.method_9564()); break;
            case 3: level.method_8652(roomOrigin.method_10069(2, 1, 2), class_2246.field_10333.method_9564(), 2); level.method_8652(roomOrigin.method_10069(2, 1, 3), class_2246.field_10593.method_9564(), 2); break;
            case 4: fillRect(level, roomOrigin, 1, 1, 1, 1, 3, size - 2, class_2246.field_10504.method_9564()); fillRect(level, roomOrigin, size - 2, 1, 1, size - 2, 3, size - 2, class_2246.field_10504.method_9564()); break;
            default: if (rnd.nextFloat() < 0.3f) placeLootChest(level, roomOrigin.method_10069(size/2, 1, size/2), tier, level.method_8409(), affixes); break;
        }

        // Bastion and deep rooms get field_22110 as their light and all others get field_16541,
        // placed near the ceiling centre.
        class_2680 light = (theme.equals("bastion") || theme.equals("deep")) ? class_2246.field_22110.method_9564() : class_2246.field_16541.method_9564();
        level.method_8652(roomOrigin.method_10069(size/2, h - 2, size/2), light, 2);
    }

    /**
     * Lays a 5 by 5 floor one below the entrance, clears 5 layers from the entrance up, and places
     * field_9987 at absolute y 0 under every column of the pad.
     */
    private static void ensureSpawnArea(class_3218 level, class_2338 center) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.method_8652(center.method_10069(dx, -1, dz), class_2246.field_10056.method_9564(), 2);
                
                for (int dy = 0; dy <= 4; dy++) {
                    level.method_8652(center.method_10069(dx, dy, dz), class_2246.field_10124.method_9564(), 2);
                }
                
                level.method_8652(new class_2338(center.method_10263()+dx, 0, center.method_10260()+dz), class_2246.field_9987.method_9564(), 2);
            }
        }
    }

    /**
     * Places the chest, assigns it a tier-based table id and seed, then adds mod items in random
     * slots. An item whose slot is already filled is discarded.
     */
    private static void placeLootChest(class_3218 level, class_2338 pos, int tier, class_5819 rnd, List<DungeonAffix> affixes) {
        level.method_8652(pos, class_2246.field_10034.method_9564(), 3);
        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2595 chest) {
            class_2960 lootTable;
            if (tier <= 3) lootTable = class_39.field_842;
            else if (tier <= 6) lootTable = class_39.field_472;
            else if (tier <= 8) lootTable = class_39.field_24046;
            else lootTable = class_39.field_274;
            chest.method_11285(lootTable, rnd.method_43055());

            // Extra rolls are 1 plus a random number below tier / 3 + 1, so tier 7 gives 1 to 3.
            // TREASURE multiplies by 1.3 and truncates, which leaves 1 to 3 unchanged and turns 4
            // into 5.
            int extraRolls = 1 + rnd.method_43048(tier / 3 + 1);
            if (affixes != null) {
                for (DungeonAffix affix : affixes) {
                    if (affix == DungeonAffix.TREASURE) { extraRolls = (int)(extraRolls * 1.3); break; }
                }
            }
            for(int i=0; i<extraRolls; i++) {
                class_1799 extra = rollModSpecificLoot(tier, rnd);
                if (!extra.method_7960()) {
                    int slot = rnd.method_43048(chest.method_5439());
                    if (chest.method_5438(slot).method_7960()) chest.method_5447(slot, extra);
                }
            }
        }
    }

    /**
     * A roll below 5 gives a loot box at any tier. Tiers up to 3 give upgrade stones on 5 to 29
     * and talismans on 30 to 39. Tiers 4 to 6 give refining stones on 5 to 19 and lock stones on
     * 20 to 34. Higher tiers give breakthrough stones on 5 to 14, lucky stones on 15 to 19 and
     * dungeon stones on 20 to 24. Anything else returns empty.
     */
    private static class_1799 rollModSpecificLoot(int tier, class_5819 rnd) {
        int roll = rnd.method_43048(100);
        if (roll < 5) return new class_1799(ModItems.LOOT_BOX.get());
        if (tier <= 3) {
            if (roll < 30) return new class_1799(ModItems.WEAPON_UPGRADE_STONE.get());
            if (roll < 40) return new class_1799(ModItems.EXPERIENCE_TALISMAN.get());
        } else if (tier <= 6) {
            if (roll < 20) return new class_1799(ModItems.REFINING_STONE.get());
            if (roll < 35) return new class_1799(ModItems.LOCK_STONE.get());
        } else {
            if (roll < 15) return new class_1799(ModItems.BREAKTHROUGH_STONE.get());
            if (roll < 20) return new class_1799(ModItems.LUCKY_STONE.get());
            if (roll < 25) return new class_1799(ModItems.DUNGEON_STONE.get()); 
        }
        return class_1799.field_8037;
    }

    /**
     * Corners may come in either order and are both inclusive, relative to origin, and every block
     * is placed with flag 2. For example, (0,0,0) to (2,0,2) sets 9 blocks.
     */
    private static void fillRect(class_3218 level, class_2338 origin, int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        int sx = Math.min(x1, x2), ex = Math.max(x1, x2); int sy = Math.min(y1, y2), ey = Math.max(y1, y2); int sz = Math.min(z1, z2), ez = Math.max(z1, z2);
        for (int x = sx; x <= ex; x++) for (int y = sy; y <= ey; y++) for (int z = sz; z <= ez; z++) level.method_8652(origin.method_10069(x, y, z), state, 2);
    }
    /**
     * Sets the floor, roof and four walls and leaves the interior as it was, then records the box
     * as dungeon bounds.
     */
    private static void hollowBox(class_3218 level, class_2338 o, int w, int h, int d, class_2680 wall, class_2680 roof, class_2680 floor, class_2338[] outBounds) {
        fillRect(level, o, 0, 0, 0, w - 1, 0, d - 1, floor); fillRect(level, o, 0, h - 1, 0, w - 1, h - 1, d - 1, roof);
        for (int y = 1; y < h - 1; y++) { fillRect(level, o, 0, y, 0, w - 1, y, 0, wall); fillRect(level, o, 0, y, d - 1, w - 1, y, d - 1, wall); fillRect(level, o, 0, y, 1, 0, y, d - 2, wall); fillRect(level, o, w - 1, y, 1, w - 1, y, d - 2, wall); }
        recordArea(o, w, h, d, outBounds);
    }
    /**
     * Places field_10336 at the floor centre and at two opposite inner corners.
     */
    private static void lightInterior(class_3218 level, class_2338 o, int w, int h, int d) {
         level.method_8652(o.method_10069(w / 2, 1, d / 2), class_2246.field_10336.method_9564(), 3);
         level.method_8652(o.method_10069(1, 1, 1), class_2246.field_10336.method_9564(), 3);
         level.method_8652(o.method_10069(w - 2, 1, d - 2), class_2246.field_10336.method_9564(), 3);
    }

    /**
     * Builds a random-sized hut with an open doorway, a back window, optional fittings and a 50
     * percent tier-1 chest. All rolls come from the level's random, and it returns the interior
     * centre.
     */
    private static class_2338 buildStoneHut(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7+level.field_9229.method_43048(3), d = 7+level.field_9229.method_43048(3), h = 5+level.field_9229.method_43048(2); class_2338 o=ground.method_10084();
        class_2680 wall = level.field_9229.method_43056() ? class_2246.field_10056.method_9564() : class_2246.field_10065.method_9564(); if(level.field_9229.method_43057() < 0.3f) wall = class_2246.field_10416.method_9564();
        hollowBox(level, o, w, h, d, wall, wall, class_2246.field_10093.method_9564(), outBounds);
        fillRect(level, o, w/2-1, 1, 0, w/2+1, 2, 0, class_2246.field_10124.method_9564()); fillRect(level, o, 1, 2, d-1, w-2, 3, d-1, class_2246.field_10285.method_9564());
        lightInterior(level, o, w, h, d);
        if(level.field_9229.method_43056()) { level.method_8652(o.method_10069(1, 1, d-2), class_2246.field_9980.method_9564(), 2); level.method_8652(o.method_10069(1, 1, d-3), class_2246.field_10181.method_9564(), 2); }
        if(level.field_9229.method_43057() < 0.5f) placeLootChest(level, o.method_10069(w - 2, 1, d - 2), 1, level.field_9229, null);
        return o.method_10069(w / 2, 1, d / 2);
    }

    /**
     * Builds a random-sized cabin with log corner pillars matched to the wall choice, a doorway, a
     * window strip and a 50 percent tier-1 chest, and returns a point just inside the door.
     */
    private static class_2338 buildWoodCabin(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w = 7+level.field_9229.method_43048(3), d = 7+level.field_9229.method_43048(3), h = 5; class_2338 o = ground.method_10084();
        class_2680 wall = level.field_9229.method_43056() ? class_2246.field_9975.method_9564() : class_2246.field_10075.method_9564(); class_2680 log = wall.method_27852(class_2246.field_9975) ? class_2246.field_10037.method_9564() : class_2246.field_10010.method_9564();
        hollowBox(level, o, w, h, d, wall, wall, class_2246.field_10558.method_9564(), outBounds);
        for(int x : new int[]{0, w-1}) for(int z : new int[]{0, d-1}) fillRect(level, o, x, 1, z, x, h-2, z, log);
        fillRect(level, o, w/2, 1, 0, w/2, 2, 0, class_2246.field_10124.method_9564()); fillRect(level, o, 1, 2, d-1, w-2, 2, d-1, class_2246.field_10285.method_9564());
        lightInterior(level, o, w, h, d); level.method_8652(o.method_10069(w-2, 1, 1), class_2246.field_10069.method_9564(), 2);
        if(level.field_9229.method_43057() < 0.5f) placeLootChest(level, o.method_10069(w - 2, 1, d - 2), 1, level.field_9229, null);
        return o.method_10069(w/2, 1, 2);
    }

    /**
     * Builds a fixed 9 by 9 bunker of random height 4 or 5 with a one-wide doorway, a back strip
     * and a floor row, and returns a point just inside the door.
     */
    private static class_2338 buildCobbleBunker(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w=9, d=9, h=4+level.field_9229.method_43048(2); class_2338 o=ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_10445.method_9564(), class_2246.field_10445.method_9564(), class_2246.field_10340.method_9564(), outBounds);
        fillRect(level, o, 4, 1, 0, 4, 2, 0, class_2246.field_10124.method_9564());
        fillRect(level, o, 2, 2, d-1, 6, 2, d-1, class_2246.field_10576.method_9564());
        fillRect(level, o, 1, 1, d-2, 3, 1, d-2, class_2246.field_10535.method_9564());
        lightInterior(level, o, w, h, d);
        return o.method_10069(4, 1, 2);
    }

    /**
     * Builds a random-sized hut with one of two wall blocks, a separate roof, a doorway and one
     * corner block, and returns a point just inside the door.
     */
    private static class_2338 buildSandHut(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w=7+level.field_9229.method_43048(2), d=7+level.field_9229.method_43048(2), h=5; class_2338 o=ground.method_10084();
        class_2680 wall = level.field_9229.method_43056() ? class_2246.field_9979.method_9564() : class_2246.field_10344.method_9564();
        hollowBox(level, o, w, h, d, wall, class_2246.field_10467.method_9564(), class_2246.field_10361.method_9564(), outBounds);
        fillRect(level, o, w/2, 1, 0, w/2, 2, 0, class_2246.field_10124.method_9564());
        lightInterior(level, o, w, h, d); level.method_8652(o.method_10069(1, 1, 1), class_2246.field_10029.method_9564(), 2);
        return o.method_10069(w/2, 1, 2);
    }

    /**
     * Builds an open 9 by 9 slab with four corner columns and a roof. Bounds are recorded directly
     * because hollowBox is not used.
     */
    private static class_2338 buildQuartzPavilion(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w=9, d=9, h=4; class_2338 o=ground.method_10084();
        fillRect(level, o, 0, 0, 0, w-1, 0, d-1, class_2246.field_9978.method_9564());
        for(int x : new int[]{0, w-1}) for(int z : new int[]{0, d-1}) fillRect(level, o.method_10069(x, 0, z), 0, 1, 0, 0, h-1, 0, class_2246.field_10437.method_9564());
        fillRect(level, o, 0, h-1, 0, w-1, h-1, d-1, class_2246.field_9978.method_9564());
        lightInterior(level, o, w, h, d);
        recordArea(o, w, h, d, outBounds);
        return o.method_10069(w/2, 1, d/2);
    }

    /**
     * Builds a fixed 7 by 7 box with a doorway, two interior blocks and a 40 percent tier-1 chest,
     * and returns a point just inside the door.
     */
    private static class_2338 buildNetherBunker(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w=7, d=7, h=5; class_2338 o=ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_10266.method_9564(), class_2246.field_10266.method_9564(), class_2246.field_23874.method_9564(), outBounds);
        fillRect(level, o, 3, 1, 0, 3, 2, 0, class_2246.field_10124.method_9564());
        level.method_8652(o.method_10069(3, 1, 1), class_2246.field_22092.method_9564(), 3); level.method_8652(o.method_10069(3, 1, 5), class_2246.field_22092.method_9564(), 3);
        lightInterior(level, o, w, h, d);
        if(level.field_9229.method_43057() < 0.4f) placeLootChest(level, o.method_10069(1, 1, 1), 1, level.field_9229, null);
        return o.method_10069(3, 1, 2);
    }

    /**
     * Builds a 9 by 9 shelter whose roof is written again after hollowBox with the same block, and
     * returns a point just inside the door.
     */
    private static class_2338 buildMossyShelter(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int w=9, d=9, h=4; class_2338 o=ground.method_10084();
        hollowBox(level, o, w, h, d, class_2246.field_9989.method_9564(), class_2246.field_28681.method_9564(), class_2246.field_28681.method_9564(), outBounds);
        fillRect(level, o, 0, h-1, 0, w-1, h-1, d-1, class_2246.field_28681.method_9564());
        fillRect(level, o, 4, 1, 0, 4, 2, 0, class_2246.field_10124.method_9564());
        lightInterior(level, o, w, h, d);
        return o.method_10069(4, 1, 2);
    }

    /**
     * Builds a dome whose ring radius shrinks by one per layer, so radius 4 gives rings of 4, 3, 2
     * and 1. The bounds start at the floor corner, and the floor is 9 by 9 for r = 4.
     */
    private static class_2338 buildGlassDome(class_3218 level, class_2338 ground, class_2338[] outBounds) {
        int r=4; class_2338 o=ground.method_10084();
        fillRect(level, o, -r, 0, -r, r, 0, r, class_2246.field_10346.method_9564());
        for(int y=1; y<=4; y++) {
            int rr = r - y + 1;
            for(int x=-rr; x<=rr; x++) for(int z=-rr; z<=rr; z++) if(Math.abs(x)+Math.abs(z) == rr*2 || x==-rr||x==rr||z==-rr||z==rr) level.method_8652(o.method_10069(x, y, z), class_2246.field_10033.method_9564(), 2);
        }
        level.method_8652(o.method_10069(0, 1, 0), class_2246.field_10336.method_9564(), 3);
        recordArea(o.method_10069(-r, 0, -r), r*2 + 1, 5, r*2 + 1, outBounds);
        return o.method_10069(0, 1, 0);
    }

    /**
     * Marks each visited cell as 1 and then visits the unvisited neighbours in shuffled order. The
     * recursion depth can reach the cell count, for example 144 for a 12 by 12 grid.
     */
    private static void generateMazeRecursive(int[][] maze, boolean[][] visited, int x, int z, Random rnd, int size) {
        visited[x][z] = true; maze[x][z] = 1; int[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        for (int i = 0; i < 4; i++) { int r = rnd.nextInt(4); int[] temp = dirs[i]; dirs[i] = dirs[r]; dirs[r] = temp; }
        for (int[] d : dirs) { int nx = x + d[0], nz = z + d[1]; if (nx >= 0 && nx < size && nz >= 0 && nz < size && !visited[nx][nz]) { generateMazeRecursive(maze, visited, nx, nz, rnd, size); } }
    }

    private static class_2338 chooseOne(class_3218 level, class_2338 ground, Random rnd, class_2338 a, class_2338 b) {
        return rnd.nextBoolean() ? a : b;
    }

    /**
     * Stores origin and origin + (w, h, d) in DUNGEON_AREAS and, when an array of two or more
     * slots is given, in outBounds. The wave spawner treats the max corner as exclusive in x and
     * z.
     */
    private static void recordArea(class_2338 origin, int w, int h, int d, class_2338[] outBounds) {
        class_2338 min = origin, max = origin.method_10069(w, h, d);
        class_2338[] area = new class_2338[]{min, max};
        DUNGEON_AREAS.add(area);
        if (outBounds != null && outBounds.length >= 2) {
            outBounds[0] = min;
            outBounds[1] = max;
        }
    }

    /**
     * Discards every non-player entity in the level, including dropped items, while placed blocks
     * stay. Any exception stops the loop but is swallowed, and the area list is cleared either
     * way.
     */
    private static void cleanupDungeonStructures(class_3218 level) {
        try {
            for (class_1297 entity : level.method_27909()) {
                if (!(entity instanceof class_1657)) {
                    entity.method_31472();
                }
            }
        } catch (Exception ignored) { }
        DUNGEON_AREAS.clear();
    }

    /**
     * Returns {min, max} monster levels for a named rarity. Matching ignores case, so COMMON and
     * common both give 10 to 40, and any other name gets 40 to 80.
     */
    private static int[] getDungeonBaseRange(String type) {
        return switch (type.toLowerCase(Locale.ROOT)) {
            case "common" -> new int[]{10, 40};
            case "uncommon" -> new int[]{30, 60};
            case "rare" -> new int[]{50, 75};
            case "epic" -> new int[]{70, 90};
            case "legendary" -> new int[]{85, 95};
            case "mythic" -> new int[]{90, 100};
            case "mossy" -> new int[]{40, 80};
            case "glass" -> new int[]{40, 80};
            case "random" -> new int[]{40, 80};
            default -> new int[]{40, 80};
        };
    }

    // --- Lucky Stone Logic ---
    private static void applyLuckyStone(class_1657 player, class_1799 item, class_1799 luckyStone) {
        // The lucky stone's own caps are 8 for class_1738, 36 for class_1766 and 24 for everything
        // else. At or above the cap, or when the flag is already set, it refuses without spending
        // the stone; otherwise it sets UpgradeLucky for the next roll.
        class_2487 tag = item.method_7948();
        int currentLevel = tag.method_10550("EmeraldUpgradeLevel");
        int maxLevel;
        
        if (item.method_7909() instanceof class_1738) {
            maxLevel = 8;
        } else if (item.method_7909() instanceof class_1766) {
            maxLevel = 36;
        } else {
            maxLevel = 24;
        }

        if (currentLevel >= maxLevel) {
            if (player != null) player.method_7353(class_2561.method_43470("§c这件装备已经达到或超过幸运石可用的等级上限！"), true);
            if (player != null) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }

        // The flag is not cumulative: a second lucky stone is refused rather than stacking a
        // further doubling.
        if (tag.method_10577("UpgradeLucky")) {
            if (player != null) player.method_7353(class_2561.method_43470("§e这件装备已经使用了幸运石，下次强化成功率将翻倍！"), true);
            if (player != null) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0f, 1.0f);
            return;
        }

        if (player != null && !player.method_31549().field_7477) {
            luckyStone.method_7934(1);
        }

        tag.method_10556("UpgradeLucky", true);
        if (player != null) player.method_7353(class_2561.method_43470("§d幸运石使用成功！下次强化成功率翻倍！"), true);
        if (player != null) player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.5f);
    }

    // --- Helper Methods ---

    private static void updateItemName(class_1799 item, class_2487 tag, int level) {
        // Caches the item's name as JSON under OriginalNameJson on first use and rebuilds the
        // prefix from it on every call, so prefixes never pile up. If parsing fails, it falls back
        // to the current name.
        class_2561 originalName;
        String originalNameJson = tag.method_10558("OriginalNameJson");
        
        if (originalNameJson.isEmpty()) {
            originalName = item.method_7964();
            tag.method_10582("OriginalNameJson", class_2561.class_2562.method_10867(originalName));
        } else {
            try {
                originalName = class_2561.class_2562.method_10877(originalNameJson);
            } catch (Exception e) {
                originalName = item.method_7964();
            }
        }
        
        // The prefix colour changes from +20 onward, and the stat notes follow in fixed order:
        // speed, attack, armour.
        class_124 color = class_124.field_1060;
        if (level >= 20) color = class_124.field_1065; // 20 级及以上换色
        
        class_5250 prefix = class_2561.method_43470("[+" + level + "] ").method_27692(color);
        
        // 工具在前缀中显示挖掘速度加成
        if (ItemTypeUtils.isTool(item)) {
            // The speed note is 1.0 per level below 30, then 29 plus 3 per level above 29. For
            // example, +32 shows 38.0, formatted with one decimal place.
            float bonus = 0.0f;
            if (level < 30) {
                bonus = level * 1.0f;
            } else {
                bonus = 29 * 1.0f + (level - 29) * 3.0f; 
            }
            String bonusStr = String.format("%.1f", bonus);
            prefix.method_10852(class_2561.method_43470("(速度 +" + bonusStr + ") ").method_27692(class_124.field_1078));
        }

        // Tools show half their level as attack, so +7 shows +3.5, and weapons show the full
        // level.
        if (ItemTypeUtils.isTool(item)) {
            prefix.method_10852(class_2561.method_43470("(攻击 +" + level * 0.5 + ") ").method_27692(class_124.field_1061));
        } else if (ItemTypeUtils.isWeapon(item) || ItemTypeUtils.isRangedWeapon(item)) {
            prefix.method_10852(class_2561.method_43470("(攻击 +" + level + ") ").method_27692(class_124.field_1061));
        }
        
        if (ItemTypeUtils.isArmor(item)) {
            prefix.method_10852(class_2561.method_43470("(护甲 +" + level + ") ").method_27692(class_124.field_1065));
        }

        // The new name is the prefix followed by the cached original name, set through
        // method_7977.
        if (originalName != null) item.method_7977(prefix.method_10852(originalName));
    }

    /**
     * Reads the AttributeModifiers list of compounds, NBT type 10, then serialises the modifier
     * and adds its attribute's registry id and slot name. The list is written back, and every call
     * appends a new entry, even one that repeats an existing modifier.
     */
    public static void addAttributeModifierToNbt(class_1799 item, class_1320 attribute, class_1322 modifier, class_1304 slot) {
        class_2487 tag = item.method_7948();
        class_2499 modifiers = tag.method_10554("AttributeModifiers", 10);
        class_2487 modifierTag = modifier.method_26860();
        modifierTag.method_10582("AttributeName", class_7923.field_41190.method_10221(attribute).toString());
        modifierTag.method_10582("Slot", slot.method_5923());
        modifiers.add(modifierTag);
        tag.method_10566("AttributeModifiers", modifiers);
    }

    /**
     * Stores one scheduled dungeon entry. All fields are final, and the seed is shared across a
     * team so they reach the same BUILT_DUNGEONS entry.
     */
    private static class PendingDungeonTeleport {
        final long executeAt; final String type; final boolean fixedType; final int tier; final long seed; final List<DungeonAffix> affixes;
        private PendingDungeonTeleport(long executeAt, String type, boolean fixedType, int tier, long seed, List<DungeonAffix> affixes) {
            this.executeAt = executeAt; this.type = type; this.fixedType = fixedType; this.tier = tier; this.seed = seed; this.affixes = affixes;
        }
    }
    
    /**
     * Stores one scheduled wave: the bounds to search, the entrance to keep clear, and the game
     * time when it becomes due.
     */
    private static class PendingDungeonSpawn {
        final String type; final int tier; final class_2338 min; final class_2338 max; final class_2338 spawnPos; final long spawnAt;
        PendingDungeonSpawn(String type, int tier, class_2338 min, class_2338 max, class_2338 spawnPos, long spawnAt) {
            this.type = type; this.tier = tier; this.min = min; this.max = max; this.spawnPos = spawnPos; this.spawnAt = spawnAt;
        }
    }
}
