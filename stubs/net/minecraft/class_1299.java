// Stand-in for Minecraft 1.20.1 EntityType (class_1299).
package net.minecraft;

import java.util.*;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 level); }

    private static final class_1320 HP = class_5134.field_23716, RANGE = class_5134.field_23717, KB_RES = class_5134.field_23718,
            SPEED = class_5134.field_23719, DMG = class_5134.field_23721, KB = class_5134.field_23722, ARMOR = class_5134.field_23724;
    public static final class_1299<class_1657> field_6097 = class_1299.<class_1657>reg("player", null, 0.6F, 1.8F).eye(1.62F).attr(DMG, 1).attr(SPEED, 0.1);
    public static final class_1299<class_1642> field_6051 = reg("zombie", class_1642::new, 0.6F, 1.95F).attr(DMG, 3).attr(ARMOR, 2).attr(SPEED, 0.23).attr(RANGE, 35);
    public static final class_1299<class_1613> field_6137 = reg("skeleton", class_1613::new, 0.6F, 1.99F).attr(SPEED, 0.25);
    public static final class_1299<class_1639> field_6076 = reg("wither_skeleton", class_1639::new, 0.7F, 2.4F).fire().attr(SPEED, 0.25);
    public static final class_1299<class_1614> field_6125 = reg("silverfish", class_1614::new, 0.4F, 0.3F).attr(HP, 8).attr(DMG, 1).attr(SPEED, 0.25);
    public static final class_1299<class_1564> field_6090 = reg("evoker", class_1564::new, 0.6F, 1.95F).attr(HP, 24).attr(SPEED, 0.5).attr(RANGE, 12);
    /**
     * Lacks the follow range of 32 that vanilla gives the pillager.
     */
    public static final class_1299<class_1604> field_6105 = reg("pillager", class_1604::new, 0.6F, 1.95F).attr(HP, 24).attr(DMG, 5).attr(SPEED, 0.35);
    public static final class_1299<class_1640> field_6145 = reg("witch", class_1640::new, 0.6F, 1.95F).attr(HP, 26).attr(SPEED, 0.25);
    public static final class_1299<class_7260> field_38095 = reg("warden", class_7260::new, 0.9F, 2.9F).fire().attr(HP, 500).attr(DMG, 30)
            .attr(KB_RES, 1).attr(KB, 1.5).attr(SPEED, 0.3).attr(RANGE, 24);
    /**
     * Sets no follow range or flying speed, which vanilla's wither gets as 40 and 0.6.
     */
    public static final class_1299<class_1528> field_6119 = reg("wither", class_1528::new, 0.9F, 3.5F).fire().attr(HP, 300).attr(ARMOR, 4).attr(SPEED, 0.6);
    public static final class_1299<class_1510> field_6116 = reg("ender_dragon", class_1510::new, 16F, 8F).fire().attr(HP, 200);
    public static final class_1299<class_1538> field_6112 = reg("lightning_bolt", class_1538::new, 0F, 0F);
    public static final class_1299<class_1542> field_6052 = reg("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1295> field_6083 = class_1299.<class_1295>reg("area_effect_cloud", class_1295::new, 6F, 0.5F).fire();
    public static final class_1299<class_1669> field_6060 = reg("evoker_fangs", class_1669::new, 0.5F, 0.8F);
    public static final class_1299<class_1674> field_6066 = reg("fireball", class_1674::new, 1F, 1F);
    public static final class_1299<class_1439> field_6147 = reg("iron_golem", class_1439::new, 1.4F, 2.7F).attr(HP, 100).attr(KB_RES, 1).attr(DMG, 15).attr(SPEED, 0.25);
    public static final class_1299<class_1667> field_6122 = reg("arrow", class_1667::new, 0.5F, 0.5F);
    public static final class_1299<class_1684> field_6082 = reg("ender_pearl", class_1684::new, 0.25F, 0.25F);
    public static final class_1299<class_1687> field_6130 = reg("wither_skull", class_1687::new, 0.3125F, 0.3125F);

    private final class_4049<T> factory;
    private final float width, height;
    private float eyeHeight;
    private boolean fireImmune;
    private final Map<class_1320, Double> attributes = new LinkedHashMap<>();
    private String path = "unregistered";

    /**
     * Eye height defaults to 85% of height for every pose unless eye() sets it; vanilla computes
     * it per entity class and pose, e.g. a zombie's 1.74 where 1.95 x 0.85 gives 1.6575 here.
     */
    public class_1299(class_4049<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; this.eyeHeight = height * 0.85F; }
    private static <T extends class_1297> class_1299<T> reg(String path, class_4049<T> f, float w, float h) {
        class_1299<T> t = class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", path), new class_1299<>(f, w, h));
        t.path = path;
        return t;
    }
    /** Builder-style setters (host-facing): eye height, fire immunity, default attribute base values. */
    public class_1299<T> eye(float e) { eyeHeight = e; return this; }
    public class_1299<T> fire() { fireImmune = true; return this; }
    public class_1299<T> attr(class_1320 a, double base) { attributes.put(a, base); return this; }
    public Map<class_1320, Double> defaultAttributes() { return attributes; }

    public T method_5883(class_1937 level) { return factory == null ? null : factory.create(this, level); }
    public String method_5882() { class_2960 id = class_7923.field_41177.method_10221(this); return id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.'); }
    public class_2960 method_16351() { class_2960 id = class_7923.field_41177.method_10221(this); return new class_2960(id.method_12836(), "entities/" + id.method_12832()); }
    public float width() { return width; }
    public float height() { return height; }
    public float eyeHeight() { return eyeHeight; }
    public boolean fireImmune() { return fireImmune; }
    /** English name as a dedicated server's language gives it (from the registry path). */
    public String englishName() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        StringBuilder sb = new StringBuilder();
        for (String w : (id == null ? path : id.method_12832()).split("_")) { if (sb.length() > 0) sb.append(' '); if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)); }
        return sb.toString();
    }
    @SuppressWarnings("unchecked")
    public T method_31796(class_1297 e) { return e.method_5864() == this ? (T) e : null; }
    public Class<? extends class_1297> method_31794() { return class_1297.class; }
    public String toString() { return String.valueOf(class_7923.field_41177.method_10221(this)); }
}
