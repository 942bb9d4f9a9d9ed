// Stand-in for Minecraft 1.20.1 Projectile (class_1676): flies by its motion and hits the first entity or solid block on its way.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUUID;
    private class_1297 cachedOwner;
    protected float gravity, inertia = 0.99F;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) { super(type, level); }

    public void method_7432(class_1297 owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.method_5667(); }
    public class_1297 method_24921() {
        if (cachedOwner != null && !cachedOwner.method_31481()) return cachedOwner;
        if (ownerUUID != null && method_37908() instanceof class_3218 sl) cachedOwner = sl.method_14190(ownerUUID);
        return cachedOwner;
    }
    public void method_7485(double x, double y, double z, float velocity, float inaccuracy) {
        class_5819 r = method_37908().method_8409();
        class_243 v = new class_243(x, y, z).method_1029().method_1031(r.method_43059() * 0.0075 * inaccuracy, r.method_43059() * 0.0075 * inaccuracy, r.method_43059() * 0.0075 * inaccuracy).method_1021(velocity);
        method_18799(v);
        double h = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 180 / Math.PI));
        method_36457((float) (Math.atan2(v.field_1351, h) * 180 / Math.PI));
    }
    public void method_24919(class_1297 shooter, float xRot, float yRot, float z, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        method_7485(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + z) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        class_243 m = shooter.method_18798();
        // The shooter's vertical motion is never added; Minecraft adds it whenever the shooter is
        // off the ground.
        method_18799(method_18798().method_1031(m.field_1352, 0, m.field_1350));
    }

    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        class_243 from = method_19538(), motion = method_18798();
        int steps = Math.max(1, (int) Math.ceil(motion.method_1033() / 0.5));
        class_1297 owner = method_24921();
        class_243 prev = from;
        for (int i = 1; i <= steps && !method_31481(); i++) {
            class_243 p = from.method_1019(motion.method_1021((double) i / steps));
            method_29495(p);
            for (class_1297 e : method_37908().method_8335(this, new class_238(p.field_1352 - 0.3, p.field_1351 - 0.3, p.field_1350 - 0.3, p.field_1352 + 0.3, p.field_1351 + 0.3, p.field_1350 + 0.3))) {
                // Only living entities count and the owner is never hit; Minecraft can hit any
                // pickable entity and lets a projectile hit its owner once it has left the owner's
                // box.
                if (e instanceof class_1309 l && l.method_5805() && e != owner && !method_31481()) { onHitEntity(e); break; }
            }
            if (method_31481()) break;
            class_2338 bp = class_2338.containing(p.field_1352, p.field_1351, p.field_1350);
            if (method_37908().method_8320(bp).method_51367()) { method_29495(prev); onHitBlock(bp); break; }
            prev = p;
        }
        method_18799(method_18798().method_1021(inertia).method_1031(0, -gravity, 0));
        if (field_6012 > 1200) method_31472();
    }
    /** What hitting an entity does (vanilla onHitEntity); the plain projectile just disappears. */
    protected void onHitEntity(class_1297 e) { method_31472(); }
    /**
     * Discards the projectile; Minecraft's base onHitBlock lets the struck block react and does
     * not remove the projectile.
     */
    protected void onHitBlock(class_2338 pos) { method_31472(); }

}
