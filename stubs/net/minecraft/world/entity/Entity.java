// Stand-in for Minecraft's Entity, with its attached capabilities.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean sprinting;
    private Vec3 motion = new Vec3(0, 0, 0);
    public int f_19797_;

    /** As in the game, a new entity posts AttachCapabilitiesEvent on the Forge bus and keeps what it gathers. */
    public Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public Level m_9236_() { return level; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public Vec3 m_20184_() { return motion; }

    public void m_20256_(Vec3 motion) { this.motion = motion; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Writes each serializable capability's tag under its id. */
    @SuppressWarnings("unchecked")
    public void saveCapabilities(CompoundTag tag) {
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable) tag.put(id.toString(), ((INBTSerializable<CompoundTag>) provider).serializeNBT());
        });
    }

    @SuppressWarnings("unchecked")
    public void loadCapabilities(CompoundTag tag) {
        capabilities.forEach((id, provider) -> {
            // Here a provider whose id is missing still gets deserializeNBT with an empty tag,
            // whereas Forge's dispatcher skips ids the tag does not hold.
            if (provider instanceof INBTSerializable) ((INBTSerializable<CompoundTag>) provider).deserializeNBT(tag.getCompound(id.toString()));
        });
    }
}
