package com.dradadex.sdk.exc;

/**
 * A configuration value that its key's validator rejects.
 */
public class InvalidConfigurationException extends RuntimeException {
    public InvalidConfigurationException(String key, String value) {
        super("Incorrect value '" + value + "' for key '" + key + "'");
    }
}
