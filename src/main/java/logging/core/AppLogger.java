package logging.core;

import timber.log.Timber;

/**
 * The app's debug log, written through Timber: tag() names the next message, log() and debug()
 * write it.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void init(String tag) {
        Timber.tag(tag);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }
}
