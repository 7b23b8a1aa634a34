// Stand-in for Minecraft's Connection: sends bytes to the other end.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;

public class Connection {
    private final BiConsumer<ResourceLocation, ByteBuf> otherEnd;

    public Connection(BiConsumer<ResourceLocation, ByteBuf> otherEnd) { this.otherEnd = otherEnd; }

    public void send(ResourceLocation channel, ByteBuf bytes) { otherEnd.accept(channel, bytes); }
}
