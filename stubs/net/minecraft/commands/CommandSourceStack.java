// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permission;
    private final Consumer<Component> replies;

    public CommandSourceStack(int permission, Consumer<Component> replies) {
        this.permission = permission;
        this.replies = replies;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    /**
     * Ignores broadcastToOps; in the game, true also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { replies.accept(message.get()); }

    public void m_81352_(Component message) { replies.accept(message); }
}
