// Plain stand-in for Mojang's logging helper (com.mojang.logging): only what CityWorld: Zoo and its tests call.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /** A logger named after the calling class. */
    public static Logger getLogger() { return LoggerFactory.getLogger(WALKER.getCallerClass()); }

    private LogUtils() {}
}
