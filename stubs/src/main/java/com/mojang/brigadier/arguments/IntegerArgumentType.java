// Stand-in for Brigadier, which can't be had here: only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
	private final int minimum;
	private final int maximum;

	private IntegerArgumentType(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, Integer.class);
	}

	@Override
	public Integer parse(String word) throws CommandSyntaxException {
		int value;
		try {
			// Integer.parseInt accepts a leading plus sign, which Brigadier's reader does not take
			// as part of a number.
			value = Integer.parseInt(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Expected an integer, found " + word);
		}
		if (value < minimum || value > maximum) {
			throw new CommandSyntaxException("Integer out of range " + minimum + ".." + maximum + ": " + value);
		}
		return value;
	}
}
