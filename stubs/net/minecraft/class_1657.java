// Stand-in for Minecraft 1.20.1 Player (class_1657).
package net.minecraft;

import dev.architectury.event.events.common.TickEvent;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    protected class_1702 foodData = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    public final class_1723 field_7498;
    public class_1703 field_7512;

    public class_1657(class_1937 level, class_2338 pos, float yRot, String name, UUID uuid) {
        super(class_1299.field_6097, level);
        this.name = name;
        this.uuid = uuid;
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yRot, 0);
        field_7498 = new class_1723(inventory, true, this);
        field_7512 = field_7498;
    }

    public String getGameProfileName() { return name; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public String method_5820() { return name; }
    public float method_5751() { return method_18276() ? 1.27F : 1.62F; }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return foodData; }
    public class_1796 method_7357() { return cooldowns; }
    public abstract boolean method_7337();
    public abstract boolean method_7325();
    public void method_7355() {}
    public void method_7353(class_2561 message, boolean actionBar) {}
    public OptionalInt method_17355(class_3908 provider) { return OptionalInt.empty(); }
    public void method_7346() { field_7512 = field_7498; }
    public void method_7322(float exhaustion) { if (!abilities.field_7480) foodData.method_7583(exhaustion); }

    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.getIndex());
        };
    }
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (stack == null) stack = class_1799.field_8037;
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.getIndex(), stack);
        }
    }
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }
    public class_1542 method_7328(class_1799 stack, boolean includeThrowerName) { return method_7329(stack, false, includeThrowerName); }
    public class_1542 method_7329(class_1799 stack, boolean randomly, boolean includeThrowerName) {
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        e.setPickUpDelay(40);
        if (includeThrowerName) e.setThrower(method_5667());
        // The randomly flag is ignored and every drop follows the look vector; Minecraft throws a
        // random drop in a random horizontal direction and adds spread to aimed ones.
        class_243 look = method_5720();
        e.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        method_37908().method_8649(e);
        return e;
    }

    public boolean method_5679(class_1282 s) {
        // Minecraft tests the invulnerable ability in hurt, and its isInvulnerableTo also applies
        // the drowning, fall, fire and freeze damage game rules, which this stub skips.
        return super.method_5679(s) || abilities.field_7480 && !s.method_48789(class_8103.BYPASSES_INVULNERABILITY);
    }

    /** attack(target): vanilla's melee hit without the cooldown scale, sweep and enchantments. */
    public void method_7324(class_1297 target) {
        detectEquipmentUpdates();
        float f = (float) method_26825(class_5134.field_23721);
        // Unlike Minecraft, the crit test ignores being on the ground, climbing and sprinting.
        boolean crit = field_6017 > 0.0F && !method_5799() && !method_6059(class_1294.field_5919) && method_5854() == null && target instanceof class_1309;
        if (crit) f *= 1.5F;
        double dx = target.method_23317() - method_23317(), dz = target.method_23321() - method_23321();
        if (target.method_5643(method_48923().method_48802(this), f)) {
            float kb = (float) method_26825(class_5134.field_23722) + (method_5624() ? 1 : 0);
            if (kb > 0 && target instanceof class_1309 l) { l.method_6005(kb * 0.5F, -dx, -dz); method_5728(false); }
            method_5997(target);
            class_1799 held = method_6047();
            if (!held.method_7960() && target instanceof class_1309 l) held.hurtEnemy(l, this);
            method_7322(0.1F);
        }
    }

    /** getDestroySpeed(state): the held item's speed with haste and mining fatigue. */
    public float method_7351(class_2680 state) {
        float f = method_6047().getDestroySpeed(state);
        if (method_6059(class_1294.field_5917)) f *= 1.0F + (method_6112(class_1294.field_5917).method_5578() + 1) * 0.2F;
        // Mining fatigue levels give 0.3, 0.09, 0.027, 0.0081 here; Minecraft uses 0.3, 0.09,
        // 0.0027, 0.00081.
        if (method_6059(class_1294.field_5901)) f *= (float) Math.pow(0.3, Math.min(method_6112(class_1294.field_5901).method_5578() + 1, 4));
        return f;
    }

    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
        TickEvent.PLAYER_POST.invoker().tick(this);
    }
    public void method_6007() {
        super.method_6007();
        if (!method_37908().field_9236) foodData.method_7588(this);
        if (method_5805() && !method_7325())
            for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1009(1.0, 0.5, 1.0), e -> !e.method_31481()))
                item.method_5694(this);
    }
    protected void method_16080(class_1282 source) {
        // Ignores the keepInventory game rule and keeps vanishing-cursed items, both of which
        // Minecraft's dropEquipment handles.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) { method_7329(s, true, false); inventory.method_5447(i, class_1799.field_8037); }
        }
    }
    protected void onDeath(class_1282 source) {}

    protected void method_5652(class_2487 t) {
        super.method_5652(t);
        t.method_10566("Inventory", inventory.method_7384(new class_2499()));
        t.method_10569("SelectedItemSlot", inventory.field_7545);
        foodData.method_7582(t);
        abilities.method_7670(t);
    }
    protected void method_5749(class_2487 t) {
        super.method_5749(t);
        if (t.method_10545("Inventory")) inventory.method_7397(t.method_10554("Inventory", 10));
        if (t.method_10545("SelectedItemSlot")) inventory.field_7545 = t.method_10550("SelectedItemSlot");
        foodData.method_7584(t);
        abilities.method_7671(t);
    }
}
