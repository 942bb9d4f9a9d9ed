// Stand-in for Minecraft 1.20.1 ItemStack (class_1799).
package net.minecraft;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 item) { this(item, 1); }
    /**
     * Unlike vanilla, no Damage tag is written here when the item can take damage, so a new
     * stack's tag stays null.
     */
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public boolean method_7960() { return item == null || count <= 0 || item == class_1802.AIR; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7933(int n) { count += n; }
    public void method_7934(int n) { count -= n; }

    public class_2487 method_7969() { return tag; }
    public boolean method_7985() { return !method_7960() && tag != null && !tag.method_33133(); }
    public class_2487 method_7948() { if (tag == null) tag = new class_2487(); return tag; }
    public void setTag(class_2487 tag) { this.tag = tag; }
    public class_2487 getOrCreateTagElement(String key) {
        if (!method_7948().method_10573(key, 10)) tag.method_10566(key, new class_2487());
        return tag.method_10562(key);
    }
    public void removeTagKey(String key) { if (tag != null) { tag.method_10551(key); if (tag.method_33133()) tag = null; } }

    /** of: reads {id, Count, tag}; EMPTY when unreadable. */
    public static class_1799 method_7915(class_2487 nbt) {
        try {
            class_1799 s = new class_1799(class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id"))), nbt.method_10550("Count"));
            if (nbt.method_10573("tag", 10)) s.tag = nbt.method_10562("tag").copy();
            return s;
        } catch (RuntimeException e) { return field_8037; }
    }
    /** save */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10567("Count", (byte) method_7947());
        if (tag != null) nbt.method_10566("tag", tag.copy());
        return nbt;
    }
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        if (tag != null) c.tag = tag.copy();
        return c;
    }
    public class_1799 copyWithCount(int n) { class_1799 c = method_7972(); if (!c.method_7960()) c.count = n; return c; }
    public class_1799 method_7971(int n) {
        int k = Math.min(n, method_7947());
        class_1799 c = copyWithCount(k);
        method_7934(k);
        return c;
    }

    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isInTag(tag, method_7909()); }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    /** isSameItemSameTags */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_31574(b.method_7909()) && (a.method_7960() && b.method_7960() || Objects.equals(a.tag, b.tag));
    }

    public int getMaxStackSize() { return method_7909().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
    public boolean isDamageableItem() { return !method_7960() && item.canBeDepleted() && (tag == null || !tag.method_10577("Unbreakable")); }
    public int getDamageValue() { return tag == null ? 0 : tag.method_10550("Damage"); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public void setDamageValue(int d) { method_7948().method_10569("Damage", Math.max(0, d)); }
    /** Wears the item by n (not for creative players); it breaks at its max damage. */
    public void hurtAndBreak(int n, class_1309 owner) {
        if (!isDamageableItem() || owner instanceof class_1657 p && p.method_31549().field_7477) return;
        // Vanilla first lets Unbreaking cancel points of n, skips a non-positive n and runs a
        // callback on breaking; here n is applied as given.
        setDamageValue(getDamageValue() + n);
        if (getDamageValue() >= item.getMaxDamage()) { method_7934(1); setDamageValue(0); }
    }

    /** getHoverName: display.Name (JSON) if set, else the item's name. */
    public class_2561 method_7964() {
        if (hasCustomHoverName()) {
            try {
                class_2561 name = class_2561.class_2562.method_10877(tag.method_10562("display").method_10558("Name"));
                // Vanilla also removes Name when the JSON parses to null; here only a parse
                // exception removes it.
                if (name != null) return name;
            } catch (RuntimeException e) { tag.method_10562("display").method_10551("Name"); }
        }
        return method_7909().getName(this);
    }
    /** setHoverName */
    public class_1799 method_7977(class_2561 name) {
        if (name == null) removeCustomName();
        else getOrCreateTagElement("display").method_10582("Name", class_2561.class_2562.method_10867(name));
        return this;
    }
    public boolean hasCustomHoverName() { return tag != null && tag.method_10562("display").method_10573("Name", 8); }
    public void removeCustomName() {
        if (tag == null || !tag.method_10573("display", 10)) return;
        tag.method_10562("display").method_10551("Name");
        if (tag.method_10562("display").method_33133()) removeTagKey("display");
    }

    public class_2499 getEnchantmentTags() { return tag == null ? new class_2499() : tag.method_10554("Enchantments", 10); }
    public boolean isEnchanted() { return !getEnchantmentTags().isEmpty(); }
    public void enchant(class_1887 e, int level) {
        class_2499 list = getEnchantmentTags();
        list.add(class_1890.storeEnchantment(class_7923.field_41176.method_10221(e), level));
        method_7948().method_10566("Enchantments", list);
    }

    /** Attribute modifiers for a slot: the NBT AttributeModifiers list if the tag has one, else the item's defaults. */
    public Multimap<class_1320, class_1322> getAttributeModifiers(class_1304 slot) {
        if (tag == null || !tag.method_10573("AttributeModifiers", 9)) return method_7909().method_7844(slot);
        // Vanilla collects into an unordered HashMultimap and also drops modifiers whose UUID has
        // a zero half; here list order is kept and those are accepted.
        Multimap<class_1320, class_1322> map = LinkedHashMultimap.create();
        class_2499 list = tag.method_10554("AttributeModifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 m = list.method_10602(i);
            if (m.method_10573("Slot", 8) && !m.method_10558("Slot").equals(slot.method_5923())) continue;
            class_2960 id = class_2960.tryParse(m.method_10558("AttributeName"));
            class_1320 attribute = id == null ? null : class_7923.field_41190.method_10223(id);
            if (attribute == null || !m.method_25928("UUID") || m.method_10550("Operation") < 0 || m.method_10550("Operation") > 2) continue;
            map.put(attribute, class_1322.method_26859(m));
        }
        return map;
    }

    /** Game-loop hooks: hitting an entity, right-clicking, mining with the stack. */
    public void hurtEnemy(class_1309 target, class_1657 attacker) { method_7909().method_7873(this, target, attacker); }
    public class_1271<class_1799> use(class_1937 level, class_1657 player, class_1268 hand) { return method_7909().method_7836(level, player, hand); }
    public float getDestroySpeed(class_2680 state) { return method_7909().getDestroySpeed(this, state); }

    /** Tooltip: name, the item's hover text, enchantments. */
    public List<class_2561> getTooltipLines(class_1937 level, class_1836 flag) {
        // Unlike vanilla, the name gets no rarity color or italics, and no lore, attribute,
        // unbreakable or advanced lines follow.
        List<class_2561> lines = new ArrayList<>(List.of(method_7964()));
        method_7909().method_7851(this, level, lines, flag);
        class_1890.getEnchantments(this).forEach((e, l) -> lines.add(e.getFullname(l)));
        return lines;
    }
    public String toString() { return method_7947() + " " + method_7909(); }
}
