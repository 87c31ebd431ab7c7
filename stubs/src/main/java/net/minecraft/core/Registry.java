// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

/** The entries of one kind, in registration order. */
public final class Registry<T> {
	private final List<T> entries;

	public Registry(List<T> entries) {
		this.entries = entries;
	}

	public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
		if (entries.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(new Holder.Reference<>(entries.get(random.nextInt(entries.size()))));
	}
}
