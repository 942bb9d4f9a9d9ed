// Stand-in for Minecraft 1.20.1 MobEffects (class_1294).
package net.minecraft;

public class class_1294 {
    private static final class_4081 GOOD = class_4081.field_18271, BAD = class_4081.field_18272, NEUTRAL = class_4081.field_18273;
    private static final class_1322.class_1323 ADD = class_1322.class_1323.field_6328, TOTAL = class_1322.class_1323.field_6331;
    public static final class_1291 field_5904 = reg("speed", new class_1291(GOOD, 8171462).method_5566(class_5134.field_23719, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, TOTAL));
    public static final class_1291 field_5909 = reg("slowness", new class_1291(BAD, 5926017).method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, TOTAL));
    public static final class_1291 field_5917 = reg("haste", new class_1291(GOOD, 14270531).method_5566(class_5134.field_23723, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, TOTAL));
    public static final class_1291 field_5901 = reg("mining_fatigue", new class_1291(BAD, 4866583).method_5566(class_5134.field_23723, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, TOTAL));
    public static final class_1291 field_5910 = reg("strength", new class_1291(GOOD, 9643043).method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, ADD));
    public static final class_1291 field_5913 = reg("jump_boost", new class_1291(GOOD, 2293580));
    public static final class_1291 field_5916 = reg("nausea", new class_1291(BAD, 5578058));
    public static final class_1291 field_5924 = reg("regeneration", new class_1291(GOOD, 13458603));
    public static final class_1291 field_5907 = reg("resistance", new class_1291(GOOD, 10044730));
    public static final class_1291 field_5918 = reg("fire_resistance", new class_1291(GOOD, 14981690));
    public static final class_1291 field_5905 = reg("invisibility", new class_1291(GOOD, 8356754));
    public static final class_1291 field_5919 = reg("blindness", new class_1291(BAD, 2039587));
    public static final class_1291 field_5925 = reg("night_vision", new class_1291(GOOD, 2039713));
    public static final class_1291 field_5911 = reg("weakness", new class_1291(BAD, 4738376).method_5566(class_5134.field_23721, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, ADD));
    public static final class_1291 field_5899 = reg("poison", new class_1291(BAD, 5149489));
    public static final class_1291 field_5920 = reg("wither", new class_1291(BAD, 3484199));
    public static final class_1291 field_5902 = reg("levitation", new class_1291(BAD, 13565951));

    /**
     * Registers by name only, in declaration order, without the fixed numeric ids vanilla assigns
     * (speed 1, slowness 2 and so on); vanilla also has more effects, such as instant health and
     * hunger.
     */
    private static class_1291 reg(String id, class_1291 e) { return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), e); }
}
