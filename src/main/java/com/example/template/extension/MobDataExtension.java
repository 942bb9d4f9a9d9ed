/*
 * Two setters, an int level and a String rarity, that mob code is cast to.
 */
package com.example.template.extension;

// 怪物等级与稀有度（由 MixinMob 实现）
public interface MobDataExtension {
    void template$setLevel(int level);

    void template$setRarity(String rarity);
}
