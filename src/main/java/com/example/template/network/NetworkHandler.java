/*
 * Registers server-side receivers for two client-to-server packets. The forging packet carries a
 * block position and an action number. Its queued task acts only when the sender is a server
 * player and the block entity at that position is a ForgingTableBlockEntity; it then hands both on
 * to CommonClass.processForgingAction. The rune panel packet carries no payload and opens a menu
 * titled 符文面板 built by RunePanelMenu.
 */
package com.example.template.network;

import com.example.template.CommonClass;
import com.example.template.block.entity.ForgingTableBlockEntity;
import com.example.template.menu.RunePanelMenu;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

// 客户端 -> 服务端数据包
public class NetworkHandler {
    // 精锻台：方块坐标 + 操作编号
    public static final class_2960 FORGING_ACTION = new class_2960(CommonClass.MOD_ID, "forging_action");
    // 打开符文面板
    public static final class_2960 OPEN_RUNE_PANEL = new class_2960(CommonClass.MOD_ID, "open_rune_panel");

    public static void init() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FORGING_ACTION, (buf, context) -> {
            // Values are read in the receiver itself, position first and then the action int,
            // before the rest is queued through the context.
            class_2338 pos = buf.method_10811();
            int action = buf.readInt();
            context.queue(() -> {
                if (context.getPlayer() instanceof class_3222 player && player.method_37908().method_8321(pos) instanceof ForgingTableBlockEntity be) {
                    CommonClass.processForgingAction(player, be, action);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, OPEN_RUNE_PANEL, (buf, context) -> context.queue(() -> {
            if (context.getPlayer() instanceof class_3222 player) {
                player.method_17355(new class_3908() {
                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43470("符文面板");
                    }

                    @Override
                    public class_1703 createMenu(int id, class_1661 inventory, class_1657 p) {
                        return new RunePanelMenu(id, inventory);
                    }
                });
            }
        }));
    }
}
