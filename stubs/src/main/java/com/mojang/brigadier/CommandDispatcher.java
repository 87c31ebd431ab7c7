// Stand-in for Brigadier, which can't be had here: a small dispatcher for literals and arguments.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

	public void register(LiteralArgumentBuilder<S> command) {
		// Re-registering a literal replaces it here, whereas Brigadier merges the new children
		// into the existing node.
		roots.put(command.getLiteral(), command);
	}

	public List<String> rootNames() {
		return new ArrayList<>(roots.keySet());
	}

	/** Runs a command line (without the slash) for the source and returns the command's result. */
	public int execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.trim().split(" +");
		ArgumentBuilder<S, ?> node = roots.get(words[0]);
		if (node == null || !node.getRequirement().test(source)) {
			throw new CommandSyntaxException("Unknown command: " + words[0]);
		}
		Map<String, Object> arguments = new HashMap<>();
		for (int i = 1; i < words.length; i++) {
			node = child(node, words[i], source, arguments);
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Incomplete command: " + input.trim());
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source,
			Map<String, Object> arguments) throws CommandSyntaxException {
		for (ArgumentBuilder<S, ?> child : node.getChildren()) {
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
					&& child.getRequirement().test(source)) {
				return child;
			}
		}
		for (ArgumentBuilder<S, ?> child : node.getChildren()) {
			// Brigadier tries every matching branch. This takes the first permitted argument
			// child, and that child's parse error ends the command.
			if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
				arguments.put(argument.getName(), argument.getType().parse(word));
				return child;
			}
		}
		throw new CommandSyntaxException("Incorrect argument: " + word);
	}
}
