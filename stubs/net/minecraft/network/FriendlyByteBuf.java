// Stand-in for Minecraft's FriendlyByteBuf, over a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's, it doesn't extend ByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeFloat(float value) { source.writeFloat(value); }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }

    public float readFloat() { return source.readFloat(); }

    public boolean readBoolean() { return source.readBoolean(); }
}
