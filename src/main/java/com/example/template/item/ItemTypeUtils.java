/*
 * Sorts item stacks into armor, melee weapon, ranged weapon and tool, then derives reinforcement
 * caps, dual-cost thresholds, type labels and rune costs from those categories. Each is* check
 * tries item tags first, then item classes or attribute modifiers, and finally substrings of the
 * registry path, returning true at the first match, so one stack can fall into several categories.
 * The reinforcement helpers call those checks in a fixed order and map the matches to values read
 * from ModConfig. Everything is static, and the only state is the tag keys built when the class
 * loads.
 */
package com.example.template.item;

import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.google.common.collect.Multimap;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_5134;
import net.minecraft.class_5151;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * 物品类型识别工具类
 * 统一管理装备/武器/近战/远程/工具的类型判断
 */
public class ItemTypeUtils {

    // ==================== 物品标签 ====================

    private static final class_6862<class_1792> C_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "weapons"));
    /**
     * Tag keys are built once at class load; a c or tconstruct tag that no loaded data fills
     * matches nothing, so the later fallbacks still decide.
     */
    private static final class_6862<class_1792> C_SWORDS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "swords"));
    private static final class_6862<class_1792> C_TOOLS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "tools"));
    private static final class_6862<class_1792> C_PICKAXES = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "pickaxes"));
    private static final class_6862<class_1792> C_AXES = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "axes"));
    private static final class_6862<class_1792> C_SHOVELS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "shovels"));
    private static final class_6862<class_1792> C_HOES = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "hoes"));
    private static final class_6862<class_1792> C_ARMORS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "armors"));
    private static final class_6862<class_1792> C_SHIELDS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("c", "shields"));
    private static final class_6862<class_1792> TCON_MODIFIABLE = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("tconstruct", "modifiable"));
    private static final class_6862<class_1792> TCON_MELEE_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("tconstruct", "melee_weapons"));
    private static final class_6862<class_1792> TCON_HARVEST_TOOLS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("tconstruct", "harvest_tools"));
    private static final class_6862<class_1792> TCON_RANGED_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(),
            new class_2960("tconstruct", "ranged_weapons"));

    // ==================== 类型判断方法 ====================

    /**
     * 判断是否为护甲（包括盾牌）
     */
    public static boolean isArmor(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();

        // 通用护甲标签
        if (stack.method_31573(C_ARMORS)) return true;
        if (item instanceof class_1738) return true;
        if (item instanceof class_5151) return true;

        // 检查装备属性（容错处理）
        for (class_1304 slot : class_1304.values()) {
            // Only slots of the one slot type compared here are scanned; any attribute modifier
            // the item reports for such a slot counts it as armor, even with no tag or matching
            // class.
            if (slot.method_5925() == class_1304.class_1305.field_6178) {
                if (!item.method_7844(slot).isEmpty()) return true;
            }
        }

        // 盾牌
        if (item instanceof class_1819 || stack.method_31573(C_SHIELDS)) {
            // Shields pass either by class or by the c:shields tag.
            return true;
        }

        return false;
    }

    /**
     * 判断是否为近战武器（包括TCon、原版、其他模组）
     */
    public static boolean isWeapon(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();

        // 标签判断（最优先）
        if (stack.method_31573(class_3489.field_42611)) return true;
        if (stack.method_31573(C_SWORDS)) return true;
        if (stack.method_31573(C_WEAPONS)) return true;
        if (stack.method_31573(TCON_MELEE_WEAPONS)) return true;

        // 攻击伤害属性
        Multimap<class_1320, class_1322> modifiers = item.method_7844(class_1304.field_6173);
        // Any item whose modifiers for this one slot contain this attribute key counts as a melee
        // weapon, whatever the modifier's value.
        if (modifiers.containsKey(class_5134.field_23721)) return true;

        // 原版剑
        if (item instanceof class_1829) return true;

        // 三叉戟
        if (item instanceof class_1835) return true;

        // 通过物品ID判断（兜底方案）
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Last resort on the lower-cased registry path: for example diamond_sword contains sword
        // and passes, while a path holding none of the four words returns false.
        String path = id.method_12832().toLowerCase();
        if (path.contains("sword") || path.contains("claymore") || path.contains("dagger") || path.contains("katana")) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为远程武器（包括TCon、原版、其他模组）
     */
    public static boolean isRangedWeapon(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();

        // 标签
        if (stack.method_31573(TCON_RANGED_WEAPONS)) return true;

        // 类型判断
        if (item instanceof class_1811) return true;
        // This class is also accepted by isWeapon, so such an item counts as both melee and
        // ranged.
        if (item instanceof class_1835) return true;
        if (item instanceof class_1753) return true;
        if (item instanceof class_1764) return true;

        // 通过物品ID判断（兜底方案）
        class_2960 id = class_7923.field_41178.method_10221(item);
        String path = id.method_12832().toLowerCase();
        // endsWith limits the match to names ending in bow or gun: longbow passes but bowl does
        // not, while crossbow is caught anywhere in the path.
        if (path.endsWith("bow") || path.contains("crossbow") || path.contains("slingshot") || path.endsWith("gun")) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为附魔书
     */
    public static boolean isEnchantedBook(class_1799 stack) {
        // Matches on the item alone, whatever the stack's enchantments or count.
        return stack.method_31574(class_1802.field_8598);
    }

    /**
     * 判断是否为工具（包括TCon工具、原版工具、其他模组）
     */
    public static boolean isTool(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();

        // 标签判断
        if (stack.method_31573(class_3489.field_42614)) return true;
        // Built-in class_3489 tags are interleaved with their c counterparts; any single match is
        // enough.
        if (stack.method_31573(C_PICKAXES)) return true;
        if (stack.method_31573(class_3489.field_42612)) return true;
        if (stack.method_31573(C_AXES)) return true;
        if (stack.method_31573(class_3489.field_42615)) return true;
        if (stack.method_31573(C_SHOVELS)) return true;
        if (stack.method_31573(class_3489.field_42613)) return true;
        if (stack.method_31573(C_HOES)) return true;
        if (stack.method_31573(C_TOOLS)) return true;
        if (stack.method_31573(TCON_HARVEST_TOOLS)) return true;

        // 类型判断
        if (item instanceof class_1766) return true;
        if (item instanceof class_1820) return true;
        // Items of this base class count as tools only when they are not the class isWeapon
        // accepts directly and isWeapon rejects the whole stack, so isTool reruns every weapon
        // check for them.
        if (item instanceof class_1831 && !(item instanceof class_1829)) {
            if (!isWeapon(stack)) return true;
        }

        // 通过物品ID判断（兜底方案）
        class_2960 id = class_7923.field_41178.method_10221(item);
        String path = id.method_12832().toLowerCase();
        // Path fallback: endsWith axe catches names like battle_axe but not axe_head; pickaxe
        // paths are already caught by contains.
        if (path.contains("pickaxe") || path.endsWith("axe") || path.contains("shovel")
            || path.contains("hoe") || path.contains("hammer")) {
            return true;
        }

        return false;
    }

    /**
     * 获取工具的采集等级
     * 0=木/金, 1=石, 2=铁, 3=钻石, 4=下界合金
     */
    public static int getMiningLevel(class_1799 stack) {
        class_1792 item = stack.method_7909();
        // Only items of this base class report a level, read from the object method_8022 returns;
        // every other item yields 0.
        if (item instanceof class_1831 tieredItem) {
            return tieredItem.method_8022().method_8024();
        }
        return 0;
    }

    /**
     * 获取工具的挖掘速度（基于工具等级）
     */
    public static float getMiningSpeed(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (item instanceof class_1831 tieredItem) {
            return tieredItem.method_8022().method_8027();
        }
        // Items outside that base class get a neutral speed of 1.0.
        return 1.0f;
    }

    /**
     * 获取采集等级描述
     */
    public static String getMiningLevelName(int level) {
        return switch (level) {
            case 0 -> "木级/金级";
            case 1 -> "石级";
            case 2 -> "铁级";
            case 3 -> "钻石级";
            case 4 -> "下界合金级";
            // Levels outside 0 to 4 fall back to a generic label, e.g. 5 gives 等级 5.
            default -> "等级 " + level;
        };
    }

    /**
     * 应用遗物强化加成
     */
    public static void applyReinforcement(class_1799 stack, int level) {
    }

    /**
     * 获取物品的最大强化等级
     */
    public static int getMaxReinforcementLevel(class_1799 stack) {
        // Takes the largest cap among all matched categories; e.g. if TOOL_MAX_LEVEL were 10 and
        // WEAPON_MAX_LEVEL 15, an item matching both gets 15. If nothing matches, or every matched
        // cap is 0 or less, max stays 0 and the weapon cap is returned.
        int max = 0;
        if (isTool(stack)) max = Math.max(max, ModConfig.TOOL_MAX_LEVEL);
        if (isWeapon(stack) || isRangedWeapon(stack)) max = Math.max(max, ModConfig.WEAPON_MAX_LEVEL);
        if (isArmor(stack)) max = Math.max(max, ModConfig.ARMOR_MAX_LEVEL);
        return max > 0 ? max : ModConfig.WEAPON_MAX_LEVEL;
    }

    /**
     * 获取物品的双重强化消耗判定等级阈值
     */
    public static int getDualReinforcementThreshold(class_1799 stack) {
        // Unlike the cap, this uses the first match in the order tool, weapon, armor, so an item
        // that is both tool and weapon gets the tool threshold; unmatched items use the weapon
        // threshold.
        if (isTool(stack)) return ModConfig.TOOL_DUAL_THRESHOLD;
        if (isWeapon(stack) || isRangedWeapon(stack)) return ModConfig.WEAPON_DUAL_THRESHOLD;
        if (isArmor(stack)) return ModConfig.ARMOR_DUAL_THRESHOLD;
        return ModConfig.WEAPON_DUAL_THRESHOLD;
    }

    /**
     * 获取遗物强化类型名称
     */
    public static String getReinforcementTypeName(class_1799 stack) {
        // Labels join with / in the order weapon, ranged, armor, tool; an item passing the weapon
        // and ranged checks yields 武器/远程, and one matching nothing yields 装备.
        StringBuilder sb = new StringBuilder();
        if (isWeapon(stack)) sb.append("武器");
        if (isRangedWeapon(stack)) { if (sb.length()>0) sb.append("/"); sb.append("远程"); }
        if (isArmor(stack)) { if (sb.length()>0) sb.append("/"); sb.append("盔甲"); }
        if (isTool(stack)) { if (sb.length()>0) sb.append("/"); sb.append("工具"); }
        return sb.length()>0 ? sb.toString() : "装备";
    }

    /**
     * 获取符文消耗数量
     */
    public static int getRuneCost(class_1799 stack) {
        // An empty stack costs 0; each listed mod item is checked in turn for its fixed cost, and
        // any other non-empty stack costs 1.
        if (stack.method_7960()) return 0;
        if (stack.method_31574(ModItems.YUBAN1.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN2.get())) return 3;
        if (stack.method_31574(ModItems.YUBAN3.get())) return 3;
        if (stack.method_31574(ModItems.YUBAN4.get())) return 2;
        if (stack.method_31574(ModItems.YUBAN5.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN6.get())) return 6;
        if (stack.method_31574(ModItems.YUBAN7.get())) return 5;
        if (stack.method_31574(ModItems.YUBAN8.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN9.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN10.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN11.get())) return 8;
        if (stack.method_31574(ModItems.YUBAN12.get())) return 2;
        if (stack.method_31574(ModItems.YUBAN13.get())) return 2;
        if (stack.method_31574(ModItems.YUBAN14.get())) return 2;
        if (stack.method_31574(ModItems.YUBAN15.get())) return 7;
        if (stack.method_31574(ModItems.YUBAN16.get())) return 3;
        if (stack.method_31574(ModItems.YUBAN17.get())) return 3;
        if (stack.method_31574(ModItems.YUBAN18.get())) return 5;
        if (stack.method_31574(ModItems.YUBAN19.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN20.get())) return 3;
        if (stack.method_31574(ModItems.YUBAN21.get())) return 4;
        if (stack.method_31574(ModItems.YUBAN22.get())) return 4;
        return 1;
    }
}
