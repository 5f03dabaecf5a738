package com.dradadex.sdk.exc;

import java.io.IOException;

/**
 * A failed exchange with the Dradadex server. An I/O failure, so DataSender records it on the
 * circuit breaker like any other.
 */
public class ServerError extends IOException {
    public ServerError(String message) {
        super(message);
    }

    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
