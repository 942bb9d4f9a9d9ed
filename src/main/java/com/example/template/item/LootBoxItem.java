/*
 * Plain item subclass with no behaviour beyond the base constructor.
 */
package com.example.template.item;

import net.minecraft.class_1792;

// 传奇宝箱
public class LootBoxItem extends class_1792 {
    public LootBoxItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
