// Stand-in for Minecraft 1.20.1 Entity (class_1297).
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private class_243 deltaMovement = class_243.field_1353;
    private boolean removed, invulnerable, noGravity, glowing, customNameVisible, shiftKeyDown, sprinting;
    private final Set<String> tags = new LinkedHashSet<>();
    private class_2561 customName;
    private int remainingFireTicks = -1, airSupply = 300;
    private class_1297 vehicle;
    public int field_6012;
    public float field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 level) { this.type = type; this.level = level; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return level; }
    public void setLevel(class_1937 level) { this.level = level; }
    public MinecraftServer method_5682() { return level == null ? null : level.method_8503(); }
    public class_8109 method_48923() { return level.method_48963(); }

    // position and movement
    public final double method_23317() { return x; }
    public final double method_23318() { return y; }
    public final double method_23321() { return z; }
    public float method_5751() { return type.eyeHeight(); }
    public final double method_23320() { return y + method_5751(); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.containing(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yRot, float xRot) { method_5814(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void method_29495(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); }
    /**
     * Only moves the position in this stub; vanilla's teleportTo also brings passengers along, and
     * only on a server level.
     */
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float r) { yRot = r; }
    public void method_36457(float r) { xRot = r; }
    public class_243 method_5720() {
        double f = xRot * Math.PI / 180, g = -yRot * Math.PI / 180;
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public class_243 method_18798() { return deltaMovement; }
    public void method_18799(class_243 v) { deltaMovement = v; }
    public void method_18800(double x, double y, double z) { deltaMovement = new class_243(x, y, z); }
    public float method_17681() { return type.width(); }
    public final float method_17682() { return type.height(); }
    public final class_238 method_5829() { double w = method_17681() / 2.0; return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w); }
    public double method_5649(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }
    /**
     * True only when the feet block is the water block itself; vanilla tracks fluid contact over
     * the whole bounding box each tick.
     */
    public boolean method_5799() { return level != null && level.method_8320(method_24515()).method_27852(class_2246.field_10382); }
    public boolean method_5771() { return level != null && level.method_8320(method_24515()).method_27852(class_2246.field_10164); }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean b) { noGravity = b; }

    // state flags
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean b) { sprinting = b; }
    public boolean method_5715() { return shiftKeyDown; }
    public void method_5660(boolean b) { shiftKeyDown = b; }
    /**
     * Reads the shift flag, the same as the method above; vanilla's crouching check reads the pose
     * instead.
     */
    public boolean method_18276() { return shiftKeyDown; }
    public boolean method_7325() { return false; }
    public boolean method_5851() { return glowing; }
    public void method_5834(boolean b) { glowing = b; }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean b) { invulnerable = b; }
    public boolean method_5753() { return type.fireImmune(); }
    public boolean method_5822() { return true; }
    public class_1297 method_5854() { return vehicle; }
    public void setVehicle(class_1297 v) { vehicle = v; }
    public class_1297 method_5668() { class_1297 e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public boolean method_5794(class_1297 o) { return vehicle != null && o.vehicle != null && method_5668() == o.method_5668(); }

    // life
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public final void method_31472() { setRemoved(); }
    /** Marks the entity removed; its level drops it at the end of the tick (or at once when not ticking). */
    public void setRemoved() { removed = true; if (level != null) level.entityRemoved(this); }
    public void method_5768() { setRemoved(); }

    // tags and names
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String t) { return tags.size() < 1024 && tags.add(t); }
    public boolean method_5738(String t) { return tags.remove(t); }
    public class_2561 method_5477() { return customName != null ? customName : method_23315(); }
    /**
     * Gives a literal English name from the registry path, where vanilla gives a translatable
     * component of the type's description.
     */
    protected class_2561 method_23315() { return class_2561.method_43470(type.englishName()); }
    /**
     * Plain name only; vanilla adds team formatting and a hover event.
     */
    public class_2561 method_5476() { return method_5477(); }
    public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    public void method_5665(class_2561 n) { customName = n; }
    public boolean method_5807() { return customNameVisible; }
    public void method_5880(boolean b) { customNameVisible = b; }
    public String method_5820() { return uuid.toString(); }
    public void method_43496(class_2561 message) {}
    public int method_5691() { return 0; }
    public boolean method_5687(int level) { return method_5691() >= level; }

    // fire and air
    public void method_5639(int seconds) { if (remainingFireTicks < seconds * 20) remainingFireTicks = seconds * 20; }
    public int method_20802() { return remainingFireTicks; }
    public void method_20803(int t) { remainingFireTicks = t; }
    public void method_5646() { remainingFireTicks = Math.min(remainingFireTicks, 0); }
    public boolean method_5809() { return remainingFireTicks > 0 && !method_5753(); }
    public int method_5669() { return airSupply; }
    public void method_5855(int a) { airSupply = a; }
    public int method_5748() { return 300; }

    // damage
    public boolean method_5679(class_1282 s) {
        return removed || invulnerable && !s.method_48789(class_8103.BYPASSES_INVULNERABILITY) && !s.method_5530()
                || s.method_48789(class_8103.IS_FIRE) && method_5753();
    }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public void method_5694(class_1657 player) {}

    // ticking
    public void method_5773() { method_5670(); }
    public void method_5670() {
        field_6012++;
        // Sets fire even on fire-immune entities, which vanilla skips; their burn time then drains
        // 4 per tick below.
        if (method_5771()) { method_5639(15); method_5643(method_48923().lava(), 4.0F); }
        if (method_5799()) method_5646();
        if (remainingFireTicks > 0) {
            if (method_5753()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else { if (remainingFireTicks % 20 == 0 && !method_5771()) method_5643(method_48923().onFire(), 1.0F); remainingFireTicks--; }
        }
        // Every entity takes this damage, and non-living ones, whose hurt returns false, stay;
        // vanilla discards them.
        if (level != null && y < level.method_31607() - 64) method_5643(method_48923().fellOutOfWorld(), 4.0F);
    }

    // NBT
    public class_2487 method_5647(class_2487 t) {
        // Writes only these fields; vanilla also saves motion, fall distance, on-ground,
        // invulnerable, no-gravity, glowing and name visibility, so they reset on reload here.
        t.method_10566("Pos", doubles(x, y, z));
        class_2499 rot = new class_2499(); rot.add(class_2494.valueOf(yRot)); rot.add(class_2494.valueOf(xRot)); t.method_10566("Rotation", rot);
        t.putShort("Fire", (short) remainingFireTicks);
        t.putShort("Air", (short) airSupply);
        t.method_25927("UUID", uuid);
        if (customName != null) t.method_10582("CustomName", class_2561.class_2562.method_10867(customName));
        if (!tags.isEmpty()) { class_2499 l = new class_2499(); for (String s : tags) l.add(class_2519.method_23256(s)); t.method_10566("Tags", l); }
        method_5652(t);
        return t;
    }
    private static class_2499 doubles(double... v) { class_2499 l = new class_2499(); for (double d : v) l.add(class_2489.valueOf(d)); return l; }
    public void method_5651(class_2487 t) {
        class_2499 pos = t.method_10554("Pos", 6), rot = t.method_10554("Rotation", 5);
        if (pos.size() == 3) method_5814(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (rot.size() == 2) { yRot = rot.getFloat(0); xRot = rot.getFloat(1); }
        if (t.method_10545("Fire")) remainingFireTicks = t.getShort("Fire");
        if (t.method_10545("Air")) airSupply = t.getShort("Air");
        if (t.method_25928("UUID")) uuid = t.method_25926("UUID");
        if (t.method_10573("CustomName", 8)) customName = class_2561.class_2562.method_10877(t.method_10558("CustomName"));
        if (t.method_10573("Tags", 9)) { tags.clear(); class_2499 l = t.method_10554("Tags", 8); for (int i = 0; i < l.size() && i < 1024; i++) tags.add(l.method_10608(i)); }
        method_5749(t);
    }
    protected void method_5652(class_2487 t) {}
    protected void method_5749(class_2487 t) {}

    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", l='" + (level == null ? "~NULL~" : level.method_27983().method_29177()) + "', x=" + String.format(Locale.ROOT, "%.2f, y=%.2f, z=%.2f]", x, y, z);
    }
}
