// Example host: plays Forge's and Minecraft's part for ktStanima, one typed action a line (see README).
package example

import com.mojang.brigadier.CommandDispatcher
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.player.LocalPlayer
import net.minecraft.commands.CommandSourceStack
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.Connection
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.event.MovementInputUpdateEvent
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.player.AttackEntityEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.registries.ForgeRegistries
import ru.zallanex.ktstanima.api.StaminaAPI
import ru.zallanex.ktstanima.capability.StaminaProvider
import ru.zallanex.ktstanima.client.ClientStaminaData
import ru.zallanex.ktstanima.event.CapabilityAttacher
import ru.zallanex.ktstanima.event.ForgeEvents
import ru.zallanex.ktstanima.event.ModEvents
import ru.zallanex.ktstanima.ktStanima
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/**
 * One shared game for the whole process: init sets the mod up and joins a player once, and every
 * run call then acts on that same player, client player, dispatcher and HUD, so earlier lines
 * affect later ones.
 */
object ExampleHost {
    private val forgeBus = MinecraftForge.EVENT_BUS
    private val modBus = KotlinModLoadingContext.get().getKEventBus()
    private val mc = Minecraft.m_91087_()
    /**
     * Receives the mod's commands when init posts RegisterCommandsEvent, and lines starting with
     * '/' are executed against it.
     */
    private val dispatcher = CommandDispatcher<CommandSourceStack>()
    /**
     * Filled by the mod when init posts it, and tick renders every overlay it holds each tick, in
     * registration order.
     */
    val overlays = RegisterGuiOverlaysEvent()
    /**
     * Set by join, which init calls last, and each relog replaces it with a new object.
     */
    lateinit var player: ServerPlayer
    /**
     * Replaced by a blank image of the same size every tick, so it holds only the last frame.
     */
    var hud = BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB)
    /**
     * The level given to every command source: 0 until 'op N' sets it.
     */
    private var permission = 0
    /**
     * Set by 'jump' and used up by the next tick, so a jump needs a following tick to happen.
     */
    private var jumpPending = false

    init {
        ktStanima()
        // The mod's @Mod.EventBusSubscriber objects, each registered on the bus its annotation names.
        listOf(ModEvents, CapabilityAttacher, ForgeEvents, ForgeEvents.ClientEvents).forEach {
            // getAnnotation gives null for an object without @Mod.EventBusSubscriber, which makes
            // this line throw, so every listed object must carry it.
            val bus = it.javaClass.getAnnotation(Mod.EventBusSubscriber::class.java).bus
            (if (bus == Mod.EventBusSubscriber.Bus.MOD) modBus else forgeBus).register(it)
        }
        // These setup events all go out before join, so the first player is created only after the
        // mod has seen each of them.
        modBus.post(RegisterCapabilitiesEvent())
        modBus.post(overlays)
        // Posts common setup, then runs each task queued on its work list, in order, on this
        // thread.
        FMLCommonSetupEvent().also(modBus::post).work.forEach(Runnable::run)
        forgeBus.post(RegisterCommandsEvent(dispatcher))
        join(null)
    }

    /**
     * Builds a new server player in a server-side Level whose connection passes sent bytes to
     * NetworkRegistry::receive, loads saved capability tags when given, and replaces the client
     * player. Both are new objects, so they start at tick count 0 with their sprint and input
     * flags cleared.
     */
    private fun join(save: CompoundTag?) {
        player = ServerPlayer(Level(false), Connection(NetworkRegistry::receive))
        save?.let(player::loadCapabilities)
        mc.f_91074_ = LocalPlayer(Level(true))
    }

    /**
     * A line must match one of these patterns as a whole, and anything else is refused before
     * dispatch, so the parsing below sees the shapes it expects: 'tick 5' passes, while 'tick' and
     * 'tick -1' do not.
     */
    private val readable = Regex("tick \\d+|sprint (on|off)|jump|attack [\\w.-]+:[\\w/.-]+|mine|/.+|op \\d|relog|api consume [\\d.]+|hud .+")

    /** Does what the game does for one typed line; returns what came of it and the state line. */
    fun run(line: String): String {
        // A refused line returns the error alone, without the state line.
        if (!readable.matches(line)) return "error: can't read '$line'\n"
        val out = StringBuilder()
        // The last space-separated token: the count, on/off, item id, level, amount or file name.
        val word = line.split(" ").last()
        // Lines starting with '/' match none of these words and fall to the command branch.
        when (line.substringBefore(" ")) {
            "tick" -> repeat(word.toInt()) {
                val flags = flags()
                tick(out)
                // A flag flip during the run prints an extra state line tagged with the new tick
                // count. The last tick is skipped because the closing state line already shows it,
                // so 'tick 3' with a flip on the 2nd tick prints one extra line.
                if (flags() != flags && it < word.toInt() - 1) out.append("tick ${player.f_19797_}: ${state()}")
            }
            "sprint" -> {
                mc.f_91066_.f_92091_.m_7249_(word == "on")
                // 'off' needs this explicit false because tick only ever sets the local sprint to
                // true, from the held key.
                mc.f_91074_!!.m_6858_(word == "on")
            }
            "jump" -> jumpPending = true
            "attack" -> {
                // A fresh Item for each attack, held in the server player's main hand and
                // registered under the typed id before the event is posted.
                val item = Item().also { player.mainHand = ItemStack(it) }
                ForgeRegistries.ITEMS.register(ResourceLocation(word.substringBefore(':'), word.substringAfter(':')), item)
                out.appendLine("attack cancelled=${forgeBus.post(AttackEntityEvent(player))}")
            }
            "mine" -> {
                val cancelled = forgeBus.post(PlayerInteractEvent.LeftClickBlock(player))
                // The event starts from speed 1, so speed= shows what listeners left: 1.0
                // untouched, or 0.0 once exhausted in the tests.
                out.appendLine("mine cancelled=$cancelled speed=${PlayerEvent.BreakSpeed(player, 1f).also(forgeBus::post).newSpeed}")
            }
            "op" -> permission = word.toInt()
            "relog" -> join(CompoundTag().also(player::saveCapabilities))
            "api" -> out.appendLine("consumeStamina=${StaminaAPI.consumeStamina(player, word.toFloat())}")
            "hud" -> ImageIO.write(hud, "png", File(word)).also { out.appendLine("saved $word") }
            else -> try {
                // substring(1) drops the '/', and the source sends command replies into out.
                // Unknown, incomplete or unpermitted commands make the dispatcher throw
                // IllegalArgumentException, which is printed as a command error.
                dispatcher.execute(line.substring(1), CommandSourceStack(permission) { out.appendLine(it.getString()) })
            } catch (e: IllegalArgumentException) {
                out.appendLine("command error: ${e.message}")
            }
        }
        return out.append(state()).toString()
    }

    /**
     * The flags the tick loop compares; list equality checks them pairwise.
     */
    private fun flags() = listOf(exhausted(), player.m_20142_(), ClientStaminaData.isExhausted)

    /**
     * Gives false when the player has no stamina capability.
     */
    private fun exhausted() = player.getCapability(StaminaProvider.PLAYER_STAMINA).map { it.isExhausted }.orElse(false)

    /**
     * For example: 'stamina=1000.0 exhausted=false sprinting=false client=1000.0/false'.
     */
    private fun state() = "stamina=${StaminaAPI.getStamina(player)} exhausted=${exhausted()} sprinting=${player.m_20142_()} " +
        "client=${ClientStaminaData.targetStamina}/${ClientStaminaData.isExhausted}\n"

    /**
     * Runs one tick, client side first. The input event may clear the jump, then sprint passes
     * from key to client player to server player, the jump goes ahead if still allowed, the server
     * player ticks, and a new HUD frame is drawn.
     */
    private fun tick(out: StringBuilder) {
        val local = mc.f_91074_!!
        // The pending jump is offered as the jump input, which MovementInputUpdateEvent listeners
        // may clear.
        local.input.f_108572_ = jumpPending
        forgeBus.post(MovementInputUpdateEvent(local, local.input))
        if (mc.f_91066_.f_92091_.isDown) local.m_6858_(true)
        // The server player copies the client's sprint state.
        player.m_6858_(local.m_20142_())
        if (jumpPending) {
            jumpPending = false
            // Read after the input event: if still true, the jump goes ahead with 0.42 upward
            // motion. Jump event listeners may change that motion, which the printed y shows (0.0
            // when exhausted in the tests).
            if (local.input.f_108572_) {
                player.m_20256_(Vec3(0.0, 0.42, 0.0))
                forgeBus.post(LivingEvent.LivingJumpEvent(player))
                out.appendLine("jump let through by the client, vertical motion left ${player.m_20184_().y}")
            } else out.appendLine("jump stopped by the client")
        }
        forgeBus.post(TickEvent.PlayerTickEvent(TickEvent.Phase.START, player))
        // tickCount rises between START and END, so START listeners see the old count and END
        // listeners the new one.
        player.f_19797_++
        forgeBus.post(TickEvent.PlayerTickEvent(TickEvent.Phase.END, player))
        // A blank image each tick means nothing drawn on an earlier tick survives.
        hud = BufferedImage(hud.width, hud.height, BufferedImage.TYPE_INT_ARGB)
        // Each overlay gets partial tick 1 and the full image size.
        overlays.overlays.values.forEach { it.render(ForgeGui(), GuiGraphics(hud), 1f, hud.width, hud.height) }
    }
}

fun main() {
    // Runs standard input line by line, in order, until end of input, all against the one shared
    // host.
    generateSequence(::readLine).forEach { print(ExampleHost.run(it)) }
}
