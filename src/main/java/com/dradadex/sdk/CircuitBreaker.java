/*
 * Process-wide breaker: failures are counted until they exceed MAX_RETRIES_COUNT, then it trips
 * and asks Dradadex to schedule its reset; while tripped, Dradadex.sendEventNow sends nothing.
 */
package com.dradadex.sdk;

public class CircuitBreaker {
    public static final CircuitBreaker instance = new CircuitBreaker();
    public int failureCount = 0;
    public Boolean tripped = false;

    public static CircuitBreaker getInstance() {
        return instance;
    }

    public Boolean getTripped() {
        return tripped;
    }

    public void recordFailure() {
        if (tripped) {
            return;
        }
        failureCount++;
        int maxRetriesCount = Integer.parseInt(SdkConfig.getConfigValue(ConfigurationKey.MAX_RETRIES_COUNT));
        // With a limit of 3, the fourth recorded failure trips it.
        if (failureCount > maxRetriesCount) {
            tripped = true;
            Dradadex.getInstance().activateCircuitBreaker();
        }
    }

    public void reset() {
        failureCount = 0;
        tripped = false;
        DradadexLogger.logDebug("CircuitBreaker turned off");
    }
}
