// Stand-in for Minecraft 1.20.1 Blocks (class_2246).
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = b("air", 0F, "a");
    public static final class_2248 field_10340 = b("stone", 1.5F, "t");
    public static final class_2248 field_10445 = b("cobblestone", 2F, "t");
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(p(-1F, 3600000F)));
    public static final class_2248 field_10219 = b("grass_block", 0.6F);
    public static final class_2248 field_10566 = b("dirt", 0.5F);
    public static final class_2248 field_10102 = b("sand", 0.5F);
    public static final class_2248 field_10382 = b("water", 100F, "l");
    public static final class_2248 field_10164 = b("lava", 100F, "l");
    public static final class_2248 field_10161 = b("oak_planks", 2F);
    public static final class_2248 field_9975 = b("spruce_planks", 2F);
    public static final class_2248 field_10075 = b("dark_oak_planks", 2F);
    public static final class_2248 field_10431 = b("oak_log", 2F);
    public static final class_2248 field_10037 = b("spruce_log", 2F);
    public static final class_2248 field_10010 = b("dark_oak_log", 2F);
    public static final class_2248 field_10558 = b("stripped_spruce_wood", 2F);
    public static final class_2248 field_10503 = b("oak_leaves", 0.2F);
    public static final class_2248 field_10212 = b("iron_ore", 3F, "t");
    public static final class_2248 field_29027 = b("deepslate_iron_ore", 4.5F, "t");
    public static final class_2248 field_10571 = b("gold_ore", 3F, "t");
    public static final class_2248 field_29026 = b("deepslate_gold_ore", 4.5F, "t");
    public static final class_2248 field_23077 = b("nether_gold_ore", 3F, "t");
    public static final class_2248 field_10418 = b("coal_ore", 3F, "t");
    public static final class_2248 field_10442 = b("diamond_ore", 3F, "t");
    public static final class_2248 field_10540 = b("obsidian", 50F, "t");
    public static final class_2248 field_22423 = b("crying_obsidian", 50F, "t");
    public static final class_2248 field_9979 = b("sandstone", 0.8F, "t");
    public static final class_2248 field_10292 = b("chiseled_sandstone", 0.8F, "t");
    public static final class_2248 field_10361 = b("cut_sandstone", 0.8F, "t");
    public static final class_2248 field_10467 = b("smooth_sandstone", 2F, "t");
    public static final class_2248 field_10344 = b("red_sandstone", 0.8F, "t");
    public static final class_2248 field_9978 = b("smooth_quartz", 2F, "t");
    public static final class_2248 field_10437 = b("quartz_pillar", 0.8F, "t");
    public static final class_2248 field_9989 = b("mossy_cobblestone", 2F, "t");
    public static final class_2248 field_10056 = b("stone_bricks", 1.5F, "t");
    public static final class_2248 field_10065 = b("mossy_stone_bricks", 1.5F, "t");
    public static final class_2248 field_10416 = b("cracked_stone_bricks", 1.5F, "t");
    public static final class_2248 field_10093 = b("polished_andesite", 1.5F, "t");
    public static final class_2248 field_10346 = b("polished_diorite", 1.5F, "t");
    public static final class_2248 field_10266 = b("nether_bricks", 2F, "t");
    public static final class_2248 field_10159 = b("nether_brick_stairs", 2F, "t");
    public static final class_2248 field_10092 = b("magma_block", 0.5F, "t");
    public static final class_2248 field_10166 = b("bone_block", 2F, "t");
    public static final class_2248 field_10205 = b("gold_block", 3F, "t");
    public static final class_2248 field_10225 = b("packed_ice", 0.5F);
    public static final class_2248 field_10384 = b("blue_ice", 2.8F);
    public static final class_2248 field_10033 = b("glass", 0.3F);
    public static final class_2248 field_10285 = b("glass_pane", 0.3F, "n");
    public static final class_2248 field_10576 = b("iron_bars", 5F, "nt");
    public static final class_2248 field_9980 = b("crafting_table", 2.5F);
    public static final class_2248 field_10034 = reg("chest", new class_2281(p(2.5F)));
    /**
     * A plain block here, so unlike vanilla's furnace it gets no block entity when placed; the
     * same holds for the brewing stand, enchanting table, campfire and other blocks that vanilla
     * gives block entities.
     */
    public static final class_2248 field_10181 = b("furnace", 3.5F, "t");
    public static final class_2248 field_10333 = b("brewing_stand", 0.5F, "t");
    public static final class_2248 field_10485 = b("enchanting_table", 5F, "t");
    public static final class_2248 field_10504 = b("bookshelf", 1.5F);
    public static final class_2248 field_10535 = reg("anvil", new class_2199(p(5F).method_29292()));
    public static final class_2248 field_10593 = b("cauldron", 2F, "t");
    public static final class_2248 field_10260 = reg("spawner", new class_2237(p(5F).method_29292()) { public class_2586 method_10123(class_2338 pos, class_2680 st) { return new class_2636(pos, st); } });
    public static final class_2248 field_10465 = reg("structure_block", new class_2248(p(-1F, 3600000F)));
    public static final class_2248 field_10069 = b("red_bed", 0.2F);
    public static final class_2248 field_10536 = b("red_carpet", 0.1F, "n");
    public static final class_2248 field_10029 = b("cactus", 0.4F);
    public static final class_2248 field_10343 = b("cobweb", 4F, "nt");
    public static final class_2248 field_10336 = b("torch", 0F, "n");
    public static final class_2248 field_22092 = b("soul_torch", 0F, "n");
    public static final class_2248 field_16541 = b("lantern", 3.5F, "nt");
    public static final class_2248 field_22110 = b("soul_lantern", 3.5F, "nt");
    public static final class_2248 field_17350 = b("campfire", 2F);
    public static final class_2248 field_10455 = b("end_rod", 0F, "n");
    public static final class_2248 field_10481 = b("skeleton_skull", 1F, "n");
    public static final class_2248 field_10495 = b("flower_pot", 0F, "n");
    public static final class_2248 field_10477 = b("snow", 0.1F, "n");
    public static final class_2248 field_10491 = b("snow_block", 0.2F, "t");
    public static final class_2248 field_23874 = b("polished_blackstone_bricks", 1.5F, "t");
    public static final class_2248 field_23880 = b("gilded_blackstone", 1.5F, "t");
    public static final class_2248 field_28681 = b("moss_block", 0.1F);
    public static final class_2248 field_28888 = b("deepslate", 3F, "t");
    public static final class_2248 field_28900 = b("deepslate_bricks", 3.5F, "t");
    public static final class_2248 field_37568 = b("sculk", 0.2F);
    public static final class_2248 field_37570 = b("sculk_catalyst", 3F);
    public static final class_2248 field_37571 = b("sculk_shrieker", 3F);
    public static final class_2248 field_38420 = b("reinforced_deepslate", 55F);
    public static final class_2248 field_42728 = b("suspicious_sand", 0.25F);

    private static class_2248 b(String id, float hardness) { return b(id, hardness, ""); }
    /** flags: a = air, l = liquid, n = not solid, t = needs the right tool */
    private static class_2248 b(String id, float hardness, String flags) {
        class_4970.class_2251 p = p(hardness);
        if (flags.contains("a")) p.air();
        if (flags.contains("l")) p.liquid();
        if (flags.contains("n")) p.notSolid();
        if (flags.contains("t")) p.method_29292();
        return reg(id, new class_2248(p));
    }
    /**
     * Only one strength value is given, so blocks that vanilla gives a separate blast resistance,
     * such as stone (6), obsidian or anvil (1200), don't get it here.
     */
    private static class_4970.class_2251 p(float s) { return class_4970.class_2251.method_9637().method_9632(s); }
    private static class_4970.class_2251 p(float s, float r) { return class_4970.class_2251.method_9637().method_9629(s, r); }
    private static class_2248 reg(String id, class_2248 b) { return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), b); }
}
