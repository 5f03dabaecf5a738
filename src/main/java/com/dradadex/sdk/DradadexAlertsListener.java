package com.dradadex.sdk;

/**
 * Told on the main thread when the server issues a new session id.
 */
public interface DradadexAlertsListener {
    void handle(String sessionId);
}
