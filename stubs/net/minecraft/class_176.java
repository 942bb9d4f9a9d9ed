// Stand-in for Minecraft 1.20.1 LootContextParamSet (class_176).
package net.minecraft;

public class class_176 {
    private final class_2960 name;
    public class_176(class_2960 name) { this.name = name; }
    public class_2960 getName() { return name; }
}
