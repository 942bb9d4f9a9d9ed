// Stand-in for Minecraft 1.20.1 ParticleTypes (class_2398).
package net.minecraft;

public class class_2398 {
    /** The particle type registry (minecraft:particle_type). */
    public static final class_2378<class_2400> REGISTRY = class_7923.registryOf(class_5321.createRegistryKey(new class_2960("minecraft", "particle_type")));
    public static final class_2400 field_11205 = reg("crit");
    public static final class_2400 field_11207 = reg("end_rod");
    public static final class_2400 field_11213 = reg("instant_effect");
    public static final class_2400 field_11215 = reg("enchant");
    public static final class_2400 field_11216 = reg("dragon_breath");
    public static final class_2400 field_11233 = reg("squid_ink");
    public static final class_2400 field_11240 = reg("flame");
    public static final class_2400 field_11249 = reg("witch");
    public static final class_2400 field_11251 = reg("smoke");
    public static final class_2400 field_17909 = reg("flash");
    public static final class_2400 field_23114 = reg("soul");
    public static final class_2400 field_28013 = reg("snowflake");
    public static final class_2400 field_29644 = reg("electric_spark");
    public static final class_2400 field_11226 = reg("entity_effect");

    /**
     * Each type is built with no arguments, but the real constructor takes a flag for overriding
     * the particle limit.
     */
    private static class_2400 reg(String id) { return class_2378.method_10230(REGISTRY, new class_2960("minecraft", id), new class_2400()); }
}
