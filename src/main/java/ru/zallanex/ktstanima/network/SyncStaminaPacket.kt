/*
 * Carries a stamina value and an exhaustion flag from server to client, where they are stored in
 * ClientStaminaData; encode and decode must keep the same field order, float then boolean.
 */
package ru.zallanex.ktstanima.network

import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent
import ru.zallanex.ktstanima.client.ClientStaminaData

class SyncStaminaPacket(val stamina: Float, val isExhausted: Boolean) {

    companion object {
        fun encode(msg: SyncStaminaPacket, buf: FriendlyByteBuf) {
            buf.writeFloat(msg.stamina)
            buf.writeBoolean(msg.isExhausted)
        }

        fun decode(buf: FriendlyByteBuf): SyncStaminaPacket {
            return SyncStaminaPacket(
                buf.readFloat(),
                buf.readBoolean()
            )
        }

        fun handle(msg: SyncStaminaPacket, ctx: Supplier<NetworkEvent.Context>) {
            // enqueueWork defers the update to the main thread, while the packet is marked handled
            // at once without waiting for it.
            ctx.get().apply {
                // Обновляем данные на КЛИЕНТЕ
                enqueueWork {
                    ClientStaminaData.update(msg.stamina, msg.isExhausted)
                }
                setPacketHandled(true)
            }
        }
    }
}
