// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) {
        String[] words = input.trim().split(" +");
        for (LiteralArgumentBuilder<S> root : roots) {
            Command<S> command = root.find(words, 0, source);
            if (command != null) return command.run(new CommandContext<>(source));
        }
        // This stub throws IllegalArgumentException, where Brigadier throws
        // CommandSyntaxException.
        throw new IllegalArgumentException("Unknown or incomplete command: " + input);
    }
}
