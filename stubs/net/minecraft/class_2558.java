// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// text.ClickEvent
public interface class_2558 {
    /** The action name used in JSON text ("open_url", "run_command"). */
    String standinAction();

    // text.ClickEvent.OpenUrl
    public record class_10608(java.net.URI uri) implements class_2558 {
        @Override public String standinAction() { return "open_url"; }
    }
    // text.ClickEvent.RunCommand
    public record class_10609(String command) implements class_2558 {
        @Override public String standinAction() { return "run_command"; }
    }
}
