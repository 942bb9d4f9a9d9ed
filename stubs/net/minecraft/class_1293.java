// Stand-in for Minecraft 1.20.1 MobEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    public class_1293(class_1291 effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public class_1293(class_1293 o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }
    public class_1291 method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return visible; }
    public boolean method_5592() { return showIcon; }
    /** Merges a newly added instance the way vanilla does; true when anything changed. */
    public boolean method_5590(class_1293 o) {
        boolean changed = false;
        // Unlike vanilla, a stronger but shorter instance leaves no hidden copy of this one
        // behind, and ambient is copied whenever it differs, rather than only when cleared or when
        // something else changed.
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && o.duration > duration) { duration = o.duration; changed = true; }
        if (o.ambient != ambient) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }
    /** One tick on the entity: applies the effect's tick action and counts down; false once it has run out. */
    public boolean method_5585(class_1309 e) {
        // A duration of -1, which vanilla treats as infinite, runs out here at once.
        if (duration > 0) {
            if (effect.method_5552(duration, amplifier)) effect.method_5572(e, amplifier);
            --duration;
        }
        return duration > 0;
    }
    public class_2487 method_5582(class_2487 t) {
        t.method_10569("Id", class_7923.field_41174.getId(effect)); t.method_10567("Amplifier", (byte) amplifier); t.method_10569("Duration", duration);
        t.method_10556("Ambient", ambient); t.method_10556("ShowParticles", visible); t.method_10556("ShowIcon", showIcon);
        return t;
    }
    public static class_1293 method_5583(class_2487 t) {
        class_1291 e = class_7923.field_41174.byId(t.method_10550("Id"));
        if (e == null) return null;
        return new class_1293(e, t.method_10550("Duration"), Math.max(0, t.method_10571("Amplifier")), t.method_10577("Ambient"),
                !t.method_10545("ShowParticles") || t.method_10577("ShowParticles"), !t.method_10545("ShowIcon") || t.method_10577("ShowIcon"));
    }
    public String toString() { return effect.method_5567() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration; }
}
