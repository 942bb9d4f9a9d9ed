// Stand-in for Minecraft 1.20.1 LivingEntity (class_1309).
package net.minecraft;

import com.google.common.collect.Multimap;
import dev.architectury.event.events.common.EntityEvent;
import java.util.*;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> activeEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);
    private final class_4095<?> brain = new class_4095<>();
    protected final class_5819 random = class_5819.method_43047();
    private float health, absorption;
    protected boolean dead;
    private class_1309 lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp;
    protected class_1657 lastHurtByPlayer;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5134.field_23716.getClass();
        for (class_1320 a : class_7923.field_41190) attributes.put(a, new class_1324(a));
        type.defaultAttributes().forEach((a, v) -> attributes.get(a).method_6192(v));
        for (class_1304 s : class_1304.values()) { equipment.put(s, class_1799.field_8037); lastEquipment.put(s, class_1799.field_8037); }
        health = method_6063();
    }

    // attributes
    public class_1324 method_5996(class_1320 a) { return attributes.get(a); }
    public double method_26825(class_1320 a) { class_1324 i = attributes.get(a); return i == null ? 0 : i.method_6194(); }
    public int method_6096() { return (int) Math.floor(method_26825(class_5134.field_23724)); }

    // health
    public float method_6032() { return health; }
    public void method_6033(float h) { health = Math.max(0, Math.min(h, method_6063())); }
    public final float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public boolean method_29504() { return health <= 0; }
    public boolean method_5805() { return !method_31481() && health > 0; }
    public float method_6067() { return absorption; }
    public void method_6073(float a) { absorption = Math.max(0, a); }
    public class_1310 method_6046() { return class_1310.field_6290; }
    public class_5819 method_6051() { return random; }
    public class_4095<?> method_18868() { return brain; }
    /**
     * Never blocks in this stub; vanilla returns true while a shield is raised past its warm-up.
     */
    public boolean method_6039() { return false; }

    // effects
    public Collection<class_1293> method_6026() { return activeEffects.values(); }
    public boolean method_6059(class_1291 e) { return activeEffects.containsKey(e); }
    public class_1293 method_6112(class_1291 e) { return activeEffects.get(e); }
    public final boolean method_6092(class_1293 inst) { return method_37222(inst, null); }
    public boolean method_37222(class_1293 inst, class_1297 source) {
        if (!method_6049(inst)) return false;
        class_1293 old = activeEffects.get(inst.method_5579());
        if (old == null) { class_1293 copy = new class_1293(inst); activeEffects.put(inst.method_5579(), copy); method_6020(copy, source); return true; }
        int oldAmp = old.method_5578();
        if (!old.method_5590(inst)) return false;
        if (oldAmp != old.method_5578()) { old.method_5579().method_5562(this, oldAmp); old.method_5579().method_5555(this, old.method_5578()); }
        return true;
    }
    public boolean method_6049(class_1293 inst) {
        return !(method_6046() == class_1310.field_6289 && (inst.method_5579() == class_1294.field_5924 || inst.method_5579() == class_1294.field_5899));
    }
    public boolean method_6016(class_1291 e) { class_1293 i = activeEffects.remove(e); if (i != null) method_6129(i); return i != null; }
    public boolean method_6012() { if (activeEffects.isEmpty()) return false; for (class_1291 e : new ArrayList<>(activeEffects.keySet())) method_6016(e); return true; }
    protected void method_6020(class_1293 inst, class_1297 source) {
        inst.method_5579().method_5555(this, inst.method_5578());
    }
    protected void method_6129(class_1293 inst) {
        inst.method_5579().method_5562(this, inst.method_5578());
        if (health > method_6063()) method_6033(method_6063());
    }
    protected void method_6027() {
        for (class_1291 e : new ArrayList<>(activeEffects.keySet())) {
            class_1293 inst = activeEffects.get(e);
            if (inst != null && !inst.method_5585(this) && activeEffects.get(e) == inst) { activeEffects.remove(e); method_6129(inst); }
        }
    }

    // equipment
    public class_1799 method_6118(class_1304 slot) { return equipment.get(slot); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack == null ? class_1799.field_8037 : stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    /** Swaps the attribute modifiers of held/worn stacks that changed since the last check (vanilla's detectEquipmentUpdates). */
    public void detectEquipmentUpdates() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 now = method_6118(slot), last = lastEquipment.get(slot);
            if (now.method_7947() == last.method_7947() && class_1799.method_31577(now, last)) continue;
            if (!last.method_7960()) apply(last.getAttributeModifiers(slot), false);
            if (!now.method_7960()) apply(now.getAttributeModifiers(slot), true);
            lastEquipment.put(slot, now.method_7972());
        }
    }
    private void apply(Multimap<class_1320, class_1322> mods, boolean add) {
        for (Map.Entry<class_1320, class_1322> e : mods.entries()) {
            class_1324 inst = method_5996(e.getKey());
            if (inst == null) continue;
            inst.method_6200(e.getValue().method_6189());
            if (add) inst.method_26835(e.getValue());
        }
    }

    // combat
    public class_1309 method_6065() { return lastHurtByMob; }
    public void method_6015(class_1309 m) { lastHurtByMob = m; lastHurtByMobTimestamp = field_6012; }
    public class_1309 method_6052() { return lastHurtMob; }
    public void method_5997(class_1297 e) { if (e instanceof class_1309 l) lastHurtMob = l; }
    /**
     * Applies the vertical push even in the air; vanilla only changes vertical speed when on the
     * ground.
     */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        class_243 v = new class_243(x, 0, z).method_1029().method_1021(strength), d = method_18798();
        method_18800(d.field_1352 / 2 - v.field_1352, Math.min(0.4, d.field_1351 / 2 + strength), d.field_1350 / 2 - v.field_1350);
    }
    public void method_5768() { method_5643(method_48923().genericKill(), Float.MAX_VALUE); }

    /**
     * No hurt cooldown: each call deals full damage, while vanilla caps repeat hits within the
     * invulnerability window to the excess over the last hit; shields, armor durability loss and
     * the combat tracker are also left out.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).isFalse()) return false;
        if (method_37908().field_9236 || method_5679(source) || method_29504()) return false;
        if (source.method_48789(class_8103.IS_FIRE) && method_6059(class_1294.field_5918)) return false;
        method_6074(source, amount);
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 l) method_6015(l);
        if (attacker instanceof class_1657 p) lastHurtByPlayer = p;
        if (method_29504()) method_6078(source);
        return true;
    }
    protected void method_6074(class_1282 source, float amount) {
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        float after = Math.max(amount - absorption, 0);
        method_6073(absorption - (amount - after));
        if (after != 0) method_6033(health - after);
    }
    protected float method_6132(class_1282 source, float amount) {
        if (source.method_48789(class_8103.BYPASSES_ARMOR)) return amount;
        float armor = method_6096(), toughness = (float) method_26825(class_5134.field_23725);
        float f = 2.0F + toughness / 4.0F, g = Math.max(armor - amount / f, armor * 0.2F);
        return amount * (1.0F - Math.min(g, 20.0F) / 25.0F);
    }
    /**
     * Only the Resistance effect reduces damage here; vanilla also applies protection enchantments
     * after this.
     */
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8103.BYPASSES_EFFECTS) || source.method_48789(class_8103.BYPASSES_RESISTANCE)) return amount;
        class_1293 res = activeEffects.get(class_1294.field_5907);
        if (res != null) amount = Math.max(amount * (25 - (res.method_5578() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }
    public void method_6078(class_1282 source) {
        if (method_31481() || dead) return;
        if (EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        dead = true;
        if (source.method_5529() instanceof class_1309 killer) killer.method_5997(this);
        method_16080(source);
        // Removal follows at once via onDeath; vanilla keeps a dead non-player in the level for 20
        // ticks of death animation first.
        onDeath(source);
    }
    /** After the drops: ordinary living entities leave the level (players stay until they respawn). */
    protected void onDeath(class_1282 source) { setRemoved(); }
    protected void method_16080(class_1282 source) {}
    public boolean isDead() { return dead; }

    // ticking
    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        method_6027();
        detectEquipmentUpdates();
        brain.tick();
        method_6007();
    }
    public void method_6007() {}

    // NBT
    protected void method_5652(class_2487 t) {
        t.method_10548("Health", health);
        t.method_10548("AbsorptionAmount", absorption);
        class_2499 attrs = new class_2499();
        for (class_1324 i : attributes.values()) attrs.add(i.method_26975());
        t.method_10566("Attributes", attrs);
        if (!activeEffects.isEmpty()) { class_2499 l = new class_2499(); for (class_1293 i : activeEffects.values()) l.add(i.method_5582(new class_2487())); t.method_10566("ActiveEffects", l); }
    }
    protected void method_5749(class_2487 t) {
        if (t.method_10545("AbsorptionAmount")) method_6073(t.method_10583("AbsorptionAmount"));
        class_2499 attrs = t.method_10554("Attributes", 10);
        for (int i = 0; i < attrs.size(); i++) {
            class_2487 a = attrs.method_10602(i);
            class_1320 attr = class_7923.field_41190.method_10223(new class_2960(a.method_10558("Name")));
            if (attr != null && attributes.containsKey(attr)) attributes.get(attr).method_26978(a);
        }
        class_2499 effects = t.method_10554("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) { class_1293 e = class_1293.method_5583(effects.method_10602(i)); if (e != null) method_6092(e); }
        if (t.method_10573("Health", 99)) method_6033(t.method_10583("Health"));
    }
}
