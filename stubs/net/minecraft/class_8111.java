// Stand-in for Minecraft 1.20.1 DamageTypes (class_8111).
package net.minecraft;

/**
 * Only part of vanilla's damage type keys; types such as hot_floor or freeze have no constant
 * here.
 */
public interface class_8111 {
    class_5321<class_8110> field_42320 = k("player_attack");
    class_5321<class_8110> field_42321 = k("arrow");
    class_5321<class_8110> field_42322 = k("trident");
    class_5321<class_8110> field_42329 = k("indirect_magic");
    class_5321<class_8110> field_42335 = k("in_fire");
    class_5321<class_8110> field_42337 = k("on_fire");
    class_5321<class_8110> field_42338 = k("lava");
    class_5321<class_8110> field_42340 = k("in_wall");
    class_5321<class_8110> field_42342 = k("drown");
    class_5321<class_8110> field_42343 = k("starve");
    class_5321<class_8110> field_42344 = k("cactus");
    class_5321<class_8110> field_42346 = k("fly_into_wall");
    class_5321<class_8110> field_42349 = k("magic");
    class_5321<class_8110> field_42350 = k("wither");
    class_5321<class_8110> field_42356 = k("falling_block");
    class_5321<class_8110> field_42360 = k("mob_attack");
    class_5321<class_8110> GENERIC = k("generic");
    class_5321<class_8110> GENERIC_KILL = k("generic_kill");
    class_5321<class_8110> OUT_OF_WORLD = k("out_of_world");
    class_5321<class_8110> FALL = k("fall");
    class_5321<class_8110> EXPLOSION = k("explosion");
    class_5321<class_8110> PLAYER_EXPLOSION = k("player_explosion");
    class_5321<class_8110> THORNS = k("thorns");
    class_5321<class_8110> LIGHTNING_BOLT = k("lightning_bolt");
    class_5321<class_8110> DRAGON_BREATH = k("dragon_breath");
    class_5321<class_8110> FIREBALL = k("fireball");
    class_5321<class_8110> UNATTRIBUTED_FIREBALL = k("unattributed_fireball");
    class_5321<class_8110> WITHER_SKULL = k("wither_skull");
    class_5321<class_8110> MOB_PROJECTILE = k("mob_projectile");
    class_5321<class_8110> THROWN = k("thrown");
    class_5321<class_8110> SONIC_BOOM = k("sonic_boom");

    private static class_5321<class_8110> k(String path) { return class_5321.method_29179(class_7924.field_42534, new class_2960("minecraft", path)); }
}
