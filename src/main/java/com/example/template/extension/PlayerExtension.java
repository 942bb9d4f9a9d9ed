/*
 * Same contract as EntityExtension for players; RunePanelMenu stores the rune panel through it.
 */
package com.example.template.extension;

import net.minecraft.class_2487;

// 玩家持久化数据（由 MixinPlayer 实现）
public interface PlayerExtension {
    class_2487 getPersistentData();
}
