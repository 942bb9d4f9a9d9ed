// Stand-in for Minecraft 1.20.1 LootContextParam (class_169).
package net.minecraft;

public class class_169<T> {
    private final class_2960 name;
    public class_169(class_2960 name) { this.name = name; }
    public class_2960 getName() { return name; }
    public String toString() { return "<parameter " + name + ">"; }
}
