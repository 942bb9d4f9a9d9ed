// Stand-in for Minecraft 1.20.1 LootPoolEntryContainer (class_79).
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    public abstract int getWeight();
    /** Adds this entry's items for one roll. */
    public abstract void expand(class_5819 random, Consumer<class_1799> out);

    /** LootPoolEntryContainer.Builder */
    public abstract static class class_80<T extends class_80<T>> {
        protected abstract T getThis();
        public abstract class_79 build();
    }
}
