// Stand-in for Minecraft 1.20.1 Explosion (class_1927): damages the entities around it (blocks are not broken, whatever the interaction).
package net.minecraft;

public class class_1927 {
    private final class_1937 level;
    private final class_1297 source;
    private final double x, y, z;
    private final float radius;
    private final class_1937.class_7867 interaction;
    private final class_1282 damageSource;

    public class_1927(class_1937 level, class_1297 source, double x, double y, double z, float radius, class_1937.class_7867 interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.interaction = interaction;
        class_1297 attacker = source instanceof class_1676 p ? p.method_24921() : source;
        damageSource = level.method_48963().method_48819(source, attacker);
    }
    public class_1297 method_8347() { return source; }
    public class_243 center() { return new class_243(x, y, z); }

    public void explode() {
        double d = radius * 2.0;
        for (class_1297 e : level.method_8335(source, new class_238(x - d - 1, y - d - 1, z - d - 1, x + d + 1, y + d + 1, z + d + 1))) {
            double dist = Math.sqrt(e.method_5649(x, y, z)) / d;
            if (dist > 1.0) continue;
            // Unlike vanilla, walls don't shield (there is no exposure factor), damage isn't
            // truncated to whole points and no knockback follows.
            double impact = 1.0 - dist;
            e.method_5643(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * d + 1.0));
        }
    }
}
