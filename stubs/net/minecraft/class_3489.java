// Stand-in for Minecraft 1.20.1 ItemTags (class_3489).
package net.minecraft;

import java.util.function.Predicate;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = create("swords");
    public static final class_6862<class_1792> field_42612 = create("axes");
    public static final class_6862<class_1792> field_42613 = create("hoes");
    public static final class_6862<class_1792> field_42614 = create("pickaxes");
    public static final class_6862<class_1792> field_42615 = create("shovels");
    private static boolean bound;

    private static class_6862<class_1792> create(String name) { return class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("minecraft", name)); }

    /** Binds the vanilla item tags from the vanilla items that belong to them (once). */
    public static synchronized void bindVanilla() {
        if (bound) return;
        bound = true;
        bind(field_42611, i -> i instanceof class_1829);
        bind(field_42612, i -> i instanceof class_1743);
        bind(field_42613, i -> i instanceof class_1794);
        bind(field_42614, i -> i instanceof class_1810);
        bind(field_42615, i -> i instanceof class_1821);
    }
    /**
     * Puts every registered item in the minecraft namespace that passes the test into the tag,
     * where the game reads tag contents from data packs.
     */
    private static void bind(class_6862<class_1792> tag, Predicate<class_1792> p) {
        Object load = class_1802.AIR;
        class_7923.field_41178.bindTag(tag, class_7923.field_41178.method_10220()
                .filter(i -> class_7923.field_41178.method_10221(i).method_12836().equals("minecraft") && p.test(i)).toList());
    }

    static { bindVanilla(); }
}
