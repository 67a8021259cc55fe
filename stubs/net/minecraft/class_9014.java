// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.ScoreAccess
public interface class_9014 {
    int method_55409(); // getScore
    void method_55410(int a0); // setScore
}
