/*
 * Drives the mod only through ExampleHost's typed lines and checks the printed state, the written
 * config files and pixels of the drawn HUD. All tests share the one host object and config folder,
 * so each relies on Fresh's reset before it and on the folder being deleted before the host first
 * starts. expect plays its lines in order but checks only the last one's output, by substring.
 * Expected numbers are worked out in the comments from the amounts the tests themselves assert.
 */
package ru.zallanex.ktstanima

import example.ExampleHost
import io.netty.buffer.Unpooled
import java.io.File
import net.minecraft.client.Minecraft
import net.minecraft.core.Direction
import net.minecraft.network.Connection
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.util.LazyOptional
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import ru.zallanex.ktstanima.api.StaminaAPI
import ru.zallanex.ktstanima.capability.StaminaProvider
import ru.zallanex.ktstanima.network.SyncStaminaPacket

/** Each test starts with the keys let go, full stamina, a faded-out bar and the player joined again at tick 0. */
abstract class Fresh {
    companion object {
        /**
         * Part of Fresh's static initialisation, so it runs before the first test instance exists,
         * and thus before fresh() first uses ExampleHost and starts it.
         */
        init {
            File("config/kt-stanima").deleteRecursively() // before the host starts, so that it writes the files
        }
    }

    @BeforeEach
    fun fresh() {
        // With keys up, 240 ticks refill even an empty bar at the rates asserted below (40 idle
        // ticks, then 7.5 a tick: 40 + 134 = 174) and leave time for the fade. relog comes last to
        // put the tick count at 0 and drop the regen delay, and op 0 undoes any op 2.
        play("op 0", "sprint off", "tick 240", "relog")
    }

    fun play(vararg lines: String) = lines.joinToString("") { ExampleHost.run(it) }

    /** Plays the lines and checks what the last one printed. */
    fun expect(expected: String, vararg lines: String) {
        // Earlier lines run for their effect only, and expected may be any fragment of the last
        // line's output.
        play(*lines.dropLast(1).toTypedArray())
        val output = play(lines.last())
        assertTrue(expected in output, "'$expected' not in:\n$output")
    }

    /** Just inside the bar's top left corner, at the default config on the host's 427x240 GUI. */
    fun barPixel() = ExampleHost.hud.getRGB(427 / 2 - 125 / 2 + 1, 240 - 50 - 5 - 35 + 1)
}

class JobsTest : Fresh() {
    @Test
    fun `1 load writes the default config files and registers the capability and the HUD overlay`() {
        assertTrue("\"start_running\": 75.0" in File("config/kt-stanima/kt-stanima.json").readText())
        assertTrue("minecraft:netherite_axe" in File("config/kt-stanima/kt-stanima-items.json").readText())
        assertTrue(StaminaProvider.PLAYER_STAMINA.isRegistered)
        assertEquals(listOf("stamina_bar"), ExampleHost.overlays.overlays.keys.toList())
    }

    @Test
    fun `2 a new player has full stamina, other entities none`() {
        val newcomer = ServerPlayer(Level(false), Connection { _, _ -> })
        assertEquals(1000f, StaminaAPI.getStamina(newcomer))
        assertFalse(newcomer.getCapability(StaminaProvider.PLAYER_STAMINA).map { it.isExhausted }.orElse(true))
        assertFalse(LivingEntity(Level(false)).getCapability(StaminaProvider.PLAYER_STAMINA).isPresent)
    }

    @Test
    fun `3 sprinting pays the start cost once, runs down to exhaustion, and regen comes 40 ticks after the last spend`() {
        // 922.5 = 1000 - 75 (the start_running value from the first test) - 2.5 for this tick's
        // sprint.
        expect("stamina=922.5 exhausted=false sprinting=true", "sprint on", "tick 1")
        expect("stamina=920.0 ", "tick 1")
        // 920 / 2.5 = 368 ticks empty the bar, and the 369th finds the player exhausted and no
        // longer sprinting.
        expect("stamina=0.0 exhausted=true sprinting=false", "tick 369")
        // The 368th tick was the last spend, so 1 + 39 ticks later the 40th brings the first 7.5.
        expect("stamina=7.5 exhausted=true", "sprint off", "tick 39")
    }

