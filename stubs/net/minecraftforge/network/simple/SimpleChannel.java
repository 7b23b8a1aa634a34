// Stand-in for Forge's SimpleChannel: messages cross as encoded bytes.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.function.*;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    /**
     * The direction is ignored here; Forge drops a message that arrives in the other direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    /**
     * The direction argument is ignored in this stub, unlike Forge, which checks it against the
     * registered direction.
     */
    @SuppressWarnings("unchecked")
    public void sendTo(Object message, Connection connection, NetworkDirection direction) {
        for (MessageBuilder<?> builder : messages) {
            if (builder.type != message.getClass()) continue;
            ByteBuf bytes = Unpooled.buffer();
            bytes.writeByte(builder.id);
            ((MessageBuilder<Object>) builder).encoder.accept(message, new FriendlyByteBuf(bytes));
            connection.send(name, bytes);
            return;
        }
        throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass());
    }

    public void receive(ByteBuf bytes) {
        byte id = bytes.readByte();
        for (MessageBuilder<?> builder : messages) {
            if (builder.id == id) builder.handle(new FriendlyByteBuf(bytes));
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() { messages.add(this); }

        private void handle(FriendlyByteBuf bytes) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            consumer.accept(decoder.apply(bytes), () -> context);
        }
    }
}
