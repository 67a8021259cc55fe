// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.PropertyDelegate
public interface class_3913 {
    int method_17389(); // size

    int method_17390(int index); // get

    void method_17391(int index, int value); // set
}
