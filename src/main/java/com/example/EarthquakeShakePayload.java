package com.example;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Paquete que pide sacudir la cámara cuando se produce un terremoto.
 *
 * <p>Lleva un único flotante, la intensidad de la sacudida.
 */
public record EarthquakeShakePayload(float intensity) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<EarthquakeShakePayload> TYPE =
			new CustomPacketPayload.Type<>(TemplateMod.id("earthquake_shake"));

	/**
	 * The codec writes and reads exactly one float. Both sides must share this layout, and a new
	 * field needs an entry here in constructor order.
	 */
	public static final StreamCodec<ByteBuf, EarthquakeShakePayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, EarthquakeShakePayload::intensity,
			EarthquakeShakePayload::new);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
