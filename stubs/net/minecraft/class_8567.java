// Stand-in for Minecraft 1.20.1 LootParams (class_8567).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    private final class_3218 level;
    private final class_176 paramSet;
    private final Map<class_169<?>, Object> params;

    private class_8567(class_3218 level, class_176 paramSet, Map<class_169<?>, Object> params) { this.level = level; this.paramSet = paramSet; this.params = params; }

    public class_3218 getLevel() { return level; }
    public class_176 getParamSet() { return paramSet; }
    /**
     * An absent parameter gives null; Minecraft's getParameter throws.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParameter(class_169<T> param) { return (T) params.get(param); }

    /** LootParams.Builder */
    public static class class_8568 {
        private final class_3218 level;
        /**
         * Not checked against the parameter set when built; Minecraft throws on missing required
         * or disallowed parameters.
         */
        private final Map<class_169<?>, Object> params = new HashMap<>();
        public class_8568(class_3218 level) { this.level = level; }
        /** withParameter */
        public <T> class_8568 method_51874(class_169<T> param, T value) { params.put(param, value); return this; }
        /** create */
        public class_8567 method_51875(class_176 paramSet) { return new class_8567(level, paramSet, Map.copyOf(params)); }
    }
}
