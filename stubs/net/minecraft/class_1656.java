// Stand-in for Minecraft 1.20.1 Abilities (class_1656).
package net.minecraft;

public class class_1656 {
    public boolean field_7480, field_7479, field_7478, field_7477, field_7476 = true;
    /**
     * Minecraft also writes flySpeed and walkSpeed; this stub keeps neither.
     */
    public void method_7670(class_2487 t) {
        class_2487 a = new class_2487();
        a.method_10556("invulnerable", field_7480); a.method_10556("flying", field_7479); a.method_10556("mayfly", field_7478);
        a.method_10556("instabuild", field_7477); a.method_10556("mayBuild", field_7476);
        t.method_10566("abilities", a);
    }
    public void method_7671(class_2487 t) {
        if (!t.method_10573("abilities", 10)) return;
        class_2487 a = t.method_10562("abilities");
        field_7480 = a.method_10577("invulnerable"); field_7479 = a.method_10577("flying"); field_7478 = a.method_10577("mayfly");
        field_7477 = a.method_10577("instabuild"); if (a.method_10545("mayBuild")) field_7476 = a.method_10577("mayBuild");
    }
}
