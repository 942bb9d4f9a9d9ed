// Stand-in for Minecraft 1.20.1 DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
    public class_1282 source(class_5321<class_8110> key, class_1297 direct, class_1297 causing) { return new class_1282(key, direct, causing); }
    /**
     * Every call builds a new source; Minecraft's DamageSources keeps one instance for each type
     * without entities and returns that instance.
     */
    private class_1282 of(class_5321<class_8110> key) { return new class_1282(key); }
    public class_1282 method_48794() { return of(class_8111.field_42335); }
    public class_1282 onFire() { return of(class_8111.field_42337); }
    public class_1282 lava() { return of(class_8111.field_42338); }
    public class_1282 generic() { return of(class_8111.GENERIC); }
    public class_1282 genericKill() { return of(class_8111.GENERIC_KILL); }
    public class_1282 fellOutOfWorld() { return of(class_8111.OUT_OF_WORLD); }
    public class_1282 starve() { return of(class_8111.field_42343); }
    public class_1282 wither() { return of(class_8111.field_42350); }
    public class_1282 fall() { return of(class_8111.FALL); }
    public class_1282 method_48809() { return of(class_8111.LIGHTNING_BOLT); }
    public class_1282 method_48831() { return of(class_8111.field_42349); }
    public class_1282 method_48833() { return of(class_8111.DRAGON_BREATH); }
    public class_1282 method_48802(class_1657 p) { return new class_1282(class_8111.field_42320, p, p); }
    public class_1282 method_48812(class_1309 m) { return new class_1282(class_8111.field_42360, m, m); }
    public class_1282 method_48818(class_1297 e) { return new class_1282(class_8111.THORNS, e, e); }
    public class_1282 indirectMagic(class_1297 direct, class_1297 owner) { return new class_1282(class_8111.field_42329, direct, owner); }
    public class_1282 arrow(class_1297 arrow, class_1297 owner) { return new class_1282(class_8111.field_42321, arrow, owner); }
    public class_1282 fireball(class_1297 fb, class_1297 owner) { return new class_1282(owner == null ? class_8111.UNATTRIBUTED_FIREBALL : class_8111.FIREBALL, fb, owner); }
    public class_1282 witherSkull(class_1297 skull, class_1297 owner) { return new class_1282(class_8111.WITHER_SKULL, skull, owner); }
    public class_1282 method_48819(class_1297 direct, class_1297 attacker) {
        return new class_1282(attacker != null && direct != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, direct, attacker);
    }
}
