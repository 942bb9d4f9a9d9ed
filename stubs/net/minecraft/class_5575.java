// Stand-in for Minecraft 1.20.1 EntityTypeTest (class_5575).
package net.minecraft;

public interface class_5575<B, T extends B> {
    T method_31796(B entity);
    Class<? extends B> method_31794();
}
