// Stand-in for the host (Fabric Loader): Mixin's log, quiet (warnings and errors only) on the standard error stream.
package standin.mixin;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/** Prints Mixin's messages at WARN and above; {@code -Dstandin.mixin.log=INFO} (or DEBUG, TRACE, ERROR) changes the level. */
final class MixinLogger extends LoggerAdapterAbstract {

    private static final Map<String, ILogger> loggers = new ConcurrentHashMap<>();
    private static final Level threshold = Level.valueOf(System.getProperty("standin.mixin.log", "WARN").toUpperCase(Locale.ROOT));

    static ILogger get(String name) {
        return loggers.computeIfAbsent(name, MixinLogger::new);
    }

    private MixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "Stand-in console logger";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching {}: {}", t.getClass().getName(), t.getMessage(), t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (level.ordinal() <= threshold.ordinal()) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            print(level, formatted.getMessage(), formatted.getThrowable());
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (level.ordinal() <= threshold.ordinal()) {
            print(level, message, t);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing {}: {}", t.getClass().getName(), t.getMessage(), t);
        return t;
    }

    private void print(Level level, String message, Throwable t) {
        synchronized (System.err) {
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
