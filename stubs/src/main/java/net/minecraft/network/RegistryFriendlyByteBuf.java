// Stand-in for the host (Minecraft): a network buffer that knows the registries; the members used here, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        this.source = source;
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public int readerIndex() {
        return source.readerIndex();
    }

    public RegistryFriendlyByteBuf getBytes(int index, byte[] target) {
        source.getBytes(index, target);
        return this;
    }

    /** The length as a variable-length int, then the bytes. */
    public RegistryFriendlyByteBuf writeByteArray(byte[] bytes) {
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            source.writeByte(length & 0x7F | 0x80);
            length >>>= 7;
        }
        source.writeByte(length);
        source.writeBytes(bytes);
        return this;
    }

    public byte[] readByteArray(int maxSize) {
        int length = 0;
        // This loop takes a length of any number of bytes; Minecraft's VarInt reader throws past
        // five.
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        if (length > maxSize) {
            // Minecraft throws a DecoderException here instead.
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxSize);
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return bytes;
    }
}
