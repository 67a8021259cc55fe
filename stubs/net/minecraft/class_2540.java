// Stand-in for the host (Minecraft 1.21.11): the packet buffer, a netty ByteBuf over another one, with the string and number helpers the mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

// network.PacketByteBuf
public class class_2540 extends ByteBuf {
    protected final ByteBuf delegate;

    public class_2540(ByteBuf delegate) { this.delegate = delegate; }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = delegate.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public class_2540 writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            delegate.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        delegate.writeByte(value);
        return this;
    }

    /**
     * This stub writes a string of any length, unlike Minecraft's writeString, which throws an
     * encoder exception when the string is longer than its default limit of 32767 characters.
     */
    public class_2540 method_10814(String s) { // writeString
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        delegate.writeBytes(bytes);
        return this;
    }

    /**
     * This stub reads whatever length the VarInt prefix gives, with no upper limit, unlike
     * Minecraft's readString, which throws a decoder exception when the encoded length is above
     * its default limit of 32767 characters.
     */
    public String method_19772() { // readString
        int n = readVarInt();
        byte[] bytes = new byte[n];
        delegate.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52940(double d) { delegate.writeDouble(d); return this; } // writeDouble

    public class_2540 method_53002(int i) { delegate.writeInt(i); return this; } // writeInt

    @Override public boolean equals(java.lang.Object a0) { return delegate.equals(a0); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return delegate.toString(a0, a1, a2); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return delegate.toString(a0); }
    @Override public java.lang.String toString() { return delegate.toString(); }
    @Override public int hashCode() { return delegate.hashCode(); }
    @Override public int compareTo(io.netty.buffer.ByteBuf a0) { return delegate.compareTo(a0); }
    @Override public int indexOf(int a0, int a1, byte a2) { return delegate.indexOf(a0, a1, a2); }
    @Override public boolean getBoolean(int a0) { return delegate.getBoolean(a0); }
    @Override public byte getByte(int a0) { return delegate.getByte(a0); }
    @Override public short getShort(int a0) { return delegate.getShort(a0); }
    @Override public char getChar(int a0) { return delegate.getChar(a0); }
    @Override public int getInt(int a0) { return delegate.getInt(a0); }
    @Override public long getLong(int a0) { return delegate.getLong(a0); }
    @Override public float getFloat(int a0) { return delegate.getFloat(a0); }
    @Override public double getDouble(int a0) { return delegate.getDouble(a0); }
    @Override public io.netty.buffer.ByteBuf clear() { delegate.clear(); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { delegate.getBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { delegate.getBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { delegate.getBytes(a0, a1, a2); return this; }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return delegate.getBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) { delegate.getBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { delegate.getBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { delegate.getBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) { delegate.getBytes(a0, a1); return this; }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return delegate.getBytes(a0, a1, a2, a3); }
    @Override public boolean isDirect() { return delegate.isDirect(); }
    @Override public boolean hasArray() { return delegate.hasArray(); }
    @Override public byte[] array() { return delegate.array(); }
    @Override public int arrayOffset() { return delegate.arrayOffset(); }
    @Override public io.netty.buffer.ByteBuf writeInt(int a0) { delegate.writeInt(a0); return this; }
    @Override public int readInt() { return delegate.readInt(); }
    @Override public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) { delegate.setBoolean(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setByte(int a0, int a1) { delegate.setByte(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setChar(int a0, int a1) { delegate.setChar(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setShort(int a0, int a1) { delegate.setShort(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setInt(int a0, int a1) { delegate.setInt(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setLong(int a0, long a1) { delegate.setLong(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setFloat(int a0, float a1) { delegate.setFloat(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setDouble(int a0, double a1) { delegate.setDouble(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf copy(int a0, int a1) { return delegate.copy(a0, a1); }
    @Override public io.netty.buffer.ByteBuf copy() { return delegate.copy(); }
    @Override public io.netty.buffer.ByteBuf unwrap() { return delegate.unwrap(); }
    @Override public int capacity() { return delegate.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int a0) { delegate.capacity(a0); return this; }
    @Override public boolean isReadOnly() { return delegate.isReadOnly(); }
    @Override public io.netty.buffer.ByteBuf slice() { return delegate.slice(); }
    @Override public io.netty.buffer.ByteBuf slice(int a0, int a1) { return delegate.slice(a0, a1); }
    @Override public io.netty.buffer.ByteBuf duplicate() { return delegate.duplicate(); }
    @Override public java.nio.ByteOrder order() { return delegate.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) { return delegate.order(a0); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { delegate.readBytes(a0, a1, a2); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return delegate.readBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) { delegate.readBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) { delegate.readBytes(a0, a1, a2); return this; }
    /**
     * Netty's readBytes(int) returns a new buffer holding the bytes it read, and Minecraft's
     * packet buffer passes that buffer on, but this stub drops it and returns itself. A caller
     * therefore gets this wrapper, with the reader index already past those bytes, instead of the
     * bytes.
     */
    @Override public io.netty.buffer.ByteBuf readBytes(int a0) { delegate.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0) { delegate.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) { delegate.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) { delegate.readBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { delegate.readBytes(a0, a1); return this; }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return delegate.readBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return delegate.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return delegate.writeBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) { delegate.writeBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) { delegate.writeBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { delegate.writeBytes(a0, a1, a2); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return delegate.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) { delegate.writeBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) { delegate.writeBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0) { delegate.writeBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeChar(int a0) { delegate.writeChar(a0); return this; }
    @Override public char readChar() { return delegate.readChar(); }
    @Override public io.netty.buffer.ByteBuf writeFloat(float a0) { delegate.writeFloat(a0); return this; }
    @Override public float readFloat() { return delegate.readFloat(); }
    @Override public io.netty.buffer.ByteBuf skipBytes(int a0) { delegate.skipBytes(a0); return this; }
    @Override public boolean readBoolean() { return delegate.readBoolean(); }
    @Override public byte readByte() { return delegate.readByte(); }
    @Override public short readUnsignedByte() { return delegate.readUnsignedByte(); }
    @Override public short readShort() { return delegate.readShort(); }
    @Override public int readUnsignedShort() { return delegate.readUnsignedShort(); }
    @Override public long readLong() { return delegate.readLong(); }
    @Override public double readDouble() { return delegate.readDouble(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean a0) { delegate.writeBoolean(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeByte(int a0) { delegate.writeByte(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeShort(int a0) { delegate.writeShort(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLong(long a0) { delegate.writeLong(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeDouble(double a0) { delegate.writeDouble(a0); return this; }
    @Override public boolean isReadable() { return delegate.isReadable(); }
    @Override public boolean isReadable(int a0) { return delegate.isReadable(a0); }
    @Override public boolean isWritable(int a0) { return delegate.isWritable(a0); }
    @Override public boolean isWritable() { return delegate.isWritable(); }
    @Override public io.netty.buffer.ByteBuf setIndex(int a0, int a1) { delegate.setIndex(a0, a1); return this; }
    @Override public int maxCapacity() { return delegate.maxCapacity(); }
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return delegate.alloc(); }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { return delegate.asReadOnly(); }
    @Override public int readerIndex() { return delegate.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int a0) { delegate.readerIndex(a0); return this; }
    @Override public int writerIndex() { return delegate.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int a0) { delegate.writerIndex(a0); return this; }
    @Override public int readableBytes() { return delegate.readableBytes(); }
    @Override public int writableBytes() { return delegate.writableBytes(); }
    @Override public int maxWritableBytes() { return delegate.maxWritableBytes(); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { delegate.markReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { delegate.resetReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { delegate.markWriterIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { delegate.resetWriterIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { delegate.discardReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { delegate.discardSomeReadBytes(); return this; }
    @Override public int ensureWritable(int a0, boolean a1) { return delegate.ensureWritable(a0, a1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int a0) { delegate.ensureWritable(a0); return this; }
    @Override public short getUnsignedByte(int a0) { return delegate.getUnsignedByte(a0); }
    @Override public short getShortLE(int a0) { return delegate.getShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return delegate.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return delegate.getUnsignedShortLE(a0); }
    @Override public int getMedium(int a0) { return delegate.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return delegate.getMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return delegate.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return delegate.getUnsignedMediumLE(a0); }
    @Override public int getIntLE(int a0) { return delegate.getIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return delegate.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return delegate.getUnsignedIntLE(a0); }
    @Override public long getLongLE(int a0) { return delegate.getLongLE(a0); }
    @Override public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return delegate.getCharSequence(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) { delegate.setShortLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setMedium(int a0, int a1) { delegate.setMedium(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) { delegate.setMediumLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) { delegate.setIntLE(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) { delegate.setLongLE(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return delegate.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return delegate.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { delegate.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return delegate.setBytes(a0, a1, a2, a3); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) { delegate.setBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { delegate.setBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { delegate.setBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) { delegate.setBytes(a0, a1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { delegate.setBytes(a0, a1, a2, a3); return this; }
    @Override public io.netty.buffer.ByteBuf setZero(int a0, int a1) { delegate.setZero(a0, a1); return this; }
    @Override public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) { return delegate.setCharSequence(a0, a1, a2); }
    @Override public short readShortLE() { return delegate.readShortLE(); }
    @Override public int readUnsignedShortLE() { return delegate.readUnsignedShortLE(); }
    @Override public int readMedium() { return delegate.readMedium(); }
    @Override public int readMediumLE() { return delegate.readMediumLE(); }
    @Override public int readUnsignedMedium() { return delegate.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return delegate.readUnsignedMediumLE(); }
    @Override public int readIntLE() { return delegate.readIntLE(); }
    @Override public long readUnsignedInt() { return delegate.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return delegate.readUnsignedIntLE(); }
    @Override public long readLongLE() { return delegate.readLongLE(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int a0) { return delegate.readSlice(a0); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int a0) { return delegate.readRetainedSlice(a0); }
    @Override public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return delegate.readCharSequence(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeShortLE(int a0) { delegate.writeShortLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMedium(int a0) { delegate.writeMedium(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMediumLE(int a0) { delegate.writeMediumLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeIntLE(int a0) { delegate.writeIntLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLongLE(long a0) { delegate.writeLongLE(a0); return this; }
    @Override public io.netty.buffer.ByteBuf writeZero(int a0) { delegate.writeZero(a0); return this; }
    @Override public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) { return delegate.writeCharSequence(a0, a1); }
    @Override public int bytesBefore(byte a0) { return delegate.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return delegate.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return delegate.bytesBefore(a0, a1, a2); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return delegate.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return delegate.forEachByte(a0); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return delegate.forEachByteDesc(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return delegate.forEachByteDesc(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) { return delegate.retainedSlice(a0, a1); }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { return delegate.retainedSlice(); }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { return delegate.retainedDuplicate(); }
    @Override public int nioBufferCount() { return delegate.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return delegate.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer nioBuffer() { return delegate.nioBuffer(); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return delegate.internalNioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return delegate.nioBuffers(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return delegate.nioBuffers(); }
    @Override public boolean hasMemoryAddress() { return delegate.hasMemoryAddress(); }
    @Override public long memoryAddress() { return delegate.memoryAddress(); }
    @Override public io.netty.buffer.ByteBuf retain() { delegate.retain(); return this; }
    @Override public io.netty.buffer.ByteBuf retain(int a0) { delegate.retain(a0); return this; }
    @Override public io.netty.buffer.ByteBuf touch(java.lang.Object a0) { delegate.touch(a0); return this; }
    @Override public io.netty.buffer.ByteBuf touch() { delegate.touch(); return this; }
    @Override public boolean release(int a0) { return delegate.release(a0); }
    @Override public boolean release() { return delegate.release(); }
    @Override public int refCnt() { return delegate.refCnt(); }
}
