// Stand-in for Minecraft 1.20.1 EnchantedBookItem (class_1772).
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 properties) { super(properties); }
    public boolean isEnchantable(class_1799 stack) { return false; }
    public class_1814 getRarity(class_1799 stack) { return class_1772.method_7806(stack).isEmpty() ? super.getRarity(stack) : class_1814.field_8907; }

    /** getEnchantments: the book's StoredEnchantments list. */
    public static class_2499 method_7806(class_1799 book) {
        class_2487 tag = book.method_7969();
        return tag != null ? tag.method_10554("StoredEnchantments", 10) : new class_2499();
    }
    /** addEnchantment: stores the enchantment, raising the level of one already stored. */
    public static void method_7807(class_1799 book, class_1889 inst) {
        class_2499 list = method_7806(book);
        class_2960 id = class_7923.field_41176.method_10221(inst.enchantment());
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            if (id.equals(class_2960.tryParse(e.method_10558("id")))) {
                if (e.method_10550("lvl") < inst.level()) e.putShort("lvl", (short) inst.level());
                return;
            }
        }
        list.add(class_1890.storeEnchantment(id, inst.level()));
        book.method_7948().method_10566("StoredEnchantments", list);
    }
}
