/*
 * Pairs an item id with the float count that ItemsConfig.getItemCost returns.
 */
package ru.zallanex.ktstanima.config

data class ItemStaminaEntry(
    val item_id: String = "minecraft:netherite_axe",
    val count: Float = 100f
)
