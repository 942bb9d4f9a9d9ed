// Stand-in for Minecraft 1.20.1 ArmorItem (class_1738).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;

/**
 * Unlike Minecraft, using this item never equips it, since use stays the base item's plain pass.
 */
public class class_1738 extends class_1792 implements class_5151 {
    private static final UUID[] ARMOR_UUIDS = {UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};
    private final String material;
    private final class_1304 slot;
    private final int defense, enchantmentValue;
    private final float toughness, knockbackResistance;
    private Multimap<class_1320, class_1322> modifiers;

    /** material name (e.g. "iron"), slot (an armor slot), defense, toughness, knockback resistance, enchantment value. */
    public class_1738(String material, class_1304 slot, int defense, float toughness, float knockbackResistance, int enchantmentValue, class_1792.class_1793 properties) {
        super(properties);
        this.material = material; this.slot = slot; this.defense = defense; this.toughness = toughness;
        this.knockbackResistance = knockbackResistance; this.enchantmentValue = enchantmentValue;
    }
    public class_1304 method_7685() { return slot; }
    public String getMaterial() { return material; }
    public int getDefense() { return defense; }
    public float getToughness() { return toughness; }
    public int getEnchantmentValue() { return enchantmentValue; }

    public Multimap<class_1320, class_1322> method_7844(class_1304 s) {
        if (s != slot) return super.method_7844(s);
        if (modifiers == null) {
            UUID uuid = ARMOR_UUIDS[slot.getIndex()];
            ImmutableMultimap.Builder<class_1320, class_1322> b = ImmutableMultimap.builder();
            b.put(class_5134.field_23724, new class_1322(uuid, "Armor modifier", defense, class_1322.class_1323.field_6328));
            b.put(class_5134.field_23725, new class_1322(uuid, "Armor toughness", toughness, class_1322.class_1323.field_6328));
            if (knockbackResistance > 0) b.put(class_5134.field_23718, new class_1322(uuid, "Armor knockback resistance", knockbackResistance, class_1322.class_1323.field_6328));
            modifiers = b.build();
        }
        return modifiers;
    }
}
