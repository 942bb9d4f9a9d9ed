/*
 * Keeps a chain of break-speed listeners: applyBreakSpeed feeds the incoming speed through each
 * registered listener in registration order, each receiving the previous result, and returns the
 * last value, or the unchanged speed when none are registered; e.g. a doubling listener then a
 * plus-one listener turn 3 into 7.
 */
package com.example.template;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2680;

// 挖掘速度监听器（Fabric 上由 MixinPlayer 的 getDestroySpeed 钩子调用）
public class PlatformHooks {
    private static final List<BreakSpeedListener> BREAK_SPEED_LISTENERS = new ArrayList<>();

    public interface BreakSpeedListener {
        float getBreakSpeed(class_1657 player, class_2680 state, float speed);
    }

    public static void registerBreakSpeed(BreakSpeedListener listener) {
        BREAK_SPEED_LISTENERS.add(listener);
    }

    public static float applyBreakSpeed(class_1657 player, class_2680 state, float speed) {
        for (BreakSpeedListener listener : BREAK_SPEED_LISTENERS) {
            speed = listener.getBreakSpeed(player, state, speed);
        }
        return speed;
    }
}
