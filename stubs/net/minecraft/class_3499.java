// Stand-in for Minecraft 1.20.1 StructureTemplate (class_3499): a structure file's size and blocks, placed block by block.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3499 {
    private final class_2382 size;
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();

    /** From a structure file: size, palette and blocks (block entity data and entities are not kept). */
    public class_3499(class_2487 nbt) {
        class_2499 s = nbt.method_10554("size", 3), palette = nbt.method_10554("palette", 10);
        size = new class_2382(s.getInt(0), s.getInt(1), s.getInt(2));
        for (class_2520 t : nbt.method_10554("blocks", 10)) {
            class_2487 block = (class_2487) t;
            class_2499 p = block.method_10554("pos", 3);
            class_2960 name = new class_2960(palette.method_10602(block.method_10550("state")).method_10558("Name"));
            blocks.put(new class_2338(p.getInt(0), p.getInt(1), p.getInt(2)), class_7923.field_41175.method_10223(name).method_9564());
        }
    }

    public class_2382 method_15160() { return size; }

    /** placeInWorld: sets every block at pos plus its place in the template. */
    public boolean method_15172(class_5425 level, class_2338 pos, class_2338 pivot, class_3492 settings, class_5819 random, int flags) {
        // Settings, pivot and random are ignored here; Minecraft rotates, mirrors and processes
        // each block.
        blocks.forEach((at, state) -> level.method_8410().method_8652(pos.method_10069(at.method_10263(), at.method_10264(), at.method_10260()), state, flags));
        return !blocks.isEmpty();
    }
}
