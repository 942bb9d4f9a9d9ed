// Stand-in for Minecraft 1.20.1 WitherSkull (class_1687): 8 damage and wither to what it hits, then a small explosion.
package net.minecraft;

public class class_1687 extends class_1668 {
    public class_1687(class_1299<? extends class_1687> type, class_1937 level) { super(type, level); }
    protected void onHitEntity(class_1297 e) {
        class_1297 owner = method_24921();
        boolean hurt = e.method_5643(method_48923().witherSkull(this, owner), owner instanceof class_1309 ? 8.0F : 5.0F);
        if (hurt && owner instanceof class_1309 o && !e.method_5805()) o.method_6025(5.0F);
        // Always 200 ticks here; Minecraft gives none on easy and 40 seconds on hard.
        if (hurt && e instanceof class_1309 l) l.method_37222(new class_1293(class_1294.field_5920, 200, 1), this);
        explode();
    }
    protected void onHitBlock(class_2338 pos) { explode(); }
    private void explode() { method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 1.0F, class_1937.class_7867.field_40890); method_31472(); }
}
