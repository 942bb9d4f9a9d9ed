/*
 * Six monster rarity tiers, declared in ordinal order from COMMON up to MYTHIC.
 */
package com.example.template.monster;

// 怪物稀有度
public enum MonsterRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY, MYTHIC
}
