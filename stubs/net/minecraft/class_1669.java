// Stand-in for Minecraft 1.20.1 EvokerFangs (class_1669): bites (6 magic damage) entities standing in it once its warmup is over.
package net.minecraft;

public class class_1669 extends class_1297 implements class_8046 {
    private int warmupDelayTicks, lifeTicks = 22;
    private class_1309 owner;
    public class_1669(class_1299<? extends class_1669> type, class_1937 level) { super(type, level); }
    public class_1669(class_1937 level, double x, double y, double z, float yRot, int warmupDelay, class_1309 owner) {
        this(class_1299.field_6060, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        method_5808(x, y, z, yRot * (180F / (float) Math.PI), 0);
    }
    public class_1297 method_24921() { return owner; }
    public void method_5773() {
        super.method_5773();
        if (--warmupDelayTicks >= 0) return;
        if (warmupDelayTicks == -8)
            for (class_1309 l : method_37908().method_18467(class_1309.class, method_5829().method_1009(0.2, 0, 0.2))) {
                // Minecraft also spares entities allied to the owner; here only dead, invulnerable
                // ones and the owner are skipped.
                if (!l.method_5805() || l.method_5655() || l == owner) continue;
                l.method_5643(owner == null ? method_48923().method_48831() : method_48923().indirectMagic(this, owner), 6.0F);
            }
        if (--lifeTicks < 0) method_31472();
    }
}
