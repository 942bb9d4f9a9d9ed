// Stand-in for Minecraft 1.20.1 Attribute (class_1320), with RangedAttribute's bounds folded in.
package net.minecraft;

public class class_1320 {
    private final String descriptionId;
    private final double defaultValue, min, max;
    public class_1320(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }
    public double method_6169() { return defaultValue; }
    public double method_6165(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
    public String method_26830() { return descriptionId; }
    public String toString() { return descriptionId; }
}
