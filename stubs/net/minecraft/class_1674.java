// Stand-in for Minecraft 1.20.1 LargeFireball (class_1674): 6 fireball damage to what it hits, then an explosion.
package net.minecraft;

public class class_1674 extends class_1668 {
    private int explosionPower = 1;
    public class_1674(class_1299<? extends class_1674> type, class_1937 level) { super(type, level); }
    public class_1674(class_1937 level, class_1309 owner, double x, double y, double z, int explosionPower) {
        super(class_1299.field_6066, owner, x, y, z, level);
        this.explosionPower = explosionPower;
    }
    protected void onHitEntity(class_1297 e) { e.method_5643(method_48923().fireball(this, method_24921()), 6.0F); explode(); }
    protected void onHitBlock(class_2338 pos) { explode(); }
    /**
     * Minecraft also lights fires when mob griefing is on.
     */
    private void explode() { method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), explosionPower, class_1937.class_7867.field_40889); method_31472(); }
}
