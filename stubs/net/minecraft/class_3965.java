// Stand-in for Minecraft 1.20.1 BlockHitResult (class_3965).
package net.minecraft;

public class class_3965 {
    private final class_243 location;
    private final class_2350 direction;
    private final class_2338 pos;
    private final boolean inside;
    public class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside) { this.location = location; this.direction = direction; this.pos = pos; this.inside = inside; }
    public class_243 method_17784() { return location; }
    public class_2350 method_17780() { return direction; }
    public class_2338 method_17777() { return pos; }
    public boolean method_17781() { return inside; }
}
