// Stand-in for Minecraft 1.20.1 AnvilMenu (class_1706): combines enchantments of items and books, renames; no XP cost is charged.
package net.minecraft;

import java.util.Map;

public class class_1706 extends class_4861 {
    /** Level cost the anvil shows (not charged). */
    public int cost;
    private String itemName;

    public class_1706(int containerId, class_1661 inventory) { this(containerId, inventory, class_3914.NULL); }
    public class_1706(int containerId, class_1661 inventory, class_3914 access) { super(class_3917.ANVIL, containerId, inventory, access); }

    protected boolean mayPickup(class_1657 player, boolean hasItem) { return hasItem; }
    protected void onTake(class_1657 player, class_1799 stack) {
        field_22480.method_5447(0, class_1799.field_8037);
        field_22480.method_5447(1, class_1799.field_8037);
        cost = 0;
    }

    /** createResult */
    public void method_24928() {
        class_1799 left = field_22480.method_5438(0), right = field_22480.method_5438(1);
        cost = 0;
        if (left.method_7960()) { field_22479.method_5447(0, class_1799.field_8037); return; }
        class_1799 result = left.method_7972();
        Map<class_1887, Integer> enchants = class_1890.getEnchantments(result);
        int price = 0;
        if (!right.method_7960()) {
            boolean book = right.method_31574(class_1802.field_8598) && !class_1772.method_7806(right).isEmpty();
            // Unlike Minecraft, repair materials such as ingots are refused; the right input must
            // be the same item or an enchanted book.
            if (!book && !result.method_31574(right.method_7909())) { field_22479.method_5447(0, class_1799.field_8037); return; }
            if (!book && result.isDamageableItem()) {
                int max = result.method_7909().getMaxDamage();
                int left1 = max - left.getDamageValue(), left2 = max - right.getDamageValue();
                int damage = Math.max(0, max - (left1 + left2 + max * 12 / 100));
                if (damage < result.getDamageValue()) { result.setDamageValue(damage); price += 2; }
            }
            boolean any = false, blocked = false;
            for (Map.Entry<class_1887, Integer> e : class_1890.getEnchantments(right).entrySet()) {
                class_1887 ench = e.getKey();
                int here = enchants.getOrDefault(ench, 0), level = e.getValue();
                level = here == level ? level + 1 : Math.max(level, here);
                boolean ok = ench.canEnchant(left) || left.method_31574(class_1802.field_8598);
                for (class_1887 other : enchants.keySet()) if (other != ench && !ench.isCompatibleWith(other)) { ok = false; price++; }
                if (!ok) { blocked = true; continue; }
                any = true;
                level = Math.min(level, ench.method_8183());
                enchants.put(ench, level);
                int weightCost = ench.getWeight() >= 10 ? 1 : ench.getWeight() >= 5 ? 2 : ench.getWeight() >= 2 ? 4 : 8;
                // Minecraft halves the per-level book cost, at least 1, before multiplying;
                // halving the product here makes a weight-10 level-1 book add 0, not 1.
                price += weightCost * level / (book ? 2 : 1);
            }
            if (blocked && !any) { field_22479.method_5447(0, class_1799.field_8037); return; }
        }
        if (itemName != null && !itemName.isBlank()) {
            if (!itemName.equals(left.method_7964().getString())) { price++; result.method_7977(class_2561.method_43470(itemName)); }
        } else if (itemName != null && left.hasCustomHoverName()) { price++; result.removeCustomName(); }
        if (price <= 0) result = class_1799.field_8037;
        else class_1890.setEnchantments(enchants, result);
        // No prior-work penalty is added, unlike Minecraft.
        cost = price;
        field_22479.method_5447(0, result);
        method_7623();
    }

    /** setItemName: the name typed into the anvil ("" clears a custom name). */
    public boolean setItemName(String name) {
        itemName = name;
        method_24928();
        return true;
    }
}
