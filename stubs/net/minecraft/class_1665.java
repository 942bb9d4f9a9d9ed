// Stand-in for Minecraft 1.20.1 AbstractArrow (class_1665).
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double baseDamage = 2.0;
    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) { super(type, level); gravity = 0.05F; }
    public void method_7438(double d) { baseDamage = d; }
    public double method_7448() { return baseDamage; }
    protected class_1282 damageSource(class_1297 owner) { return method_48923().arrow(this, owner); }
    protected void onHitEntity(class_1297 e) {
        float dmg = (float) Math.ceil(Math.min(method_18798().method_1033() * baseDamage, Integer.MAX_VALUE));
        e.method_5643(damageSource(method_24921() == null ? this : method_24921()), dmg);
        // Discarded even if the hit dealt no damage; Minecraft bounces the arrow back instead.
        method_31472();
    }
}
