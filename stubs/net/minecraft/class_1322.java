// Stand-in for Minecraft 1.20.1 AttributeModifier (class_1322).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final String name;
    private final double amount;
    private final class_1323 operation;
    public class_1322(UUID id, String name, double amount, class_1323 operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
    public class_1322(String name, double amount, class_1323 operation) { this(UUID.randomUUID(), name, amount, operation); }
    public UUID method_6189() { return id; }
    public String method_6185() { return name; }
    public class_1323 method_6182() { return operation; }
    public double method_6186() { return amount; }
    public class_2487 method_26860() {
        class_2487 t = new class_2487();
        t.method_10582("Name", name); t.method_10549("Amount", amount); t.method_10569("Operation", operation.ordinal()); t.method_25927("UUID", id);
        return t;
    }
    /**
     * Bad data throws here; Minecraft's load catches the exception, logs a warning and returns
     * null.
     */
    public static class_1322 method_26859(class_2487 t) {
        return new class_1322(t.method_25926("UUID"), t.method_10558("Name"), t.method_10574("Amount"), class_1323.values()[t.method_10550("Operation")]);
    }
    public boolean equals(Object o) { return o instanceof class_1322 m && m.id.equals(id); }
    public int hashCode() { return id.hashCode(); }
    public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }

    public enum class_1323 { field_6328, field_6330, field_6331;
        public static class_1323 method_6190(int v) { return values()[v]; }
    }
}
