/*
 * Mod entry point. The constructor adds a common-setup listener on the mod bus and the reload
 * command on the Forge bus, then loads the config right away. Network channels are registered
 * later, during common setup.
 */
package ru.zallanex.ktstanima

import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import ru.zallanex.ktstanima.command.ReloadCommand
import ru.zallanex.ktstanima.config.ConfigManager
import ru.zallanex.ktstanima.network.NetworkManager
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod(ktStanima.MOD_ID)
class ktStanima {
    init {
        KotlinModLoadingContext.get().getKEventBus().addListener(::setupCommon)

        MinecraftForge.EVENT_BUS.addListener<RegisterCommandsEvent> { event ->
            ReloadCommand.register(event)
        }

        ConfigManager.load()
    }

    private fun setupCommon(event: FMLCommonSetupEvent) {
        // enqueueWork defers registration to the main thread after parallel setup, so the log line
        // follows a finished registration.
        event.enqueueWork {
            NetworkManager.register()
            LOGGER.info("ktStanima: Network and Configs initialized!")
        }
    }

    companion object {
        const val MOD_ID: String = "ktstanima"
        val LOGGER: Logger = LogManager.getLogger()
    }
}
