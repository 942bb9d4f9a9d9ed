// Stand-in for Minecraft 1.20.1 BlockItem (class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;
    private final class_2960 blockId;

    public class_1747(class_2248 block, class_1792.class_1793 properties) { super(properties); this.block = block; this.blockId = null; }
    /** A vanilla block item whose block is looked up by id when first needed. */
    class_1747(class_2960 blockId, class_1792.class_1793 properties) { super(properties); this.block = null; this.blockId = blockId; }

    public class_2248 getBlock() { return block != null ? block : class_7923.field_41175.method_10223(blockId); }
    public String getDescriptionId() {
        class_2960 id = block != null ? class_7923.field_41175.method_10221(block) : blockId;
        return id == null ? super.getDescriptionId() : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
