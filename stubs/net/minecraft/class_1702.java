// Stand-in for Minecraft 1.20.1 FoodData (class_1702): hunger, saturation, exhaustion, natural regeneration and starving.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20, tickTimer;
    private float saturationLevel = 5.0F, exhaustionLevel;
    public int method_7586() { return foodLevel; }
    public void method_7580(int f) { foodLevel = f; }
    public float method_7589() { return saturationLevel; }
    public void method_7581(float s) { saturationLevel = s; }
    public void method_7583(float e) { exhaustionLevel = Math.min(exhaustionLevel + e, 40.0F); }
    public void method_7585(int food, float mod) { foodLevel = Math.min(food + foodLevel, 20); saturationLevel = Math.min(saturationLevel + food * mod * 2.0F, foodLevel); }
    public boolean method_7587() { return foodLevel < 20; }
    public void method_7588(class_1657 p) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0); else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean hurt = p.method_6032() > 0 && p.method_6032() < p.method_6063();
        // Unlike Minecraft, saturation at full hunger gives no fast healing, and
        // naturalRegeneration is ignored.
        if (foodLevel >= 18 && hurt) {
            if (++tickTimer >= 80) { p.method_6025(1.0F); method_7583(6.0F); tickTimer = 0; }
        } else if (foodLevel <= 0) {
            // Starving stops at 1 health on every difficulty, as Minecraft does only on normal.
            if (++tickTimer >= 80) { if (p.method_6032() > 1.0F) p.method_5643(p.method_48923().starve(), 1.0F); tickTimer = 0; }
        } else tickTimer = 0;
    }
    public void method_7584(class_2487 t) {
        if (!t.method_10573("foodLevel", 99)) return;
        foodLevel = t.method_10550("foodLevel"); tickTimer = t.method_10550("foodTickTimer");
        saturationLevel = t.method_10583("foodSaturationLevel"); exhaustionLevel = t.method_10583("foodExhaustionLevel");
    }
    public void method_7582(class_2487 t) {
        t.method_10569("foodLevel", foodLevel); t.method_10569("foodTickTimer", tickTimer);
        t.method_10548("foodSaturationLevel", saturationLevel); t.method_10548("foodExhaustionLevel", exhaustionLevel);
    }
}
