/*
 * Process-wide singleton holding two int counters that start at 0 and only grow. DradadexLogger
 * bumps the error count, and the tracking payload reads both values back.
 */
package com.dradadex.sdk;

public class Counters {
    public static final Counters INSTANCE = new Counters();
    public int errorCount = 0;
    public int fingerprintFailCount = 0;

    public static Counters getInstance() {
        return INSTANCE;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getFingerprintFailCount() {
        return fingerprintFailCount;
    }

    public void incrementErrorCount() {
        ++errorCount;
    }

    public void incrementFingerprintFailCount() {
        ++fingerprintFailCount;
    }
}
