/*
 * Gives every Player entity its own stamina capability under the mod's "stamina" key when Forge
 * attaches capabilities to entities. Entities that are not players get nothing, so stamina lookups
 * elsewhere only find data on players.
 */
package ru.zallanex.ktstanima.event

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import ru.zallanex.ktstanima.capability.StaminaProvider
import ru.zallanex.ktstanima.ktStanima

@Mod.EventBusSubscriber(modid = ktStanima.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
object CapabilityAttacher {
    @SubscribeEvent
    fun attachCaps(event: AttachCapabilitiesEvent<Entity>) {
        if (event.`object` is Player) {
            // A new StaminaProvider is built on each call, so no two players share stamina state.
            event.addCapability(
                ResourceLocation(ktStanima.MOD_ID, "stamina"),
                StaminaProvider()
            )
        }
    }
}
