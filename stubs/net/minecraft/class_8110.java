// Stand-in for Minecraft 1.20.1 DamageType (class_8110): only named through its keys (class_8111).
package net.minecraft;

/**
 * Vanilla also has scaling and exhaustion.
 */
public record class_8110(String msgId) {}
