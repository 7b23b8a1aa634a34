package ru.zallanex.ktstanima.config

/**
 * The lookup takes the first matching entry, so later duplicates of an id are ignored.
 */
data class ItemsConfig(
    val items: List<ItemStaminaEntry> = listOf(ItemStaminaEntry())
) {
    // Returns null when the item has no configured cost.
    fun getItemCost(id: String): Float? = items.find { it.item_id == id }?.count
}
