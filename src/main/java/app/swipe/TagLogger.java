/*
 * Wraps android.util.Log with a fixed tag. Each method logs only when DEBUG is set or
 * Log.isLoggable allows that level for the tag, so eng and userdebug builds log every level.
 */
package app.swipe;

import android.os.Build;
import android.util.Log;

/**
 * Simple logging helper for adding a tag and mapping levels to Log.*
 */
public final class TagLogger {

    public final String tag;
    /**
     * Computed once, at class load, from the build type; true only for eng or userdebug builds.
     */
    public static final boolean DEBUG = "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    public TagLogger(final String tag) {
        this.tag = tag;
    }


    // Helpful debugging messages
    public final void debug(final String msg, final Object... args) {

        if (DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            // With no args the message is logged as is, so a literal % needs no escaping; with
            // args it goes through String.format, which throws on a mismatched pattern.
            Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public final void info(final String msg, final Object... args) {

        if (DEBUG || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public final void verbose(final String msg, final Object... args) {

        if (DEBUG || Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public final void errorWithThrowable(final String msg, final Throwable t) {

        if (DEBUG || Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, t);
        }
    }
    public final void error(final String msg, final Object... args) {

        if (DEBUG || Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
        }
    }

}
