// Stand-in for Minecraft 1.20.1 SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    private final class_2960 location;
    public class_3414(class_2960 location) { this.location = location; }
    public static class_3414 method_47908(class_2960 location) { return new class_3414(location); }
    public class_2960 method_14833() { return location; }
    public String toString() { return location.toString(); }
}
