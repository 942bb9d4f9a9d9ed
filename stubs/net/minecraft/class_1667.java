// Stand-in for Minecraft 1.20.1 Arrow (class_1667): the arrow a bow shoots.
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 level) { super(type, level); }
    /** Arrow(level, shooter): leaves from just below the shooter's eyes, owned by it. */
    public class_1667(class_1937 level, class_1309 shooter) {
        this(class_1299.field_6122, level);
        method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
        method_7432(shooter);
    }
}