    @Test
    fun `4 a jump costs stamina`() {
        // 1000 - 5 for the jump, and the motion is untouched at 0.42.
        expect("vertical motion left 0.42\nstamina=995.0", "jump", "tick 1")
    }

    @Test
    fun `5 a hit costs the item's count or default_hit, and is cancelled while exhausted`() {
        // 60 for the stick, then 100 for the axe: 1000 - 60 = 940, then 940 - 100 = 840.
        expect("attack cancelled=false\nstamina=940.0", "attack minecraft:stick")
        expect("attack cancelled=false\nstamina=840.0", "attack minecraft:netherite_axe")
        // Spending the remaining 840 empties the bar, so the hit is cancelled and costs nothing.
        expect("attack cancelled=true\nstamina=0.0", "api consume 840", "attack minecraft:stick")
    }

    @Test
    fun `6 an exhausted player cannot mine`() {
        expect("mine cancelled=false speed=1.0", "mine")
        // Once exhausted, the click is cancelled and the speed is set to 0.
        expect("mine cancelled=true speed=0.0", "api consume 1000", "mine")
    }

    @Test
    fun `7 the server sends stamina to the client on even ticks`() {
        // After relog the count is 0, and this tick makes it 1, which is odd, so the client still
        // shows 1000. The next tick makes it 2 and sends 940.
        expect("stamina=940.0 exhausted=false sprinting=false client=1000.0/false", "attack minecraft:stick", "tick 1")
        expect("client=940.0/false", "tick 1")
    }

    @Test
    fun `8 an exhausted client lets go of sprinting and jumping`() {
        // Exhaustion comes first, so within the same tick the client lets go of the key and clears
        // the queued jump.
        expect("jump stopped by the client\nstamina=0.0 exhausted=true sprinting=false", "api consume 1000", "sprint on", "jump", "tick 1")
        assertFalse(Minecraft.m_91087_().f_91066_.f_92091_.isDown)
    }

    @Test
    fun `9 the HUD bar fades in and shows stamina in the configured colour`() {
        // Leaves 500, neither full nor exhausted, and barPixel reads the bar's colour after 11
        // ticks.
        play("api consume 500", "tick 11")
        assertEquals(0xFFDEDEDE.toInt(), barPixel())
    }

    @Test
    fun `10 reload works under both names from permission level 2`() {
        // fresh() left the level at 0, below the 2 that reload needs.
        expect("command error", "/kt-stanima reload")
        expect("§a[ktStanima] Конфиги успешно перезагружены!\n", "op 2", "/kt-stanima reload")
        // The second name reaches the same command.
        expect("§a[ktStanima] Конфиги успешно перезагружены!\n", "/kotlin-statima reload")
    }

    @Test
    fun `11 stamina and exhaustion are saved with the player, the regen delay is not`() {
        // The save keeps 0 and exhaustion.
        expect("stamina=0.0 exhausted=true", "api consume 1000", "relog")
        // The delay was not saved, so the first tick after relog already regenerates 7.5, where
        // test 3 waited 40.
        expect("stamina=7.5 exhausted=true", "tick 1")
    }

    @Test
    fun `12 another mod spends stamina through StaminaAPI and the client hears of it`() {
        // No tick runs, yet the client reads 700, so consuming through the API sends the update by
        // itself.
        expect("consumeStamina=true\nstamina=700.0 exhausted=false sprinting=false client=700.0/false", "api consume 300")
    }
}

class RulesTest : Fresh() {
    @Test
    fun `exhaustion begins at 0 and ends only at 350`() {
        // From 0: 40 idle ticks, then 46 at 7.5 give 345, which is still below 350 and so still
        // exhausted.
        expect("stamina=345.0 exhausted=true", "api consume 1000", "tick 86")
        // 352.5 passes 350 and ends exhaustion.
        expect("stamina=352.5 exhausted=false", "tick 1")
    }

