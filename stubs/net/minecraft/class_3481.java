// Stand-in for Minecraft 1.20.1 BlockTags (class_3481); vanilla members bound in code.
package net.minecraft;

import static net.minecraft.class_2246.*;

public final class class_3481 {
    public static final class_6862<class_2248> field_15503 = bind("leaves", field_10503);
    public static final class_6862<class_2248> field_23062 = bind("gold_ores", field_10571, field_29026, field_23077);
    public static final class_6862<class_2248> field_28988 = bind("iron_ores", field_10212, field_29027);
    public static final class_6862<class_2248> field_15475 = bind("logs", field_10431, field_10037, field_10010, field_10558);
    public static final class_6862<class_2248> field_33713 = bind("mineable/axe", field_10161, field_9975, field_10075, field_10431, field_10037, field_10010,
            field_10558, field_9980, field_10034, field_10504, field_17350);
    public static final class_6862<class_2248> field_33714 = bind("mineable/hoe", field_10503, field_28681, field_37568, field_37570, field_37571);
    public static final class_6862<class_2248> field_33715 = bind("mineable/pickaxe", field_10340, field_10445, field_10212, field_29027, field_10571,
            field_29026, field_23077, field_10418, field_10442, field_10540, field_22423, field_9979, field_10292, field_10361, field_10467, field_10344,
            field_9978, field_10437, field_9989, field_10056, field_10065, field_10416, field_10093, field_10346, field_10266, field_10159, field_10092,
            field_10166, field_10205, field_10225, field_10384, field_10576, field_10181, field_10333, field_10485, field_10535, field_10593, field_10260,
            field_16541, field_22110, field_23874, field_23880, field_28888, field_28900);
    public static final class_6862<class_2248> field_33716 = bind("mineable/shovel", field_10219, field_10566, field_10102, field_10477, field_10491, field_42728);

    /**
     * Fills each tag with a fixed block list when this class loads, where the game leaves tags
     * unbound until data packs load on server start.
     */
    private static class_6862<class_2248> bind(String path, class_2248... blocks) {
        class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", path));
        class_7923.field_41175.bindTag(tag, java.util.List.of(blocks));
        return tag;
    }
    /** Whether the block is in the tag (the tag constants above are bound when this class loads). */
    public static boolean contains(class_6862<class_2248> tag, class_2248 block) { return class_7923.field_41175.isInTag(tag, block); }
}
