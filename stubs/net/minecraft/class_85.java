// Stand-in for Minecraft 1.20.1 LootPoolSingletonContainer (class_85): one item kind per roll, with a weight and a count range.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_85 extends class_79 {
    protected final int weight, min, max;
    protected class_85(int weight, int min, int max) { this.weight = weight; this.min = min; this.max = max; }

    /**
     * Fixed weight, whereas vanilla adds quality times luck.
     */
    public int getWeight() { return weight; }
    protected abstract class_1799 createItemStack();
    public void expand(class_5819 random, Consumer<class_1799> out) {
        class_1799 s = createItemStack();
        s.method_7939(min + (max > min ? random.method_43048(max - min + 1) : 0));
        if (!s.method_7960()) out.accept(s);
    }

    /** LootPoolSingletonContainer.Builder */
    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        protected int weight = 1, min = 1, max = 1;
        public T setWeight(int weight) { this.weight = weight; return getThis(); }
        /** The count range (SetItemCountFunction with a uniform count). */
        public T count(int min, int max) { this.min = min; this.max = max; return getThis(); }
    }
}
