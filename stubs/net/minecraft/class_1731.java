// Stand-in for Minecraft 1.20.1 ResultContainer (class_1731).
package net.minecraft;

public class class_1731 implements class_1263 {
    private class_1799 item = class_1799.field_8037;
    public int method_5439() { return 1; }
    public class_1799 method_5438(int slot) { return slot == 0 ? item : class_1799.field_8037; }
    public void method_5447(int slot, class_1799 stack) { if (slot == 0) item = stack; }
    public class_1799 method_5434(int slot, int n) { class_1799 s = item; item = class_1799.field_8037; return s; }
}
