// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.Identifier
public class class_2960 implements Comparable<class_2960> {
    public static final com.mojang.serialization.Codec<class_2960> field_25139 = com.mojang.serialization.Codec.STRING.comapFlatMap( // CODEC
        s -> { class_2960 id = method_12829(s); return id != null ? com.mojang.serialization.DataResult.success(id) : com.mojang.serialization.DataResult.error(() -> "Not a valid resource location: " + s); },
        class_2960::toString);
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean validNamespace(String s) {
        if (s.isEmpty()) return false;
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }

    private static boolean validPath(String s) {
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }

    public static class_2960 method_12829(java.lang.String a0) { // tryParse
        if (a0 == null) return null;
        int i = a0.indexOf(':');
        String ns = i >= 0 ? a0.substring(0, i) : "minecraft";
        String p = i >= 0 ? a0.substring(i + 1) : a0;
        if (ns.isEmpty()) ns = "minecraft";
        if (!validNamespace(ns) || !validPath(p)) return null;
        return new class_2960(ns, p);
    }
    public java.lang.String method_12832() { return path; } // getPath
    public java.lang.String method_12836() { return namespace; } // getNamespace
    public static class_2960 method_60654(java.lang.String a0) { // of
        class_2960 id = method_12829(a0);
        // This and the two-part factory below throw IllegalArgumentException, but Minecraft's
        // Identifier throws InvalidIdentifierException, a RuntimeException that is not an
        // IllegalArgumentException, so a catch clause for either type acts differently here than
        // in the game.
        if (id == null) throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + a0);
        return id;
    }
    public static class_2960 method_60655(java.lang.String a0, java.lang.String a1) { // of
        if (!validNamespace(a0) || !validPath(a1)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + a0 + ":" + a1);
        return new class_2960(a0, a1);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
