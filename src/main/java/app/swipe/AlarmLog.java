/*
 * Static logging shortcuts that all write under one shared "AlarmClock" tag; error, info and
 * verbose forward to a TagLogger, while wtf applies the same debug-build-or-loggable check itself.
 */
package app.swipe;

import android.util.Log;

public abstract class AlarmLog {

  public static final TagLogger log = new TagLogger("AlarmClock");

  /**
   * Logs at error level.
   */

  public static void error (final String msg, final Object... args) {
    log.error(msg, args);
  }

  public static void info(final String msg, final Object... args) {
    log.info(msg, args);
  }

  public static void verbose(final String msg, final Object... args) {
    log.verbose(msg, args);
  }

  public static void wtf(final String msg, final Object... args) {
    if (TagLogger.DEBUG || Log.isLoggable(log.tag, Log.ASSERT)) {
      Log.wtf(log.tag, args.length == 0 ? msg : String.format(msg, args));
    }
  }

}
