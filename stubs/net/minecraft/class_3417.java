// Stand-in for Minecraft 1.20.1 SoundEvents (class_3417).
package net.minecraft;

public class class_3417 {
    /**
     * Only these sound events exist in this stub; the game registers many more the same way.
     */
    public static final class_3414 field_14559 = reg("block.anvil.use");
    public static final class_3414 field_14588 = reg("entity.wither.shoot");
    public static final class_3414 field_14627 = reg("entity.experience_orb.pickup");
    public static final class_3414 field_14649 = reg("entity.iron_golem.attack");
    public static final class_3414 field_14665 = reg("block.anvil.destroy");
    public static final class_3414 field_14671 = reg("entity.ender_dragon.growl");
    public static final class_3414 field_14703 = reg("block.beacon.activate");
    public static final class_3414 field_14709 = reg("entity.player.levelup");
    public static final class_3414 field_14879 = reg("entity.enderman.teleport");
    public static final class_3414 field_14890 = reg("item.chorus_fruit.teleport");
    public static final class_3414 field_14910 = reg("entity.splash_potion.throw");
    public static final class_3414 field_14931 = reg("item.totem.use");
    public static final class_3414 field_14978 = reg("block.brewing_stand.brew");
    public static final class_3414 field_15008 = reg("entity.villager.no");
    public static final class_3414 field_15016 = reg("entity.player.attack.crit");
    public static final class_3414 field_15058 = reg("entity.evoker.prepare_wololo");
    public static final class_3414 field_15075 = reg("entity.item.break");
    public static final class_3414 field_15119 = reg("block.enchantment_table.use");
    public static final class_3414 field_15136 = reg("entity.wither.death");
    public static final class_3414 field_15152 = reg("entity.generic.explode");
    public static final class_3414 field_15195 = reg("ui.toast.challenge_complete");
    public static final class_3414 field_15197 = reg("entity.item.pickup");
    public static final class_3414 field_15206 = reg("block.ender_chest.close");
    public static final class_3414 field_15231 = reg("entity.ghast.shoot");
    public static final class_3414 field_23060 = reg("particle.soul_escape");

    private static class_3414 reg(String id) { class_2960 rl = new class_2960("minecraft", id); return class_2378.method_10230(class_7923.field_41172, rl, class_3414.method_47908(rl)); }
}
