/*
 * Rolls, rerolls, locks and applies up to three bonus attributes, which are stored as compound
 * entries under the "RefinedAttributes" key of an item's tag. applyRandomRefining and
 * handleRefining write a fresh list, and handleRefining keeps entries flagged Locked.
 * handleLocking flags the highest unlocked value. Every path that changes the list then calls
 * updateRefinedAttributes, which rebuilds the "AttributeModifiers" list from the stored entries.
 * Each modifier's UUID is derived from "Refined:", the attribute name and the slot name, so
 * clearing and re-adding the same UUIDs leaves one modifier per attribute and slot. hasAttribute
 * and getAttributeValue only read the list, and they also accept entries stored as plain names.
 */
package com.example.template.refining;

import com.example.template.config.ModConfig;
import com.example.template.item.ItemTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state; every method is static and works only on the stacks and player passed in.
 */
public class RefiningHandler {

    /**
     * A stack counts as a weapon if either ItemTypeUtils check accepts it; all three public entry
     * points gate on this together with the armor and tool checks.
     */
    private static boolean isWeapon(net.minecraft.class_1799 stack) {
        return ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack);
    }

    /**
     * A match with "tconstruct" makes updateRefinedAttributes return before it copies default
     * modifiers or applies any refined ones.
     */
    private static boolean isTconstructItem(net.minecraft.class_1799 stack) {
        return "tconstruct".equals(net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).method_12836());
    }

    /**
     * Ignores stacks that are not weapons, armor or tools. Otherwise it replaces the list with
     * three distinct attributes. Collections.shuffle uses its own randomness, so only the values
     * follow the supplied random source.
     */
    public static void applyRandomRefining(net.minecraft.class_1799 targetItem, net.minecraft.class_5819 random) {
        if (!isWeapon(targetItem) && !ItemTypeUtils.isArmor(targetItem) && !ItemTypeUtils.isTool(targetItem))
            return;

        net.minecraft.class_2487 tag = targetItem.method_7948();

        List<RefinedAttribute> allAttributes = new ArrayList<>(Arrays.asList(RefinedAttribute.values()));
        Collections.shuffle(allAttributes);
        // subList(0, 3) requires at least three RefinedAttribute constants.
        List<RefinedAttribute> selected = allAttributes.subList(0, 3);

        net.minecraft.class_2499 newListTag = new net.minecraft.class_2499();
        for (RefinedAttribute attr : selected) {
            net.minecraft.class_2487 attrTag = new net.minecraft.class_2487();
            attrTag.method_10582("AttributeName", attr.name());

            double value;
            if (random.method_43057() < ModConfig.REFINING_MAX_VALUE_CHANCE) {
                value = ModConfig.REFINING_MAX_VALUE;
            } else {
                // Unless the max-chance roll hits, the value is spread between min and max; with
                // min 0.05, max 0.2 and a draw of 0.4, value = 0.05 + 0.4 * 0.15 = 0.11.
                value = ModConfig.REFINING_MIN_VALUE + random.method_43058() * (ModConfig.REFINING_MAX_VALUE - ModConfig.REFINING_MIN_VALUE);
            }
            attrTag.method_10549("AttributeValue", value);
            // New rolls start unlocked, so handleLocking can choose them and a later reroll
            // replaces them.
            attrTag.method_10556("Locked", false);

            newListTag.add(attrTag);
        }
        // Replaces the whole list, so entries that were previously flagged Locked are dropped
        // here.
        tag.method_10566("RefinedAttributes", newListTag);

        updateRefinedAttributes(targetItem);
    }

    /**
     * Returns false without touching the stone when the stack is not eligible; otherwise it always
     * returns true. Locked entries survive, and the remaining places up to three are filled with
     * new types not already locked.
     */
    public static boolean handleRefining(net.minecraft.class_1657 player, net.minecraft.class_1799 targetItem,
            net.minecraft.class_1799 stone) {
        if (!isWeapon(targetItem) && !ItemTypeUtils.isArmor(targetItem) && !ItemTypeUtils.isTool(targetItem))
            return false;

        // One stone is taken before the reroll unless the player is null or field_7477 on
        // method_31549() is set.
        if (player != null && !player.method_31549().field_7477) {
            stone.method_7934(1);
        }

        net.minecraft.class_2487 tag = targetItem.method_7948();
        List<net.minecraft.class_2487> existingAttributes = new ArrayList<>();

        // Load existing attributes
        if (tag.method_10573("RefinedAttributes", 9)) {
            net.minecraft.class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
            for (int i = 0; i < listTag.size(); i++) {
                existingAttributes.add(listTag.method_10602(i));
            }
        } else if (tag.method_10573("RefinedAttributes", 8)) {
            tag.method_10551("RefinedAttributes");
        }

        // Filter locked
        List<net.minecraft.class_2487> lockedAttributes = new ArrayList<>();
        List<RefinedAttribute> lockedTypes = new ArrayList<>();

        for (net.minecraft.class_2487 attrTag : existingAttributes) {
            // Locked entries are kept verbatim with their old values. One whose name does not
            // parse still takes a place, but its type is not excluded from the new picks.
            if (attrTag.method_10577("Locked")) {
                lockedAttributes.add(attrTag);
                try {
                    lockedTypes.add(RefinedAttribute.valueOf(attrTag.method_10558("AttributeName")));
                } catch (Exception ignored) {
                }
            }
        }

        // Select new unique attributes for unlocked slots
        int needed = 3 - lockedAttributes.size();
        // Clamping keeps subList(0, needed) valid when four or more entries are locked; all of
        // them are still copied below. For example, two locked entries give needed = 1.
        if (needed < 0)
            needed = 0;

        List<RefinedAttribute> allAttributes = new ArrayList<>(Arrays.asList(RefinedAttribute.values()));
        allAttributes.removeAll(lockedTypes); // Ensure we don't pick an already locked type
        Collections.shuffle(allAttributes);
        // Requires at least `needed` types to remain after the locked ones are removed.
        List<RefinedAttribute> selected = allAttributes.subList(0, needed);

        // Reconstruct List
        net.minecraft.class_2499 newListTag = new net.minecraft.class_2499();
        // New values here come from a fresh Random instead of a caller-supplied source, unlike
        // applyRandomRefining.
        java.util.Random random = new java.util.Random();

        // Add locked attributes first (simply copy them)
        for (net.minecraft.class_2487 locked : lockedAttributes) {
            // Locked entries go first, so the rebuilt list is ordered locked then new.
            newListTag.add(locked);
        }

        // Add new ones
        for (RefinedAttribute attr : selected) {
            net.minecraft.class_2487 attrTag = new net.minecraft.class_2487();
            attrTag.method_10582("AttributeName", attr.name());

            double value;
            if (random.nextFloat() < ModConfig.REFINING_MAX_VALUE_CHANCE) {
                value = ModConfig.REFINING_MAX_VALUE;
            } else {
                value = ModConfig.REFINING_MIN_VALUE
                        + random.nextDouble() * (ModConfig.REFINING_MAX_VALUE - ModConfig.REFINING_MIN_VALUE);
            }
            attrTag.method_10549("AttributeValue", value);
            newListTag.add(attrTag);
        }

        tag.method_10566("RefinedAttributes", newListTag);
        updateRefinedAttributes(targetItem);

        if (player != null) {
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    net.minecraft.class_3417.field_15119, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(net.minecraft.class_2561.method_43470("§d洗炼成功！获得新词条！"), true);

            // 3% chance to drop Breakthrough Stone
            if (random.nextFloat() < 0.03F) {
                net.minecraft.class_1799 breakthroughStone = new net.minecraft.class_1799(
                        com.example.template.ModItems.BREAKTHROUGH_STONE.get());
                // A false result from method_7394 routes the same stack to method_7328.
                if (!player.method_31548().method_7394(breakthroughStone)) {
                    player.method_7328(breakthroughStone, false);
                }
                player.method_7353(net.minecraft.class_2561.method_43470("§6§l运气爆发！洗炼时意外获得了一块突破石！"), false);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), net.minecraft.class_3417.field_14709,
                        net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
            }
        }

        return true;
    }

    /**
     * Locks one unlocked entry with the highest value and returns true only then. Every early
     * return leaves the stone untouched, because the stone is consumed only after a candidate is
     * found.
     */
    public static boolean handleLocking(net.minecraft.class_1657 player, net.minecraft.class_1799 targetItem,
            net.minecraft.class_1799 stone) {
        if (!isWeapon(targetItem) && !ItemTypeUtils.isArmor(targetItem) && !ItemTypeUtils.isTool(targetItem))
            return false;

        net.minecraft.class_2487 tag = targetItem.method_7948();
        if (!tag.method_10545("RefinedAttributes")) {
            if (player != null) {
                player.method_7353(net.minecraft.class_2561.method_43470("§c该物品没有洗炼属性，无法锁定！"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        net.minecraft.class_3417.field_15008, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
            }
            return false;
        }

        // An empty result here leads into the check for entries stored as plain names below.
        net.minecraft.class_2499 listTag = tag.method_10554("RefinedAttributes", 10);

        if (listTag.isEmpty()) {
            // Check for migrated List<String> from old version
            net.minecraft.class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
            if (!oldList.isEmpty()) {
                // Migrate
                net.minecraft.class_2499 newList = new net.minecraft.class_2499();
                for (int i = 0; i < oldList.size(); i++) {
                    String name = oldList.method_10608(i);
                    net.minecraft.class_2487 attrTag = new net.minecraft.class_2487();
                    attrTag.method_10582("AttributeName", name);
                    // 0.1 matches the value getAttributeValue reports for name-only entries, so
                    // converting them does not change what is shown.
                    attrTag.method_10549("AttributeValue", 0.1);
                    attrTag.method_10556("Locked", false);
                    newList.add(attrTag);
                }
                tag.method_10566("RefinedAttributes", newList);
                updateRefinedAttributes(targetItem);
                if (player != null)
                    player.method_7353(net.minecraft.class_2561.method_43470("§a已升级旧版洗炼属性，请再次使用锁定石。"), true);
                // Conversion alone returns false without using the stone; the player must apply it
                // again to lock.
                return false;
            }

            if (player != null)
                player.method_7353(net.minecraft.class_2561.method_43470("§c该物品没有洗炼属性，无法锁定！"), true);
            return false;
        }

        // maxValue starts at -1.0 so the first normal value wins, and values within 0.0001 count
        // as ties. For example, unlocked values 0.2, 0.15 and 0.20005 give indices [0, 2], while
        // maxValue stays 0.2.
        double maxValue = -1.0;
        List<Integer> maxIndices = new ArrayList<>();

        for (int i = 0; i < listTag.size(); i++) {
            net.minecraft.class_2487 attrTag = listTag.method_10602(i);
            if (!attrTag.method_10577("Locked")) {
                double val = attrTag.method_10574("AttributeValue");
                if (val > maxValue + 0.0001) {
                    maxValue = val;
                    maxIndices.clear();
                    maxIndices.add(i);
                } else if (Math.abs(val - maxValue) < 0.0001) {
                    maxIndices.add(i);
                }
            }
        }

        // Reached when every entry is locked; nothing is consumed.
        if (maxIndices.isEmpty()) {
            if (player != null)
                player.method_7353(net.minecraft.class_2561.method_43470("§c没有可锁定的属性（可能所有属性都已锁定）。"), true);
            return false;
        }

        // Consume Stone
        if (player != null && !player.method_31549().field_7477) {
            stone.method_7934(1);
        }

        // Pick one randomly if multiple max
        int indexToLock = maxIndices.get(new java.util.Random().nextInt(maxIndices.size()));

        // Lock it
        net.minecraft.class_2487 attrTag = listTag.method_10602(indexToLock);
        attrTag.method_10556("Locked", true);
        listTag.method_10606(indexToLock, attrTag); // Replace with modified tag
        // Writes the list back under the same key before the modifiers are rebuilt.
        tag.method_10566("RefinedAttributes", listTag);

        updateRefinedAttributes(targetItem);

        if (player != null) {
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    net.minecraft.class_3417.field_14559, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
            // Find name of attribute to show message
            String name = attrTag.method_10558("AttributeName");
            // An unknown name still stays locked; only the message falls back to the plain text.
            try {
                RefinedAttribute attr = RefinedAttribute.valueOf(name);
                player.method_7353(net.minecraft.class_2561.method_43470("§e成功锁定属性：")
                        .method_10852(attr.getDisplayName(attrTag.method_10574("AttributeValue")))
                        .method_27693(" §l(已锁定)"), true);
            } catch (Exception e) {
                player.method_7353(net.minecraft.class_2561.method_43470("§e成功锁定属性！"), true);
            }
        }

        return true;
    }

    /**
     * Does nothing unless the key holds a list. Without an "AttributeModifiers" list, the item's
     * default modifiers for its slot are copied in first. Then every refined modifier for the slot
     * is removed and the current entries are re-added. Repeated calls therefore do not stack
     * bonuses.
     */
    public static void updateRefinedAttributes(net.minecraft.class_1799 item) {
        net.minecraft.class_2487 tag = item.method_7948();
        if (!tag.method_10573("RefinedAttributes", 9)) // 9 = List
            return;

        net.minecraft.class_2499 listTag = tag.method_10554("RefinedAttributes", 10);

        // Ensure AttributeModifiers exist (copy from default if needed)
        if (!tag.method_10573("AttributeModifiers", 9)) {
            // For such items, no refined modifiers are applied when the modifier list is absent.
            if (isTconstructItem(item)) {
                return;
            }
            net.minecraft.class_1304 slot = getSlot(item);
            com.google.common.collect.Multimap<net.minecraft.class_1320, net.minecraft.class_1322> defaults = item
                    .method_7909().method_7844(slot);
            for (java.util.Map.Entry<net.minecraft.class_1320, net.minecraft.class_1322> entry : defaults.entries()) {
                com.example.template.CommonClass.addAttributeModifierToNbt(item, entry.getKey(), entry.getValue(), slot);
            }
        }

        // Handle migration from List<String> to List<CompoundTag>
        if (listTag.isEmpty() && tag.method_10573("RefinedAttributes", 8)) {
            tag.method_10551("RefinedAttributes");
            return;
        }

        net.minecraft.class_1304 slot = getSlot(item);
        net.minecraft.class_2499 modifiers = tag.method_10554("AttributeModifiers", 10);

        // Clear old refined modifiers
        for (RefinedAttribute attr : RefinedAttribute.values()) {
            // nameUUIDFromBytes is deterministic, so "Refined:ARMOR:" plus the slot name yields
            // the same UUID on every call. That is what lets this loop find modifiers added
            // earlier. Only UUIDs for the current slot are cleared.
            java.util.UUID uuid = java.util.UUID
                    .nameUUIDFromBytes(("Refined:" + attr.name() + ":" + slot.method_5923()).getBytes());
            removeModifier(modifiers, uuid);
        }

        // Apply current refined attributes
        for (int i = 0; i < listTag.size(); i++) {
            net.minecraft.class_2487 attrTag = listTag.method_10602(i);
            String name = attrTag.method_10558("AttributeName");
            double value = attrTag.method_10574("AttributeValue");

            try {
                RefinedAttribute attr = RefinedAttribute.valueOf(name);
                // Entries whose name is not a RefinedAttribute are skipped and leave no modifier.
                applyAttribute(item, attr, value, slot);
            } catch (IllegalArgumentException e) {
                // Ignore invalid attributes
            }
        }
    }

    /**
     * Walks from the end so removing index i does not shift entries not yet visited; every
     * matching entry is removed, not just the first.
     */
    private static void removeModifier(net.minecraft.class_2499 modifiers, java.util.UUID uuid) {
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            net.minecraft.class_2487 modifierTag = modifiers.method_10602(i);
            // Modifier entries without a "UUID" value are left in place.
            if (modifierTag.method_25928("UUID")) {
                java.util.UUID id = modifierTag.method_25926("UUID");
                if (uuid.equals(id)) {
                    modifiers.method_10536(i);
                }
            }
        }
    }

    private static void applyAttribute(net.minecraft.class_1799 item, RefinedAttribute attr, double value,
            net.minecraft.class_1304 slot) {
        java.util.UUID uuid = java.util.UUID
                .nameUUIDFromBytes(("Refined:" + attr.name() + ":" + slot.method_5923()).getBytes());

        // Each case pairs a game attribute with an operation constant. A RefinedAttribute with no
        // case here adds no modifier.
        switch (attr) {
            case ATTACK_DAMAGE:
                addAttribute(item, net.minecraft.class_5134.field_23721, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6331, slot);
                break;
            case ARMOR:
                addAttribute(item, net.minecraft.class_5134.field_23724, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6330, slot);
                break;
            case ATTACK_SPEED:
                addAttribute(item, net.minecraft.class_5134.field_23723, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6331, slot);
                break;
            case ATTACK_KNOCKBACK:
                addAttribute(item, net.minecraft.class_5134.field_23722, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6330, slot);
                break;
            case MAX_HEALTH:
                addAttribute(item, net.minecraft.class_5134.field_23716, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6330, slot);
                break;
            case MOVEMENT_SPEED:
                addAttribute(item, net.minecraft.class_5134.field_23719, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6330, slot);
                break;
            case ARMOR_TOUGHNESS:
                addAttribute(item, net.minecraft.class_5134.field_23725, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6330, slot);
                break;
            case KNOCKBACK_RESISTANCE:
                addAttribute(item, net.minecraft.class_5134.field_23718, uuid, value,
                        net.minecraft.class_1322.class_1323.field_6328, slot);
                break;
        }
    }

    private static void addAttribute(net.minecraft.class_1799 item, net.minecraft.class_1320 attribute,
            java.util.UUID uuid, double amount, net.minecraft.class_1322.class_1323 operation,
            net.minecraft.class_1304 slot) {
        // The modifier is named "Refined " plus the string method_12832 returns for the
        // attribute's lookup, and it keeps the slot-specific UUID so removeModifier can find it
        // later.
        net.minecraft.class_1322 modifier = new net.minecraft.class_1322(uuid,
                "Refined " + net.minecraft.class_7923.field_41190.method_10221(attribute).method_12832(), amount,
                operation);
        com.example.template.CommonClass.addAttributeModifierToNbt(item, attribute, modifier, slot);
    }

    /**
     * Returns false when the stack has no tag or no list under the key. If the compound read is
     * empty, it instead matches attr.name() against entries read as plain strings.
     */
    public static boolean hasAttribute(net.minecraft.class_1799 item, RefinedAttribute attr) {
        net.minecraft.class_2487 tag = item.method_7969();
        if (tag == null || !tag.method_10573("RefinedAttributes", 9))
            return false;
        net.minecraft.class_2499 listTag = tag.method_10554("RefinedAttributes", 10);

        // Handle Migration check first
        if (listTag.isEmpty()) {
            net.minecraft.class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
            for (int i = 0; i < oldList.size(); i++) {
                // The first matching name ends the search, so duplicates do not matter.
                if (oldList.method_10608(i).equals(attr.name()))
                    return true;
            }
            return false;
        }

        for (int i = 0; i < listTag.size(); i++) {
            if (listTag.method_10602(i).method_10558("AttributeName").equals(attr.name()))
                return true;
        }
        return false;
    }

    /**
     * Returns the value of the first entry whose name matches, 0.1 for a name-only entry, and 0.0
     * when nothing matches. A stored 0.0 therefore looks the same as a missing attribute.
     */
    public static double getAttributeValue(net.minecraft.class_1799 item, RefinedAttribute attr) {
        net.minecraft.class_2487 tag = item.method_7969();
        if (tag == null || !tag.method_10573("RefinedAttributes", 9))
            return 0.0;
        net.minecraft.class_2499 listTag = tag.method_10554("RefinedAttributes", 10);

        if (listTag.isEmpty()) {
            net.minecraft.class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
            for (int i = 0; i < oldList.size(); i++) {
                if (oldList.method_10608(i).equals(attr.name()))
                    return 0.1; // Default for old items
            }
            return 0.0;
        }

        for (int i = 0; i < listTag.size(); i++) {
            net.minecraft.class_2487 attrTag = listTag.method_10602(i);
            if (attrTag.method_10558("AttributeName").equals(attr.name())) {
                return attrTag.method_10574("AttributeValue");
            }
        }
        return 0.0;
    }

    /**
     * The checks run in order, and a stack that passes an earlier instanceof test never reaches a
     * later one. Anything that matches none falls back to field_6173, and the result names the
     * slot used in modifier UUIDs.
     */
    private static net.minecraft.class_1304 getSlot(net.minecraft.class_1799 item) {
        if (item.method_7909() instanceof net.minecraft.class_1738 armor) {
            return armor.method_7685();
        } else if (item.method_7909() instanceof net.minecraft.class_1819) {
            return net.minecraft.class_1304.field_6171;
        } else if (item.method_7909() instanceof net.minecraft.class_5151 equipable) {
            return equipable.method_7685();
        }
        return net.minecraft.class_1304.field_6173;
    }
}
