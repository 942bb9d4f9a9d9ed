// Stand-in for Minecraft 1.20.1 NbtIo (class_2507): gzip-compressed binary NBT, as structure and saved-data files hold it.
package net.minecraft;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
    /** readCompressed(stream): the root compound of a gzip-compressed NBT stream. */
    public static class_2487 method_10629(InputStream in) throws IOException {
        // The stream is left open here, while the real readCompressed closes it once reading ends.
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (data.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        data.readUTF();
        return (class_2487) read(data, 10);
    }

    /** writeCompressed(tag, stream): the compound as the unnamed root of a gzip-compressed NBT stream. */
    public static void method_10634(class_2487 tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        data.writeByte(10);
        data.writeUTF("");
        write(data, tag);
        data.close();
    }

    /**
     * No nesting depth is checked, so deeply nested input recurses freely, while the real reader
     * rejects tags nested deeper than 512.
     */
    private static class_2520 read(DataInput in, int type) throws IOException {
        return switch (type) {
            case 1 -> class_2481.valueOf(in.readByte());
            case 2 -> class_2516.valueOf(in.readShort());
            case 3 -> class_2497.valueOf(in.readInt());
            case 4 -> class_2503.valueOf(in.readLong());
            case 5 -> class_2494.valueOf(in.readFloat());
            case 6 -> class_2489.valueOf(in.readDouble());
            case 7 -> {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                yield new class_2479(a);
            }
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> {
                int element = in.readByte(), n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(read(in, element));
                yield list;
            }
            case 10 -> {
                class_2487 c = new class_2487();
                for (int t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.method_10566(key, read(in, t));
                }
                yield c;
            }
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new class_2495(a);
            }
            case 12 -> {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                yield new class_2501(a);
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    private static void write(DataOutput out, class_2520 tag) throws IOException {
        switch (tag.getId()) {
            case 1 -> out.writeByte(((class_2514) tag).getAsByte());
            case 2 -> out.writeShort(((class_2514) tag).getAsShort());
            case 3 -> out.writeInt(((class_2514) tag).getAsInt());
            case 4 -> out.writeLong(((class_2514) tag).getAsLong());
            case 5 -> out.writeFloat(((class_2514) tag).getAsFloat());
            case 6 -> out.writeDouble(((class_2514) tag).getAsDouble());
            case 7 -> {
                byte[] a = ((class_2479) tag).getAsArray();
                out.writeInt(a.length);
                out.write(a);
            }
            case 8 -> out.writeUTF(tag.getAsString());
            case 9 -> {
                class_2499 list = (class_2499) tag;
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (class_2520 t : list) write(out, t);
            }
            case 10 -> {
                class_2487 c = (class_2487) tag;
                for (String key : c.getAllKeys()) {
                    out.writeByte(c.get(key).getId());
                    out.writeUTF(key);
                    write(out, c.get(key));
                }
                out.writeByte(0);
            }
            case 11 -> {
                int[] a = ((class_2495) tag).getAsArray();
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            }
            case 12 -> {
                long[] a = ((class_2501) tag).getAsArray();
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
            default -> throw new IOException("Unknown NBT tag type " + tag.getId());
        }
    }
}
