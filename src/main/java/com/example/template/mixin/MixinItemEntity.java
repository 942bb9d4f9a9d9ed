/*
 * When a player on the server touches a dropped gem stack, tries to store it in gem bags before
 * the normal inventory add runs. The handler runs just before that add call, scans every inventory
 * slot for a GemBagItem, inserts via GemBagItem.tryInsert and writes the stack back to the entity
 * after each insert. If the stack is emptied, the entity is removed, a pickup sound plays and
 * scanning stops.
 */
package com.example.template.mixin;

import com.example.template.item.GemBagItem;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class MixinItemEntity {

    @Shadow public abstract class_1799 method_6983();
    @Shadow public abstract void method_6979(class_1799 stack);

    @Inject(method = "playerTouch", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1661;add(Lnet/minecraft/class_1799;)Z"))
    private void onPlayerTouch(class_1657 player, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;

        // Runs only in a non-client world and for the server-side player type.
        if (player.method_37908().field_9236 || !(player instanceof class_3222)) {
            return;
        }

        class_1799 pickedStack = self.method_6983();

        if (GemBagItem.isGem(pickedStack)) {
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 bag = player.method_31548().method_5438(i);
                if (bag.method_7909() instanceof GemBagItem) {
                    if (GemBagItem.tryInsert(bag, pickedStack)) {
                        // Writing the same stack back keeps the entity in step with what the
                        // insert took; if some remains, the loop tries the next bag.
                        self.method_6979(pickedStack);

                        if (pickedStack.method_7960()) {
                            self.method_31472();

                            // Pitch is (a - b) * 0.7 + 1, doubled, with a and b two random draws;
                            // draws of 0.5 and 0.5 give 2.0, at volume 0.2.
                            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                    class_3417.field_15197,
                                    class_3419.field_15248, 0.2F,
                                    ((player.method_6051().method_43057() - player.method_6051().method_43057()) * 0.7F + 1.0F) * 2.0F);
                            return;
                        }
                    }
                }
            }
        }
    }
}
