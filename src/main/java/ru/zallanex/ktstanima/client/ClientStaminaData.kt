/*
 * Keeps the client's copy of synced stamina. update raises the ghost value at once when stamina
 * rises, so the ghost only trails drops.
 */
package ru.zallanex.ktstanima.client

object ClientStaminaData {
    var targetStamina: Float = 1000f
    var ghostStamina: Float = 1000f
    var isExhausted: Boolean = false

    fun update(newStamina: Float, exhausted: Boolean) {
        targetStamina = newStamina
        isExhausted = exhausted

        if (targetStamina > ghostStamina) {
            ghostStamina = targetStamina
        }
    }
}
