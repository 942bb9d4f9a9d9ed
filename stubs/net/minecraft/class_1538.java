// Stand-in for Minecraft 1.20.1 LightningBolt (class_1538): strikes once (5 damage, fire) unless visual only, then goes.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean visualOnly;
    private int life = 2;
    public class_1538(class_1299<? extends class_1538> type, class_1937 level) { super(type, level); }
    public void method_29498(boolean v) { visualOnly = v; }
    public void method_5773() {
        super.method_5773();
        if (life == 2 && !visualOnly) {
            double x = method_23317(), y = method_23318(), z = method_23321();
            for (class_1297 e : method_37908().method_8335(this, new class_238(x - 3, y - 3, z - 3, x + 3, y + 9, z + 3))) {
                // Applied inline, so entity thunderHit overrides, such as a creeper becoming
                // charged in Minecraft, never run.
                e.method_20803(e.method_20802() + 1);
                if (e.method_20802() == 0) e.method_5639(8);
                e.method_5643(method_48923().method_48809(), 5.0F);
            }
        }
        if (--life < 0) method_31472();
    }
}
