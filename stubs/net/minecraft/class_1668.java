// Stand-in for Minecraft 1.20.1 AbstractHurtingProjectile (class_1668): accelerates by its power, no gravity.
package net.minecraft;

public abstract class class_1668 extends class_1676 {
    public double xPower, yPower, zPower;
    protected class_1668(class_1299<? extends class_1668> type, class_1937 level) { super(type, level); inertia = 0.95F; }
    protected class_1668(class_1299<? extends class_1668> type, class_1309 shooter, double x, double y, double z, class_1937 level) {
        this(type, level);
        method_5808(shooter.method_23317(), shooter.method_23318(), shooter.method_23321(), shooter.method_36454(), shooter.method_36455());
        method_7432(shooter);
        double d = Math.sqrt(x * x + y * y + z * z);
        if (d != 0) { xPower = x / d * 0.1; yPower = y / d * 0.1; zPower = z / d * 0.1; }
    }
    public void method_5773() {
        super.method_5773();
        // Added after the parent's inertia scaling; Minecraft adds power first, then scales.
        method_18799(method_18798().method_1031(xPower, yPower, zPower));
    }
}
