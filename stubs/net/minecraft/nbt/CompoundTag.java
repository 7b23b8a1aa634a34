// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }

    /**
     * Only a stored Float counts here; the game's getFloat reads any numeric tag.
     */
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0f; }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
