/*
 * Reads and spends player stamina through the capability. Reads default to a full 1000 when the
 * capability is missing, and spends made on the server are synced to that player's client.
 */
package ru.zallanex.ktstanima.api

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import ru.zallanex.ktstanima.capability.StaminaProvider
import ru.zallanex.ktstanima.network.NetworkManager
import ru.zallanex.ktstanima.network.SyncStaminaPacket

object StaminaAPI {
    fun getStamina(player: Player): Float {
        return player.getCapability(StaminaProvider.PLAYER_STAMINA)
            .map { it.stamina }
            .orElse(1000.0f)
    }

    fun consumeStamina(player: Player, amount: Float): Boolean {
        val cap = player.getCapability(StaminaProvider.PLAYER_STAMINA).orElse(null) ?: return false

        // Refuses while exhausted or short and leaves stamina untouched: with 30 left, asking for
        // 50 returns false. A missing capability also returns false.
        if (cap.isExhausted || cap.stamina < amount) {
            return false
        }

        cap.subStamina(amount)

        if (player is ServerPlayer) {
            NetworkManager.sendToPlayer(player, SyncStaminaPacket(cap.stamina, cap.isExhausted))
        }
        return true
    }
}
