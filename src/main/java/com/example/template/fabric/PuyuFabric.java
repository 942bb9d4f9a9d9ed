/*
 * Fabric entry point that only delegates start-up to CommonClass.init().
 */
package com.example.template.fabric;

import com.example.template.CommonClass;

import net.fabricmc.api.ModInitializer;

// Fabric 入口
public class PuyuFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CommonClass.init();
    }
}
