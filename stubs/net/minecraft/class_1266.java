// Stand-in for Minecraft 1.20.1 DifficultyInstance (class_1266).
package net.minecraft;

public class class_1266 {
    private final float effectiveDifficulty;
    /**
     * Takes the effective difficulty as given; vanilla computes it from base difficulty, level
     * time, chunk inhabited time and moon brightness.
     */
    public class_1266(float effectiveDifficulty) { this.effectiveDifficulty = effectiveDifficulty; }
    public float method_5457() { return effectiveDifficulty; }
}
