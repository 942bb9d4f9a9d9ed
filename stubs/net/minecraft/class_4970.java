// Stand-in for Minecraft 1.20.1 BlockBehaviour (class_4970), with BlockStateBase (class_4971) and Properties (class_2251).
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 properties;
    protected class_4970(class_2251 properties) { this.properties = properties; }

    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    /** onRemove(state, level, pos, newState, isMoving): called by Level.setBlock when the block at pos changes. */
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {}

    public static class class_2251 {
        float destroyTime, explosionResistance;
        /**
         * Solid stays true unless air(), liquid() or notSolid() clears it; the game works solidity
         * out from the block's shape.
         */
        boolean air, solid = true, requiresTool, liquid;
        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_9632(float s) { return method_9629(s, s); }
        public class_2251 method_9629(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public class_2251 method_29292() { requiresTool = true; return this; }
        public class_2251 air() { air = true; solid = false; return this; }
        public class_2251 liquid() { liquid = true; solid = false; return this; }
        public class_2251 notSolid() { solid = false; return this; }
    }

    public abstract static class class_4971 {
        private final class_2248 block;
        protected class_4971(class_2248 block) { this.block = block; }
        public class_2248 method_26204() { return block; }
        public boolean method_27852(class_2248 b) { return block == b; }
        public boolean method_26164(class_6862<class_2248> tag) { return class_3481.contains(tag, block); }
        public boolean method_26215() { return block.properties.air; }
        public boolean method_51367() { return block.properties.solid; }
        public float method_26214(class_1937 level, class_2338 pos) { return block.properties.destroyTime; }
        /**
         * Every liquid block gives a source here; the game picks source or flowing from the
         * state's level.
         */
        public class_3610 method_26227() { return block.properties.liquid ? new class_3610(block, true) : class_3610.EMPTY; }
        public class_1269 method_26174(class_1937 level, class_1657 player, class_1268 hand, class_3965 hit) {
            return block.method_9534((class_2680) this, level, hit.method_17777(), player, hand, hit);
        }
        public String toString() { return "Block{" + class_7923.field_41175.method_10221(block) + "}"; }
    }
}
