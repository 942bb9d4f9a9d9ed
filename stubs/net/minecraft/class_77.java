// Stand-in for Minecraft 1.20.1 LootItem (class_77).
package net.minecraft;

public class class_77 extends class_85 {
    private final class_1792 item;
    private class_77(class_1792 item, int weight, int min, int max) { super(weight, min, max); this.item = item; }
    protected class_1799 createItemStack() { return new class_1799(item); }

    /** lootTableItem */
    public static class_85.class_86<?> method_411(class_1935 item) { return new Builder(item.method_8389()); }

    public static class Builder extends class_85.class_86<Builder> {
        private final class_1792 item;
        Builder(class_1792 item) { this.item = item; }
        protected Builder getThis() { return this; }
        public class_79 build() { return new class_77(item, weight, min, max); }
    }
}
