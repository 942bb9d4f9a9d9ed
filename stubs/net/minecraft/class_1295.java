// Stand-in for Minecraft 1.20.1 AreaEffectCloud (class_1295): lives waitTime + duration ticks (effects are kept, not applied).
package net.minecraft;

import java.util.*;

public class class_1295 extends class_1297 implements class_8046 {
    private float radius = 3.0F;
    private int duration = 600, waitTime = 20, color = -1;
    private class_2394 particle = class_2398.field_11226;
    private class_1309 owner;
    private final List<class_1293> effects = new ArrayList<>();

    public class_1295(class_1299<? extends class_1295> type, class_1937 level) { super(type, level); method_5875(true); }
    public class_1295(class_1937 level, double x, double y, double z) { this(class_1299.field_6083, level); method_5814(x, y, z); }
    public float method_5599() { return radius; }
    public void method_5603(float r) { radius = r; }
    public int method_5605() { return duration; }
    public void method_5604(int d) { duration = d; }
    public void method_5595(int w) { waitTime = w; }
    public void method_5602(int rgb) { color = rgb; }
    public void method_5608(class_2394 p) { particle = p; }
    public class_2394 method_5600() { return particle; }
    public void method_5610(class_1293 e) { effects.add(e); }
    public void method_5607(class_1309 o) { owner = o; }
    public class_1309 method_5601() { return owner; }
    public class_1297 method_24921() { return owner; }

    /**
     * The radius never changes per tick or on use, unlike vanilla.
     */
    public void method_5773() {
        super.method_5773();
        if (field_6012 >= waitTime + duration) method_31472();
    }
    public float method_17681() { return radius * 2; }
}
