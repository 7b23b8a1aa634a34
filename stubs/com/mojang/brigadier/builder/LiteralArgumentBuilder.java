// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Matches only fixed words, needs the word list to end at a node with a command, and takes the
 * first matching child; Brigadier also parses arguments and reports errors.
 */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }

    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    /** The command that words[at..] reach from this node for the source, or null. */
    public Command<S> find(String[] words, int at, S source) {
        if (!words[at].equals(literal) || !requirement.test(source)) return null;
        if (at == words.length - 1) return command;
        for (LiteralArgumentBuilder<S> child : children) {
            Command<S> found = child.find(words, at + 1, source);
            if (found != null) return found;
        }
        return null;
    }
}
