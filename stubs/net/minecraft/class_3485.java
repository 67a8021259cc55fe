// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

// structure.StructureTemplateManager: templates by id, read from the resource data/<ns>/structure/<path>.nbt (gzip-compressed NBT; only its size is kept), absent when no such resource exists
public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public java.util.Optional<class_3499> method_15094(class_2960 a0) { // getTemplate
        return templates.computeIfAbsent(a0, this::load);
    }

    private Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_3485.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            DataInputStream data = new DataInputStream(new GZIPInputStream(in));
            if (data.readByte() != 10) throw new IOException("the root is not a compound");
            data.readUTF(); // the root's name
            List<Object> size = ((class_2487) readTag(data, 10)).standinList("size").orElseThrow();
            return Optional.of(new class_3499(new class_2382((Integer) size.get(0), (Integer) size.get(1), (Integer) size.get(2))));
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read structure " + path + ": " + e);
            return Optional.empty();
        }
    }

    /** One value of the binary NBT form with this tag type, as the stand-in's plain NBT values. */
    private static Object readTag(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte(), n = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) list.add(readTag(in, elementType));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) compound.method_10566(in.readUTF(), readTag(in, t));
                return compound;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
            default: throw new IOException("unknown NBT tag type " + type);
        }
    }
}
