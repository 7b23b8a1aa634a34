/*
 * Server-side handlers drain and refill each player's stamina capability and block actions while
 * the player is exhausted. A client-only handler suppresses movement input using the state held in
 * ClientStaminaData. The player tick is the main path: it charges sprint costs, regenerates or
 * advances the regen timer, and sends a SyncStaminaPacket on every even tick. Attacks and jumps
 * charge costs taken from ConfigManager, and block-break speed and left clicks are refused while
 * exhausted.
 */
package ru.zallanex.ktstanima.event

import net.minecraft.client.Minecraft
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.MovementInputUpdateEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.player.AttackEntityEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.registries.ForgeRegistries
import ru.zallanex.ktstanima.capability.StaminaProvider
import ru.zallanex.ktstanima.client.ClientStaminaData
import ru.zallanex.ktstanima.config.ConfigManager
import ru.zallanex.ktstanima.ktStanima
import ru.zallanex.ktstanima.network.NetworkManager
import ru.zallanex.ktstanima.network.SyncStaminaPacket

@Mod.EventBusSubscriber(modid = ktStanima.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
object ForgeEvents {


    @SubscribeEvent
    fun onPlayerTick(event: TickEvent.PlayerTickEvent) {
        // Only the END phase on the server is handled, so the per-tick drain and regen run once
        // per tick.
        if (event.phase != TickEvent.Phase.END || event.side.isClient) return
        // A ServerPlayer is needed because NetworkManager.sendToPlayer takes one, so any other
        // player type is skipped.
        val player = event.player as? ServerPlayer ?: return
        val cfg = ConfigManager.mainConfig

        player.getCapability(StaminaProvider.PLAYER_STAMINA).ifPresent { data ->
            if (data.isExhausted) player.m_6858_(false)

            // wasSprinting holds the previous tick's m_20142_() result, so start_running is
            // charged only on the tick that value turns from false to true.
            if (player.m_20142_() && !data.wasSprinting) {
                data.subStamina(cfg.start_running)
            }
            // This has to stay after the start check; updating it first would make that check
            // never pass.
            data.wasSprinting = player.m_20142_()

            if (player.m_20142_() && !data.isExhausted) {
                // The per-second config rate is split across 20 ticks, so running = 10 drains 0.5
                // each tick. No drain is applied while exhausted.
                data.subStamina(cfg.running / 20f)
            }

            // In any single tick either regen is applied or the regen timer advances, never both.
            if (data.canRegen()) {
                data.addStamina(cfg.filling / 20f)
            } else {
                data.tickRegenTimer()
            }

            // Sync with client every 2 ticks
            if (player.f_19797_ % 2 == 0) {
                NetworkManager.sendToPlayer(player, SyncStaminaPacket(data.stamina, data.isExhausted))
            }
        }
    }

    @SubscribeEvent
    fun onBreakSpeed(event: PlayerEvent.BreakSpeed) {
        val player = event.entity
        player.getCapability(StaminaProvider.PLAYER_STAMINA).ifPresent { data ->
            if (data.isExhausted) {
                // A break speed of 0 stops any mining progress while the player is exhausted.
                event.newSpeed = 0f
            }
        }
    }

    @SubscribeEvent
    fun onLeftClickBlock(event: PlayerInteractEvent.LeftClickBlock) {
        val player = event.entity
        player.getCapability(StaminaProvider.PLAYER_STAMINA).ifPresent { data ->
            if (data.isExhausted) {
                // Cancelling the left click stops an exhausted player from starting to hit a
                // block.
                event.isCanceled = true
            }
        }
    }

    @SubscribeEvent
    fun onAttack(event: AttackEntityEvent) {

        val player = event.entity
        if (player.m_9236_().f_46443_) return

        player.getCapability(StaminaProvider.PLAYER_STAMINA).ifPresent { data ->
            if (data.isExhausted) {
                // An exhausted player's attack is cancelled and costs nothing.
                event.isCanceled = true
                return@ifPresent
            }

            val item = player.m_21205_().m_41720_()
            // Costs are looked up by registry id string, and an item without a key uses the empty
            // string. When itemsConfig has no entry, default_hit is charged instead.
            val itemCost = ConfigManager.itemsConfig.getItemCost(ForgeRegistries.ITEMS.getKey(item)?.toString() ?: "")
                ?: ConfigManager.mainConfig.default_hit

            // Always deduct stamina on attack
            data.subStamina(itemCost)
        }
    }

    @SubscribeEvent
    fun onLivingJump(event: LivingEvent.LivingJumpEvent) {
        if (event.entity is Player && !event.entity.m_9236_().f_46443_) {
            val player = event.entity as Player
            player.getCapability(StaminaProvider.PLAYER_STAMINA).ifPresent { data ->
                if (data.isExhausted) {
                    player.m_20256_(player.m_20184_().m_82542_(1.0, 0.0, 1.0))
                } else {
                    // The jump cost is charged only when the player is not exhausted; an exhausted
                    // jump has its motion changed instead.
                    data.subStamina(ConfigManager.mainConfig.jump)
                }
            }
        }
    }

    /**
     * Limiting this to Dist.CLIENT keeps the references to client-only Minecraft classes from
     * loading on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = ktStanima.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = [Dist.CLIENT])
    object ClientEvents {
        @SubscribeEvent
        fun onInputUpdate(event: MovementInputUpdateEvent) {
            if (ClientStaminaData.isExhausted) {
                val input = event.input
                val mc = Minecraft.m_91087_()

                // Block jumping and sprinting
                input.f_108572_ = false
                mc.f_91066_.f_92091_.m_7249_(false)

                val player = mc.f_91074_
                // mc.f_91074_ can be null when there is no local player, so the call is guarded.
                if (player != null) {
                    player.m_6858_(false)
                }
            }
        }
    }
}
