/*
 * Plain item subclass with no behaviour beyond the base constructor.
 */
package com.example.template.item;

import net.minecraft.class_1792;

// 经验护符
public class ExperienceTalismanItem extends class_1792 {
    public ExperienceTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
