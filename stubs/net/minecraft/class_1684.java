// Stand-in for Minecraft 1.20.1 ThrownEnderpearl (class_1684): on impact the thrower is teleported there and takes 5 fall damage.
package net.minecraft;

public class class_1684 extends class_1676 {
    public class_1684(class_1299<? extends class_1684> type, class_1937 level) { super(type, level); gravity = 0.03F; }
    public class_1684(class_1937 level, class_1309 shooter) {
        this(class_1299.field_6082, level);
        method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
        method_7432(shooter);
    }
    protected void onHitEntity(class_1297 e) { e.method_5643(method_48923().source(class_8111.THROWN, this, method_24921()), 0.0F); land(); }
    protected void onHitBlock(class_2338 pos) { land(); }
    private void land() {
        class_1297 owner = method_24921();
        // Unlike Minecraft, landing never spawns an endermite and never teleports an owner that is
        // not a player.
        if (owner instanceof class_3222 p && p.method_37908() == method_37908() && p.method_5805()) {
            p.method_5859(method_23317(), method_23318(), method_23321());
            p.field_6017 = 0.0F;
            p.method_5643(method_48923().fall(), 5.0F);
        }
        method_31472();
    }
}
