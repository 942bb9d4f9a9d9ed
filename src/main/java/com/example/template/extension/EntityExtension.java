/*
 * Gives an implementer one compound tag for mod data; MixinEntity saves it with entities.
 */
package com.example.template.extension;

import net.minecraft.class_2487;

// 实体持久化数据（由 MixinEntity 实现）
public interface EntityExtension {
    class_2487 getPersistentData();
}
