// Stand-in for Minecraft 1.20.1 DamageSource (class_1282).
package net.minecraft;

import java.util.Set;

public class class_1282 {
    private final class_5321<class_8110> key;
    private final class_1297 direct, causing;
    public class_1282(class_5321<class_8110> key, class_1297 direct, class_1297 causing) { this.key = key; this.direct = direct; this.causing = causing; }
    public class_1282(class_5321<class_8110> key) { this(key, null, null); }
    public class_5321<class_8110> key() { return key; }
    public class_1297 method_5526() { return direct; }
    public class_1297 method_5529() { return causing; }
    public boolean method_48790() { return causing != direct; }
    public boolean method_49708(class_5321<class_8110> k) { return key.equals(k); }
    public boolean method_48789(class_6862<class_8110> tag) { Set<class_5321<class_8110>> s = class_8103.MEMBERS.get(tag); return s != null && s.contains(key); }
    public boolean method_5530() { return causing instanceof class_1657 p && p.method_31549().field_7477; }

    public class_2561 method_5506(class_1309 victim) {
        class_1297 killer = causing != null ? causing : direct;
        // Builds a plain literal "X died" or "X was slain by Y"; vanilla builds a translatable
        // message from the damage type's message id.
        return class_2561.method_43470(victim.method_5477().getString() + (killer == null ? " died" : " was slain by " + killer.method_5477().getString()));
    }
    public String toString() { return "DamageSource (" + key.method_29177().method_12832() + ")"; }
}