    @Test
    fun `stamina stops at 0, and an exhausted jump costs nothing and loses its vertical motion`() {
        // 16 hits at 60 leave 40, and the 17th needs 60, so stamina stops at 0 and the player is
        // exhausted when jumping.
        expect("vertical motion left 0.0\nstamina=0.0 exhausted=true", *Array(17) { "attack minecraft:stick" }, "jump", "tick 1")
    }

    @Test
    fun `reload takes the first matching item_id, keeps the default of a missing key, and fails on a broken file`() {
        val dir = File("config/kt-stanima")
        // With two entries for the stick, the first one's 300 wins, and the axe, absent here,
        // falls back to the default hit of 60.
        File(dir, "kt-stanima-items.json").writeText("""{"items": [{"item_id": "minecraft:stick", "count": 300}, {"item_id": "minecraft:stick", "count": 1}]}""")
        // Only jump is set, so the other keys keep their defaults, as the sprint line below shows.
        File(dir, "kt-stanima.json").writeText("""{"jump": 50}""")
        try {
            expect("stamina=700.0", "op 2", "/kt-stanima reload", "attack minecraft:stick")
            expect("stamina=640.0", "attack minecraft:netherite_axe")
            // The jump now costs 50: 640 - 50 = 590.
            expect("stamina=590.0", "jump", "tick 1")
            // The default 75 start cost plus 2.5 for the tick: 590 - 77.5 = 512.5.
            expect("stamina=512.5", "sprint on", "tick 1")
            File(dir, "kt-stanima.json").writeText("{broken")
            expect("§c[ktStanima] Ошибка при перезагрузке конфигов! Проверьте логи.", "/kt-stanima reload")
        } finally {
            dir.deleteRecursively()
            // Runs with the level 2 set above, so the reload goes through, and the folder no
            // longer holds this test's values.
            play("/kt-stanima reload")
        }
    }

    @Test
    fun `SyncStaminaPacket is 5 bytes and decodes to what was encoded`() {
        val bytes = Unpooled.buffer()
        SyncStaminaPacket.encode(SyncStaminaPacket(123.5f, true), FriendlyByteBuf(bytes))
        // A 4-byte float plus a 1-byte boolean.
        assertEquals(5, bytes.readableBytes())
        val decoded = SyncStaminaPacket.decode(FriendlyByteBuf(bytes))
        assertEquals(123.5f to true, decoded.stamina to decoded.isExhausted)
    }

    @Test
    fun `the HUD draws nothing while hidden or at full stamina, and turns red while exhausted`() {
        // Every pixel of the frame is 0, fully transparent.
        val blank = { ExampleHost.hud.getRGB(0, 0, 427, 240, null, 0, 427).all { it == 0 } }
        assertTrue(blank())
        // With f_92062_ set, the frame stays blank even with stamina spent.
        Minecraft.m_91087_().f_91066_.f_92062_ = true
        play("api consume 500", "tick 11")
        Minecraft.m_91087_().f_91066_.f_92062_ = false
        assertTrue(blank())
        // A second 500 empties the bar, and 80 ticks then give 40 idle ticks and 40 at 7.5 = 300.
        // That is under 350, so the bar is still red for exhaustion.
        play("api consume 500", "tick 80")
        assertEquals(0xFFFF5555.toInt(), barPixel())
    }

    @Test
    fun `consumeStamina never spends part of an amount, refuses while exhausted or without the capability`() {
        // 1000.5 is more than the 1000 held, so it is refused and nothing is spent.
        expect("consumeStamina=false\nstamina=1000.0", "api consume 1000.5")
        // Even 0 is refused while exhausted.
        expect("consumeStamina=false\nstamina=0.0", "api consume 1000", "api consume 0")
        // getCapability always returns empty, so this player has no stamina capability; getStamina
        // then gives 1000 and consumeStamina gives false.
        val without = object : Player(Level(false)) {
            override fun <T> getCapability(cap: Capability<T>, side: Direction?) = LazyOptional.empty<T>()
        }
        assertEquals(1000f, StaminaAPI.getStamina(without))
        assertFalse(StaminaAPI.consumeStamina(without, 1f))
    }
}
