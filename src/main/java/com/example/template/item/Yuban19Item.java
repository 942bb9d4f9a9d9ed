/*
 * Plain item subclass with no behaviour beyond the base constructor.
 */
package com.example.template.item;

import net.minecraft.class_1792;

// 玉板：放入符文面板后由天赋代码读取
public class Yuban19Item extends class_1792 {
    public Yuban19Item(class_1792.class_1793 properties) {
        super(properties);
    }
}
