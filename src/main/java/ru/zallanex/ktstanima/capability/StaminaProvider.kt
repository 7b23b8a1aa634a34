/*
 * Attaches one lazily created PlayerStamina to a capability holder, answers only PLAYER_STAMINA
 * lookups, and saves or loads that instance as NBT. Lookups and serialization both go through
 * createPlayerStamina, so whichever runs first creates the instance and the other reuses it.
 */
package ru.zallanex.ktstanima.capability

import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.CapabilityManager
import net.minecraftforge.common.capabilities.CapabilityToken
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.common.util.INBTSerializable
import net.minecraftforge.common.util.LazyOptional

class StaminaProvider : ICapabilityProvider, INBTSerializable<CompoundTag> {
    private var stamina: PlayerStamina? = null
    private val optional: LazyOptional<PlayerStamina> = LazyOptional.of(::createPlayerStamina)

    private fun createPlayerStamina(): PlayerStamina {
        if (this.stamina == null) {
            this.stamina = PlayerStamina()
        }
        return this.stamina!!
    }

    override fun <T : Any?> getCapability(
        cap: Capability<T?>,
        side: Direction?
    ): LazyOptional<T?> {
        // Any other capability gets an empty optional, and the side argument is ignored.
        if (cap == PLAYER_STAMINA) {
            return optional.cast()
        }

        return LazyOptional.empty()
    }

    override fun serializeNBT(): CompoundTag {
        val nbt = CompoundTag()
        createPlayerStamina().saveNBTData(nbt)
        return nbt
    }

    override fun deserializeNBT(nbt: CompoundTag) {
        // Loading into the shared instance, rather than replacing it, keeps any optional already
        // handed out pointing at the loaded values.
        createPlayerStamina().loadNBTData(nbt)
    }

    companion object {
        val PLAYER_STAMINA: Capability<PlayerStamina> = CapabilityManager.get(object :
            CapabilityToken<PlayerStamina>() {
        })
    }
}
