// Stand-in for Minecraft 1.20.1 DamageTypeTags (class_8103); membership bound in code from vanilla's tag data.
package net.minecraft;

import java.util.*;

public interface class_8103 {
    /**
     * Membership is fixed in code; Minecraft reads these tags from data, so data packs can change
     * them.
     */
    Map<class_6862<class_8110>, Set<class_5321<class_8110>>> MEMBERS = new HashMap<>();
    class_6862<class_8110> field_42247 = t("is_projectile", class_8111.field_42321, class_8111.field_42322, class_8111.MOB_PROJECTILE, class_8111.UNATTRIBUTED_FIREBALL, class_8111.FIREBALL, class_8111.WITHER_SKULL, class_8111.THROWN);
    /**
     * Minecraft's is_fire also holds hot_floor.
     */
    class_6862<class_8110> IS_FIRE = t("is_fire", class_8111.field_42335, class_8111.field_42337, class_8111.field_42338, class_8111.UNATTRIBUTED_FIREBALL, class_8111.FIREBALL);
    /**
     * Minecraft's also holds fireworks and bad_respawn_point.
     */
    class_6862<class_8110> IS_EXPLOSION = t("is_explosion", class_8111.EXPLOSION, class_8111.PLAYER_EXPLOSION);
    class_6862<class_8110> BYPASSES_ARMOR = t("bypasses_armor", class_8111.field_42337, class_8111.field_42340, class_8111.field_42342, class_8111.field_42346,
            class_8111.GENERIC, class_8111.field_42350, class_8111.DRAGON_BREATH, class_8111.field_42343, class_8111.FALL, class_8111.field_42349,
            class_8111.field_42329, class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL, class_8111.SONIC_BOOM);
    class_6862<class_8110> BYPASSES_INVULNERABILITY = t("bypasses_invulnerability", class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL);
    class_6862<class_8110> BYPASSES_RESISTANCE = t("bypasses_resistance", class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL);
    class_6862<class_8110> BYPASSES_EFFECTS = t("bypasses_effects", class_8111.field_42343);

    @SafeVarargs
    private static class_6862<class_8110> t(String path, class_5321<class_8110>... keys) {
        class_6862<class_8110> tag = class_6862.method_40092(class_7924.field_42534, new class_2960("minecraft", path));
        MEMBERS.put(tag, new HashSet<>(Arrays.asList(keys)));
        return tag;
    }
}
