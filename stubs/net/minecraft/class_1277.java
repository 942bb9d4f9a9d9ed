// Stand-in for Minecraft 1.20.1 SimpleContainer (class_1277).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> items;
    private final List<Consumer<class_1263>> listeners = new ArrayList<>();

    public class_1277(int size) { items = class_2371.withSize(size, class_1799.field_8037); }

    public void addListener(Consumer<class_1263> listener) { listeners.add(listener); }
    public int method_5439() { return items.size(); }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037; }
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }
    public void method_5431() { for (Consumer<class_1263> l : listeners) l.accept(this); }
    public List<class_1799> getItems() { return items; }
    public void method_5448() { items.clear(); method_5431(); }
    public String toString() { return items.stream().filter(s -> !s.method_7960()).toList().toString(); }
}
