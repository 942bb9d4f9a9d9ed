package com.example.template.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// 配置文件 config/puyu.json（不存在时按默认值写出）
public class ModConfig {
    // 强化等级上限与双持融合阈值
    public static int WEAPON_MAX_LEVEL = 24;
    public static int ARMOR_MAX_LEVEL = 8;
    public static int TOOL_MAX_LEVEL = 36;
    public static int WEAPON_DUAL_THRESHOLD = 20;
    public static int ARMOR_DUAL_THRESHOLD = 6;
    public static int TOOL_DUAL_THRESHOLD = 30;

    // 强化成功率（%），按当前等级取值
    public static int[] WEAPON_SUCCESS_RATES = {100, 100, 100, 95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30, 25, 20, 15, 10, 10, 10, 10};
    /**
     * There is one rate per current level 0–7, matching ARMOR_MAX_LEVEL. WEAPON_SUCCESS_RATES
     * likewise has 24 entries for level 24, so a weapon at level 3 uses 95.
     */
    public static int[] ARMOR_SUCCESS_RATES = {100, 90, 80, 70, 60, 50, 40, 30};
    public static int TOOL_SUCCESS_RATE_LOW = 80;
    public static int TOOL_SUCCESS_RATE_HIGH = 30;
    public static int DUAL_UPGRADE_SUCCESS_RATE = 50;
    public static float BREAKTHROUGH_STONE_DROP_CHANCE = 0.05f;

    // 精炼数值范围
    public static double REFINING_MIN_VALUE = 0.05;
    public static double REFINING_MAX_VALUE = 0.15;
    public static float REFINING_MAX_VALUE_CHANCE = 0.1f;

    // 副本：鉴定等级概率（下标 = 等级 - 1）、最高等级、刷怪基础概率
    public static float[] DUNGEON_IDENTIFY_RATES = {0.30f, 0.25f, 0.15f, 0.10f, 0.08f, 0.05f, 0.03f, 0.02f, 0.015f, 0.005f};
    /**
     * Matches the ten DUNGEON_IDENTIFY_RATES entries, which sum to 1.0:
     * 0.30+0.25+0.15+0.10+0.08+0.05+0.03+0.02+0.015+0.005.
     */
    public static int DUNGEON_MAX_TIER = 10;
    public static float DUNGEON_SPAWN_CHANCE_BASE = 0.4f;

    // 天赋
    public static int TALENT_SUMMON_LIMIT = 6;
    public static int TALENT_VALKYRIE_FLIGHT_DURATION = 200;
    public static float LEGEND_VAMPIRE_LIFESTEAL = 0.15f;
    public static float LEGEND_WARLOCK_DEBUFF_CHANCE = 0.2f;
    public static float LEGEND_ASSASSIN_BACKSTAB_DAMAGE = 0.5f;
    public static float LEGEND_PALADIN_HEAL_CHANCE = 0.2f;
    public static float LEGEND_PALADIN_HEAL_AMOUNT = 0.1f;
    public static float ULTIMATE_ARCHMAGE_FANG_CHANCE = 0.2f;
    public static float ULTIMATE_ARCHMAGE_FANG_DAMAGE = 6.0f;

    // 符文（玉板）
    public static int RUNE_COST_LIMIT = 20;
    public static float YUBAN3_DAMAGE_PER_FOOD = 0.01f;
    public static double YUBAN4_MOUNT_SPEED = 0.3;
    public static float YUBAN8_HEAL_PERCENT = 0.05f;
    public static int YUBAN9_HP_CD_TICKS = 20;
    public static float YUBAN9_HP_PERCENT = 0.05f;
    public static int YUBAN9_VEL_CD_TICKS = 10;
    public static float YUBAN9_VEL_DAMAGE_FACTOR = 1.0f;
    public static float YUBAN9_VEL_MAX_DAMAGE = 20.0f;
    public static float YUBAN10_LIGHTNING_PERCENT = 0.05f;
    public static int YUBAN11_DISSIPATE_TICKS = 2400;
    public static int YUBAN21_RESET_TICKS = 60;
    public static float YUBAN21_SPEED_PER_HIT = 0.05f;
    public static float YUBAN21_MAX_SPEED = 0.5f;
    public static float YUBAN22_CHANCE_PER_SLAB = 0.01f;

    public static void load() {
        // The path is relative to the working directory.
        Path path = Paths.get("config", "puyu.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            // An existing file is never rewritten, so fields added later keep their defaults and
            // never show up in it.
            if (Files.exists(path)) {
                JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
                // Every public field becomes a JSON key under its own name. Fields must stay
                // static and non-final for set(null, …) to work.
                for (Field field : ModConfig.class.getFields()) {
                    // Keys absent from the file keep their defaults. Arrays are replaced whole, so
                    // a shorter table covers fewer levels.
                    if (json.has(field.getName())) field.set(null, gson.fromJson(json.get(field.getName()), field.getType()));
                }
            } else {
                JsonObject json = new JsonObject();
                for (Field field : ModConfig.class.getFields()) json.add(field.getName(), gson.toJsonTree(field.get(null)));
                Files.createDirectories(path.getParent());
                Files.writeString(path, gson.toJson(json), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            System.err.println("[puyu] 配置文件读取失败: " + e);
        }
    }
}
