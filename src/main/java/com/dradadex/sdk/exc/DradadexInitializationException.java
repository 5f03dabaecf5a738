package com.dradadex.sdk.exc;

/**
 * Thrown by start when no context has been set.
 */
public class DradadexInitializationException extends RuntimeException {
    public DradadexInitializationException() {
        super("Dradadex context is not set");
    }
}
