/*
 * Registers the forging table's block entity type under the puyu namespace, built from
 * ForgingTableBlockEntity's constructor and tied to the FORGING_TABLE block; the supplier reads
 * ModBlocks.FORGING_TABLE.get() when it runs, so that block entry has to be resolvable by then.
 */
package com.example.template;

import com.example.template.block.entity.ForgingTableBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2591;
import net.minecraft.class_7924;

public class ModBlockEntities {
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES = DeferredRegister.create("puyu", class_7924.field_41255);

    // 装备打造台
    public static final RegistrySupplier<class_2591<ForgingTableBlockEntity>> FORGING_TABLE = BLOCK_ENTITIES.register("forging_table",
            () -> class_2591.class_2592.method_20528(ForgingTableBlockEntity::new, ModBlocks.FORGING_TABLE.get()).method_11034(null));

    /**
     * Hands the deferred entries to the registry; FORGING_TABLE is only filled in after this call.
     */
    public static void register() {
        BLOCK_ENTITIES.register();
    }
}
