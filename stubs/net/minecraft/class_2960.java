// Stand-in for Minecraft 1.21.1 (intermediary class_2960, Identifier): namespace and path, equal by value.
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    // parses "ns:path"; no namespace means minecraft
    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        // Nothing is validated in this stub, unlike Minecraft's Identifier, which throws on
        // characters not allowed in a namespace or path.
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
