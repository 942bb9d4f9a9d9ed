// Stand-in for Minecraft 1.20.1 Item (class_1792).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import dev.architectury.registry.registries.DeferredSupplier;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

public class class_1792 implements class_1935 {
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    private final int maxStackSize, maxDamage;
    private final class_1814 rarity;
    private final boolean fireResistant;
    private final Supplier<class_1761> tab;
    private String descriptionId;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.tab = properties.tab;
    }

    public class_1792 method_8389() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    public boolean isFireResistant() { return fireResistant; }
    /** The creative tab given by arch$tab, or null. */
    public class_1761 getCreativeTab() { return tab == null ? null : tab.get(); }
    public class_1814 getRarity(class_1799 stack) {
        if (!stack.isEnchanted()) return rarity;
        return rarity == class_1814.COMMON || rarity == class_1814.field_8907 ? class_1814.field_8903 : rarity;
    }
    public int getEnchantmentValue() { return 0; }
    public boolean isEnchantable(class_1799 stack) { return getMaxStackSize() == 1 && canBeDepleted(); }

    public String getDescriptionId() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            descriptionId = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }
    public class_2561 getName(class_1799 stack) { return class_2561.method_43471(getDescriptionId()); }

    /** use: right-click with the item. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Unlike Minecraft, whose base use starts eating edible items, food is never eaten here.
        return class_1271.method_22430(player.method_5998(hand));
    }
    /** hurtEnemy: called when the holder hits a living entity with this item. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }
    /** appendHoverText */
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {}
    /** getDefaultAttributeModifiers */
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) { return ImmutableMultimap.of(); }
    /** Main-hand attack damage and speed modifiers of weapons and tools. */
    protected static Multimap<class_1320, class_1322> attackModifiers(String name, double damage, double speed) {
        return ImmutableMultimap.of(class_5134.field_23721, new class_1322(BASE_ATTACK_DAMAGE_UUID, name, damage, class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(BASE_ATTACK_SPEED_UUID, name, speed, class_1322.class_1323.field_6328));
    }
    public float getDestroySpeed(class_1799 stack, class_2680 state) { return 1.0F; }
    public boolean isCorrectToolForDrops(class_2680 state) { return false; }

    public String toString() { class_2960 id = class_7923.field_41178.method_10221(this); return id == null ? super.toString() : id.method_12832(); }

    /** Item.Properties */
    public static class class_1793 {
        int maxStackSize = 64, maxDamage;
        class_1814 rarity = class_1814.COMMON;
        boolean fireResistant;
        Supplier<class_1761> tab;

        public class_1793 method_7889(int max) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = max;
            return this;
        }
        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
        public class_1793 durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public class_1793 defaultDurability(int damage) { return maxDamage == 0 ? durability(damage) : this; }
        public class_1793 fireResistant() { fireResistant = true; return this; }

        /** Architectury's injected creative tab setters. */
        public class_1793 arch$tab(class_1761 tab) { this.tab = () -> tab; return this; }
        public class_1793 arch$tab(DeferredSupplier<class_1761> tab) { this.tab = tab; return this; }
        public class_1793 arch$tab(class_5321<class_1761> tab) { this.tab = () -> class_7923.field_44687.get(tab); return this; }
    }
}
