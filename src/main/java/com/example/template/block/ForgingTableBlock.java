/*
 * Block that owns a ForgingTableBlockEntity and, when used, opens that entity's extended menu for
 * the player on the server side; the entity writes its position into the open data, which the
 * client-side ForgingTableMenu constructor reads back to find the same entity.
 */
package com.example.template.block;

import com.example.template.block.entity.ForgingTableBlockEntity;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

// 装备打造台：右键打开精锻界面
public class ForgingTableBlock extends class_2248 implements class_2343 {
    public ForgingTableBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Server only; the instanceof checks skip opening when the player is not a class_3222 or
        // the entity at pos is absent or of another type.
        if (!level.field_9236 && player instanceof class_3222 serverPlayer && level.method_8321(pos) instanceof ForgingTableBlockEntity be) {
            MenuRegistry.openExtendedMenu(serverPlayer, be);
        }
        // method_29236 receives the client flag, so the result differs between the client and
        // server sides of the same click.
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ForgingTableBlockEntity(pos, state);
    }
}
