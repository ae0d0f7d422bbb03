/*
 * Static holder for the dispatcher settings: base file path, queue-size flush threshold, flush
 * interval in milliseconds and the enabled flag. DispatcherFactory.init sets them, and the daemon,
 * DCLogger and addLog read them. Until then they hold Java defaults: null path, zero size and
 * interval, and disabled.
 */
package com.nx.daDispatcher;

public class DispatcherConfig {
    private static String file;
    private static int maxSize;
    private static long interval;
    private static boolean enabled;
    
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DispatcherConfig.enabled = enabled;
    }

    public static String getFile() {
        return file;
    }

    public static void setFile(String file) {
        DispatcherConfig.file = file;
    }

    public static int getMaxSize() {
        return maxSize;
    }

    public static void setMaxSize(int maxSize) {
        DispatcherConfig.maxSize = maxSize;
    }

    public static long getInterval() {
        return interval;
    }

    public static void setInterval(long interval) {
        DispatcherConfig.interval = interval;
    }
}
