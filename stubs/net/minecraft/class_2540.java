// Stand-in for Minecraft 1.20.1 FriendlyByteBuf (class_2540): an in-memory byte buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public class_2540() {}
    public class_2540(byte[] bytes) { data = bytes.clone(); writerIndex = bytes.length; }

    public int readableBytes() { return writerIndex - readerIndex; }
    public boolean isReadable() { return readableBytes() > 0; }
    /** A copy of the unread bytes, with its own indexes. */
    public class_2540 copy() { return new class_2540(Arrays.copyOfRange(data, readerIndex, writerIndex)); }

    public class_2540 writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }
    public class_2540 writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public class_2540 writeLong(long v) { for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >> s)); return this; }
    public long readLong() { long v = 0; for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 255; return v; }
    public class_2540 writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 255; return v; }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** writeVarInt / readVarInt */
    public class_2540 method_10804(int v) {
        while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; }
        return writeByte(v);
    }
    public int method_10816() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            v |= (b & 127) << shift;
            if ((shift += 7) > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return v;
    }
    /** writeUtf / readUtf */
    public class_2540 method_10814(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    /**
     * No length limit is checked here, unlike Minecraft's readUtf, which rejects strings over
     * 32767 characters.
     */
    public String method_19772() {
        byte[] b = new byte[method_10816()];
        for (int i = 0; i < b.length; i++) b[i] = readByte();
        return new String(b, StandardCharsets.UTF_8);
    }
    /** writeBlockPos / readBlockPos */
    public class_2540 method_10807(class_2338 pos) { return writeInt(pos.method_10263()).writeInt(pos.method_10264()).writeInt(pos.method_10260()); }
    /**
     * Reads three ints, x then y then z, while Minecraft packs a position into one long.
     */
    public class_2338 method_10811() { return new class_2338(readInt(), readInt(), readInt()); }
    /** writeNbt / readNbt (carried as SNBT; null allowed) */
    public class_2540 method_10794(class_2487 tag) { writeBoolean(tag != null); return tag == null ? this : method_10814(tag.toString()); }
    /**
     * Null is read as a false boolean here, not as Minecraft's end-tag type byte, and bad SNBT
     * throws IllegalStateException.
     */
    public class_2487 method_10798() {
        if (!readBoolean()) return null;
        try { return class_2522.method_10718(method_19772()); } catch (Exception e) { throw new IllegalStateException("Bad NBT in buffer", e); }
    }
    /** writeItem / readItem */
    public class_2540 method_10793(class_1799 stack) { return method_10794(stack.method_7960() ? null : stack.method_7953(new class_2487())); }
    /**
     * Reads the stack's full saved tag, while Minecraft sends an item id, a count byte and the
     * stack's tag.
     */
    public class_1799 method_10819() { class_2487 t = method_10798(); return t == null ? class_1799.field_8037 : class_1799.method_7915(t); }
}
