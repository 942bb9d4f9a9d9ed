// Stand-in for Minecraft 1.20.1 BowItem (class_1753).
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 properties) { super(properties); }

    /** use, then releaseUsing after a full draw (the stand-in has no use duration): an arrow from the inventory (none needed in creative) leaves at speed 3. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 bow = player.method_5998(hand), ammo = class_1799.field_8037;
        for (int i = 0; i < player.method_31548().method_5439() && ammo.method_7960(); i++)
            if (player.method_31548().method_5438(i).method_31574(class_1802.field_8107)) ammo = player.method_31548().method_5438(i);
        if (ammo.method_7960() && !player.method_31549().field_7477) return class_1271.method_22431(bow);
        class_1667 arrow = new class_1667(level, player);
        arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 3.0F, 1.0F);
        level.method_8649(arrow);
        bow.hurtAndBreak(1, player);
        // Unlike vanilla, an Infinity bow still uses up the arrow here.
        if (!player.method_31549().field_7477) ammo.method_7934(1);
        return class_1271.method_22428(bow);
    }
}
