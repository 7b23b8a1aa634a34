/*
 * Sets up one Forge SimpleChannel for server-to-client messages and sends stamina sync packets
 * over it; register must run before sendToPlayer so the channel can encode SyncStaminaPacket.
 */
package ru.zallanex.ktstanima.network

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel
import ru.zallanex.ktstanima.ktStanima

object NetworkManager {
    private const val PROTOCOL_VERSION = "1"
    private var packetId = 0

    val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(ktStanima.MOD_ID, "main"),
        { PROTOCOL_VERSION },
        { it == PROTOCOL_VERSION },
        { it == PROTOCOL_VERSION }
    )

    fun register() {
        // Ids come from packetId starting at 0, so client and server must register messages in the
        // same order.
        CHANNEL.messageBuilder(SyncStaminaPacket::class.java, packetId++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder { msg, buf -> SyncStaminaPacket.encode(msg, buf) }
            .decoder { buf -> SyncStaminaPacket.decode(buf) }
            .consumerMainThread { msg, ctx -> SyncStaminaPacket.handle(msg, ctx) }
            .add()
    }

    fun sendToPlayer(player: ServerPlayer, packet: Any) {
        CHANNEL.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT)
    }
}
