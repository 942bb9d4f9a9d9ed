// Stand-in for Minecraft 1.20.1 BaseSpawner (class_1917): keeps the entity to spawn; the stand-in spawner does not spawn on its own.
package net.minecraft;

public class class_1917 {
    private class_1299<?> entityType;
    public void method_8274(class_1299<?> type, class_1937 level, class_5819 random, class_2338 pos) { entityType = type; }
    public class_1299<?> getEntityType() { return entityType; }
}
