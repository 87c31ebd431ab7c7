// Stand-in for Minecraft, which can't be had here: only what the mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
		@Override
		public Float decode(ByteBuf buffer) {
			return buffer.readFloat();
		}

		@Override
		public void encode(ByteBuf buffer, Float value) {
			buffer.writeFloat(value);
		}
	};
}
