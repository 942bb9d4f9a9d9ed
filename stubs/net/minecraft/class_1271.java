// Stand-in for Minecraft 1.20.1 InteractionResultHolder (class_1271).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T object;

    public class_1271(class_1269 result, T object) { this.result = result; this.object = object; }
    public class_1269 method_5467() { return result; }
    public T method_5466() { return object; }

    public static <T> class_1271<T> method_22427(T o) { return new class_1271<>(class_1269.field_5812, o); }
    public static <T> class_1271<T> method_22428(T o) { return new class_1271<>(class_1269.field_21466, o); }
    public static <T> class_1271<T> method_22430(T o) { return new class_1271<>(class_1269.field_5811, o); }
    public static <T> class_1271<T> method_22431(T o) { return new class_1271<>(class_1269.field_5814, o); }
    public static <T> class_1271<T> method_29237(T o, boolean clientSide) { return clientSide ? method_22427(o) : method_22428(o); }
}
