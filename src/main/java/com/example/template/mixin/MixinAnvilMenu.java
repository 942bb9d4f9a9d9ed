/*
 * After the anvil computes its output, carries a PuyuBreakthroughCount integer from the two inputs
 * onto an enchanted-book result. The handler reads inputs from slots 0 and 1, sums their counts
 * capped at 3, and writes the total onto the output stack in result slot 0.
 */
package com.example.template.mixin;

import com.example.template.item.ItemTypeUtils;

import net.minecraft.class_1661;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3914;
import net.minecraft.class_3917;
import net.minecraft.class_4861;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class MixinAnvilMenu extends class_4861 {
    /**
     * Only forwards the arguments, since the superclass needs them.
     */
    public MixinAnvilMenu(@Nullable class_3917<?> menuType, int containerId, class_1661 inventory, class_3914 containerLevelAccess) {
        super(menuType, containerId, inventory, containerLevelAccess);
    }

    @Inject(method = "createResult", at = @At("RETURN"))
    private void onCreateResult(CallbackInfo ci) {
        class_1799 left = this.field_22480.method_5438(0);
        class_1799 right = this.field_22480.method_5438(1);
        class_1799 result = this.field_22479.method_5438(0);

        if (result.method_7960()) return;

        // 只处理附魔书
        if (ItemTypeUtils.isEnchantedBook(result)) {
            // A stack with no tag contributes 0, as does a tag lacking the key.
            int leftCount = left.method_7985() ? left.method_7969().method_10550("PuyuBreakthroughCount") : 0;
            int rightCount = right.method_7985() ? right.method_7969().method_10550("PuyuBreakthroughCount") : 0;

            if (leftCount > 0 || rightCount > 0) {
                // 计算总突破次数，最多3次
                int totalCount = leftCount + rightCount;
                // Clamped sum: 2 and 2 give 4, stored as 3; any count already on the result is
                // replaced, not added to.
                if (totalCount > 3) {
                    totalCount = 3;
                }

                // 应用到结果上
                result.method_7948().method_10569("PuyuBreakthroughCount", totalCount);
                this.field_22479.method_5447(0, result);
            }
        }
    }
}
