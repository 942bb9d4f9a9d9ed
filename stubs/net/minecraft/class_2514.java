// Stand-in for Minecraft 1.20.1 NumericTag (class_2514).
package net.minecraft;

/**
 * getAsInt and getAsLong truncate toward zero here, while Minecraft's float and double tags floor,
 * so -1.5 gives -1 here and -2 there.
 */
public abstract class class_2514 implements class_2520 {
    public abstract Number getAsNumber();
    public long getAsLong() { return getAsNumber().longValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public short getAsShort() { return (short) getAsInt(); }
    public byte getAsByte() { return (byte) getAsInt(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public String getAsString() { return String.valueOf(getAsNumber()); }
    public class_2520 copy() { return this; }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((class_2514) o).getAsNumber().equals(getAsNumber()); }
    public int hashCode() { return getAsNumber().hashCode(); }
}
