/*
 * Adds a reload subcommand that re-reads both JSON configs through ConfigManager.load and messages
 * the command source with the result; one shared Command object serves both roots, so the aliases
 * behave identically.
 */
package ru.zallanex.ktstanima.command

import com.mojang.brigadier.Command
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraftforge.event.RegisterCommandsEvent
import ru.zallanex.ktstanima.config.ConfigManager

object ReloadCommand {
    // Registers "<alias> reload" under both command aliases, requiring permission level 2.
    fun register(event: RegisterCommandsEvent) {
        val dispatcher = event.dispatcher
        val reloadAction = Command<CommandSourceStack> { ctx ->
            val source = ctx.source
            // Exceptions are caught, so a bad file only produces an error message and a stack
            // trace; fields that load assigned before the failure keep their new values.
            try {
                ConfigManager.load()
                source.m_288197_({ Component.m_237113_("§a[ktStanima] Конфиги успешно перезагружены!") }, true)
            } catch (e: Exception) {
                source.m_81352_(Component.m_237113_("§c[ktStanima] Ошибка при перезагрузке конфигов! Проверьте логи."))
                e.printStackTrace()
            }
            // The result is 1 whether or not reloading succeeded.
            1
        }

        dispatcher.register(
            Commands.m_82127_("kotlin-statima")
                .requires { it.m_6761_(2) }
                .then(Commands.m_82127_("reload").executes(reloadAction))
        )
        dispatcher.register(
            Commands.m_82127_("kt-stanima")
                .requires { it.m_6761_(2) }
                .then(Commands.m_82127_("reload").executes(reloadAction))
        )
    }
}
