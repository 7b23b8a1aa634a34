/*
 * Holds one player's stamina on a 0 to 1000 scale, with an exhaustion latch and a regeneration
 * delay. Only stamina and the latch are written to NBT.
 */
package ru.zallanex.ktstanima.capability

import net.minecraft.nbt.CompoundTag

class PlayerStamina {
    var stamina: Float = 1000f
    var isExhausted: Boolean = false
    var wasSprinting: Boolean = false
    private var regenTimer: Int = 0

    fun saveNBTData(nbt: CompoundTag) {
        nbt.m_128350_("stamina", stamina)
        nbt.m_128379_("isExhausted", isExhausted)
    }

    fun loadNBTData(nbt: CompoundTag) {
        stamina = nbt.m_128457_("stamina")
        isExhausted = nbt.m_128471_("isExhausted")
    }

    fun subStamina(amount: Float) {
        stamina = (stamina - amount).coerceAtLeast(0f)
        // Spending down to exactly 0 also latches exhaustion, as in 30 minus 30. Each spend
        // restarts the 40-tick delay before canRegen turns true again.
        if (stamina <= 0f) isExhausted = true
        regenTimer = 40
    }

    fun addStamina(amount: Float) {
        stamina = (stamina + amount).coerceAtMost(1000f)

        if (isExhausted && stamina >= 350f) {
            isExhausted = false
        }
    }

    fun canRegen(): Boolean = regenTimer <= 0

    fun tickRegenTimer() {
        if (regenTimer > 0) regenTimer--
    }
}
