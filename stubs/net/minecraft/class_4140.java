// Stand-in for Minecraft 1.20.1 MemoryModuleType (class_4140).
package net.minecraft;

import java.util.UUID;

public class class_4140<U> {
    public static final class_4140<class_1282> field_18451 = new class_4140<>("hurt_by");
    public static final class_4140<class_1309> field_18452 = new class_4140<>("hurt_by_entity");
    public static final class_4140<UUID> field_22333 = new class_4140<>("angry_at");
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target");
    public static final class_4140<class_1309> field_30243 = new class_4140<>("nearest_attackable");
    public static final class_4140<class_3902> field_38103 = new class_4140<>("dig_cooldown");
    public static final class_4140<class_3902> field_38112 = new class_4140<>("is_emerging");
    private final String name;
    public class_4140(String name) { this.name = name; }
    public String toString() { return "minecraft:" + name; }
}
