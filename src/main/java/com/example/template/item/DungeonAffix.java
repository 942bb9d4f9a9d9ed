/*
 * Defines the fixed set of dungeon modifiers that a refined dungeon stone can carry. Each constant
 * has a Chinese label, a colored display line, a grey description and a flag marking it as
 * beneficial or harmful. getPositives and getNegatives split the constants by that flag, in
 * declaration order. DungeonRefiningHandler draws from those two lists.
 */
package com.example.template.item;

import java.util.ArrayList;
import java.util.List;

public enum DungeonAffix {
    // 正面词条
    TREASURE("宝藏", "§a宝藏 (箱子物品数量x1.3)", "§7副本中的箱子内物品数量x1.3倍", true),
    HEALING_FOUNTAIN("生命泉水", "§a生命泉水 (始终生命恢复I)", "§7副本中的玩家会始终获得1个生命恢复1的效果", true),
    HEART("心脏","§a心脏 (1次致死免疫)","§7玩家可以在副本中免疫1次致死伤害",true),
    ROYAL_LEGACY("皇家遗产", "§a皇家遗产 (副本箱子中有15%概率生成一件强化过的武器)", "§7每一个宝箱中15%概率生成1件强化等级1-12随机的武器", true),
    FULL_MEAL("饱餐一顿", "§a饱餐一顿 (每15秒回复1点饱食度)", "§7玩家的饱食度每15秒会回复1点", true),
    ENDURANCE("持久", "§a持久 (副本持续时间增加15分钟)", "§7副本的持续时间增加15分钟",true),
    GOLD_RUSH("淘金热", "§a淘金热 (额外黄金石生成)", "§7副本中的宝箱在生成黄金石时将会额外生成1个黄金石", true),
    DIVINE("神圣", "§a神圣 (对亡灵伤害+30%)", "§7在副本中对亡灵生物造成额外30%伤害", true),
    RESURRECTION("回魂", "§a回魂 (死后3秒原地复活10%血)", "§7玩家死后可以在原地过3秒复活，复活后只有10%血量", true),

    // 负面词条

    RAGE("狂怒", "§c狂怒 (怪血量&伤害x1.2)", "§7所有怪物血量x1.2倍，伤害x1.2倍", false),
    DARK_VISION("黑暗视野", "§c黑暗视野 (每30秒失明5秒)", "§7每30秒获得1个失明1效果持续5秒", false),
    HEAVY("沉重", "§c沉重 (始终缓慢I)", "§7玩家在副本中始终获得1个缓慢1效果", false),
    VERMIN("虫豸", "§c虫豸 (怪死亡30%生成蠹虫)", "§7怪物死亡后会有30%概率在原地生成1只蠹虫", false),
    VOID_DROPS("虚无", "§c虚无 (怪物有30%概率不会掉落物品)", "§7怪物将会有30%概率不掉落任何物品", false),
    PAIN("痛苦", "§c痛苦 (受伤10%概率反胃)", "§7每次受伤时会有10%概率获得反胃1的效果持续5秒", false),
    GLUTTONY("暴食", "§c暴食 (饥饿值消耗加倍)", "§7玩家饥饿值消耗加倍", false),
    BERSERK("狂暴", "§c狂暴 (怪攻速+25%)", "§7所有怪物的攻速+25%", false),
    CORRUPTED("堕落", "§c堕落 (增益等级减半)", "§7玩家所有增益buff的等级减半，若不满整数则向前进一位", false);


    /**
     * This label is separate from the enum's own name(). Stones store the constant identifier from
     * name(), so relabelling here is harmless, but renaming a constant makes previously saved
     * affixes unreadable.
     */
    private final String name;
    private final String displayName;
    private final String description;
    /**
     * Matches the color prefix on every constant: §a for true and §c for false. The refining code
     * takes one entry from each side, so each side must keep at least one constant.
     */
    private final boolean positive;

    DungeonAffix(String name, String displayName, String description, boolean positive) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.positive = positive;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public boolean isPositive() { return positive; }

    /**
     * Builds a new list on every call, so callers may shuffle or edit it without affecting other
     * callers.
     */
    public static List<DungeonAffix> getPositives() {
        List<DungeonAffix> list = new ArrayList<>();
        for (DungeonAffix affix : values()) {
            if (affix.positive) list.add(affix);
        }
        return list;
    }

    public static List<DungeonAffix> getNegatives() {
        List<DungeonAffix> list = new ArrayList<>();
        for (DungeonAffix affix : values()) {
            if (!affix.positive) list.add(affix);
        }
        return list;
    }
}
