// Stand-in for Minecraft 1.20.1 CreativeModeTab (class_1761).
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;

    public class_1761(class_2561 title, Supplier<class_1799> icon) { this.title = title; this.icon = icon; }

    public class_2561 getDisplayName() { return title; }
    /**
     * Not cached here, unlike vanilla.
     */
    public class_1799 getIconItem() { return icon.get(); }
    /** Every registered item whose properties name this tab. */
    public List<class_1799> getDisplayItems() {
        return class_7923.field_41178.method_10220().filter(i -> i.getCreativeTab() == this).map(class_1799::new).toList();
    }
}
