// Stand-in for Minecraft 1.20.1 SimpleParticleType (class_2400).
package net.minecraft;

public class class_2400 implements class_2394 {
    public String toString() { return String.valueOf(class_2398.REGISTRY.method_10221(this)); }
}
