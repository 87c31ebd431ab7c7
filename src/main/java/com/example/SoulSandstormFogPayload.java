package com.example;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Message sent by the server to the client (S2C) to drive the visual fog of
 * the soul sandstorm.
 * <p>
 * It carries a single float: the storm's **intensity** in the 0..1 range.
 */
public record SoulSandstormFogPayload(float intensity) implements CustomPacketPayload {

    /**
     * Resolves to template-mod:soul_sandstorm_fog. The client must register and handle the same
     * identifier.
     */
    public static final Type<SoulSandstormFogPayload> TYPE =
            new Type<>(TemplateMod.id("soul_sandstorm_fog"));

    /**
     * Encodes a single float. The codec does not clamp it, so the 0..1 range relies on the sender.
     */
    public static final StreamCodec<ByteBuf, SoulSandstormFogPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, SoulSandstormFogPayload::intensity,
            SoulSandstormFogPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
