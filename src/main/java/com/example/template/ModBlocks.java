/*
 * Registers the forging table block under the puyu namespace, created lazily with the values 2.5f
 * and 6.0f passed to method_9629; ModBlockEntities reads FORGING_TABLE when it builds the table's
 * block entity type.
 */
package com.example.template;

import com.example.template.block.ForgingTableBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public class ModBlocks {
    public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("puyu", class_7924.field_41254);

    // 装备打造台
    public static final RegistrySupplier<class_2248> FORGING_TABLE = BLOCKS.register("forging_table",
            () -> new ForgingTableBlock(class_4970.class_2251.method_9637().method_9629(2.5f, 6.0f)));

    /**
     * Hands the deferred entries to the registry; FORGING_TABLE is only filled in after this call.
     */
    public static void register() {
        BLOCKS.register();
    }
}
