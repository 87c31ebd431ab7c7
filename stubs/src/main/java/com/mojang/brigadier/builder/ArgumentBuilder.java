// Stand-in for Brigadier, which can't be had here: only what the mod calls.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	/**
	 * Children stay as builders that the dispatcher walks directly, whereas Brigadier builds them
	 * into command nodes when registering.
	 */
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected abstract T getThis();

	public T then(ArgumentBuilder<S, ?> argument) {
		children.add(argument);
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public List<ArgumentBuilder<S, ?>> getChildren() {
		return children;
	}

	public Predicate<S> getRequirement() {
		return requirement;
	}

	public Command<S> getCommand() {
		return command;
	}
}
