package com.solvefen.adpps.util;

/**
 * Holds the app's listener for the ad library's caught exceptions.
 */
public class LogUtils {
    public interface LogListener {
        void onLog(Exception e);
    }

    private static final LogUtils instance = new LogUtils();

    private LogListener listener;

    public static LogUtils getInstance() {
        return instance;
    }

    public LogListener getListener() {
        return listener;
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }
}
