/*
 * Static logging helpers that write to Android's log under a single tag. reportError and
 * logException also count the error and send a log event. reportLogEvent builds a JSON payload
 * with the session, app and team ids plus the message and stack trace, resolves the upload URL,
 * and hands the network send to ThreadPool. Failures while reporting are only logged and never
 * rethrown.
 */
package com.dradadex.sdk;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import org.json.JSONObject;

public abstract class DradadexLogger {
    /**
     * Debug messages are written at info level, and only when SdkConfig reports debug logging as
     * enabled.
     */
    public static void logDebug(final String msg) {
        if (SdkConfig.isDebugLogEnabled()) {
            Log.i("Dradadex", msg);
        }
    }

    public static String getStackTraceString(final Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Print error info
     *
     * @param msg error message
     */
    public static void logError(final String msg) {
        // Logs at error level unconditionally, without counting the error or reporting it
        // remotely.
        Log.e("Dradadex", msg);
    }

    /**
     * Unlike logException, this always writes to the log, whatever the debug flag says. Both
     * methods count the error and send a log event.
     */
    public static void reportError(final String message, final Throwable throwable) {
        Counters.getInstance().incrementErrorCount();
        Log.e("Dradadex", message, throwable);
        reportLogEvent(message, throwable);
    }

    public static void logException(final String msg, final Throwable exception) {
        Counters.getInstance().incrementErrorCount();
        if (SdkConfig.isDebugLogEnabled()) {
            Log.e("Dradadex", msg, exception);
        }
        reportLogEvent(msg, exception);
    }

    public static void reportLogEvent(final String msg, final Throwable e) {
        try {
            // getStackTraceString calls printStackTrace on the throwable, so a null one throws
            // here. That exception is caught below and logged as a failed send.
            String data = msg + ": " + getStackTraceString(e);

            // tid and sessionId both carry the session id, and apiuser and team both carry the
            // team value.
            final JSONObject json = new JSONObject()
                    .put("tid", SdkConfig.getSessionId())
                    .put("sessionId", SdkConfig.getSessionId())
                    .put("applicationId", SdkConfig.getAppId())
                    .put("t", System.currentTimeMillis())
                    .put("apiuser", SdkConfig.getTeam())
                    .put("team", SdkConfig.getTeam())
                    .put("platform", "android")
                    .put("version", "4.7.3")
                    .put("data", data);
            final URL url = UrlBuilder.buildUrl(SdkConfig.getConfigValue(ConfigurationKey.SERVER_LOGEVENT_SUFFIX));

            // The URL is built on the caller's thread, so a failure there is caught just below.
            // Only the send itself runs on a pool thread.
            ThreadPool.runTask(() -> sendLogEvent(url, json));
        } catch (Exception e2) {
            Log.e("Dradadex", "Cannot send Logevent", e2);
        }
    }

    /**
     * Runs on a pool thread where no caller sees the outcome, so exceptions are logged here.
     */
    public static void sendLogEvent(URL url, JSONObject json) {
        try {
            DataSender.send(url, json.toString());
        } catch (Exception ex) {
            Log.e("Dradadex", "Cannot send Logevent", ex);
        }
    }
}
