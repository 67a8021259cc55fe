// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.collection.DefaultedList: a list that, when made with a size, keeps that size and clears back to its default element
public class class_2371<E> extends java.util.AbstractList<E> {
    private final java.util.List<E> delegate;
    private final E initialElement;

    protected class_2371(java.util.List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    /** An empty list that grows (null elements refused). */
    public static <E> class_2371<E> method_10211() { return new class_2371<>(new java.util.ArrayList<>(), null); } // of
    /** A list of size elements, each the default; it keeps its size. */
    public static <E> class_2371<E> method_10213(int a0, E a1) { // ofSize
        java.util.Objects.requireNonNull(a1);
        @SuppressWarnings("unchecked") E[] array = (E[]) new Object[a0];
        java.util.Arrays.fill(array, a1);
        return new class_2371<>(java.util.Arrays.asList(array), a1);
    }
    @SafeVarargs
    public static <E> class_2371<E> method_10212(E a0, E... a1) { return new class_2371<>(java.util.Arrays.asList(a1), a0); } // copyOf

    @Override public E get(int index) { return delegate.get(index); }
    @Override public E set(int index, E element) { java.util.Objects.requireNonNull(element); return delegate.set(index, element); }
    @Override public void add(int index, E element) { java.util.Objects.requireNonNull(element); delegate.add(index, element); }
    @Override public E remove(int index) { return delegate.remove(index); }
    @Override public int size() { return delegate.size(); }
    /** Sets every element back to the default (or empties a growable list). */
    @Override public void clear() {
        if (initialElement == null) delegate.clear();
        else for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
