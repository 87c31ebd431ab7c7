// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
