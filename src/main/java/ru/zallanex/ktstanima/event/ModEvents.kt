/*
 * Registers the PlayerStamina capability type and the stamina HUD overlay during mod loading.
 * These handlers sit on the MOD bus, unlike the FORGE-bus handlers that attach and use the
 * capability.
 */
package ru.zallanex.ktstanima.event

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import ru.zallanex.ktstanima.capability.PlayerStamina
import ru.zallanex.ktstanima.client.StaminaHudOverlay
import ru.zallanex.ktstanima.ktStanima

@Mod.EventBusSubscriber(modid = ktStanima.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
object ModEvents {
    @SubscribeEvent
    fun registerCaps(event: RegisterCapabilitiesEvent) {
        event.register(PlayerStamina::class.java)
    }

    @SubscribeEvent
    fun registerGuiOverlays(event: RegisterGuiOverlaysEvent) {
        // registerAboveAll places the "stamina_bar" overlay above all other registered overlays.
        event.registerAboveAll("stamina_bar", StaminaHudOverlay)
    }
}
