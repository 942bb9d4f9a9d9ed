// Stand-in for Minecraft 1.20.1 LootContextParams (class_181).
package net.minecraft;

public class class_181 {
    public static final class_169<class_243> field_24424 = new class_169<>(new class_2960("minecraft", "origin"));
    public static final class_169<class_1297> THIS_ENTITY = new class_169<>(new class_2960("minecraft", "this_entity"));
    public static final class_169<class_1282> DAMAGE_SOURCE = new class_169<>(new class_2960("minecraft", "damage_source"));
}
