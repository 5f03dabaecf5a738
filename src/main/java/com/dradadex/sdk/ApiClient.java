/*
 * Sends collected JSON to the server and handles captcha requests, all as static methods called
 * from the SDK's background thread. sendFingerprint and sendTrack post through DataSender, record
 * how long the round trip took in the shared static durations, and pass the reply to
 * handleResponse, which may update the session id and apply server config. A failed fingerprint
 * (ServerError) updates the counters and history and schedules a delayed retry, while a failed
 * track is only logged. fetchCaptcha reads a picture challenge and verifyCaptcha posts the answer;
 * both wrap I/O failures in ServerError.
 */
package com.dradadex.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.dradadex.sdk.exc.ServerError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiClient {
    /**
     * Null until the first successful track; Dradadex.trackIfDue reads it to stretch the tracking
     * period.
     */
    public static Integer lastTrackDuration = null;
    /**
     * Round trip of the last successful fingerprint in milliseconds; stays 0 until one succeeds
     * and is not reset on failure.
     */
    public static long lastFingerprintDuration = 0;

    /**
     * Pairs the server's captcha id with its decoded image, as handed to
     * DradadexCaptchaListener.onSuccess.
     */
    public static class CaptchaChallenge {
        public String captchaId;
        public Bitmap picture;


        public CaptchaChallenge(String captchaId, Bitmap picture) {
            this.captchaId = captchaId;
            this.picture = picture;
        }
    }

    /**
     * Fetches the URL through a Firebase Performance instrumented connection and returns the whole
     * body as a string; I/O errors propagate to the caller.
     */
    public static String readResponse(URL url) throws IOException {
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        InputStream is;
        is = connection.getInputStream();
        // get string from response by chunks
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // Bytes are collected raw and decoded once at the end, so a UTF-8 character split across
        // two 1024-byte reads still decodes correctly.
        byte[] bytesBuffer = new byte[1024];
        while (true) {
            int len = is.read(bytesBuffer);
            if (len == -1) {
                break;
            }
            byteOut.write(bytesBuffer, 0, len);
        }
        return byteOut.toString("UTF-8");
    }

    /**
     * A non-empty "encrypted" field becomes the new session id before the rest of the reply is
     * applied as config; malformed JSON or a failure in either step is only logged at debug level.
     */
    public static void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String encrypted = json.optString("encrypted", "");
            if (!encrypted.isEmpty()) {
                Dradadex.getInstance().updateSessionId(encrypted);
            }
            ConfigLoader.applyConfig(json);
        } catch (Exception e) {
            DradadexLogger.logDebug("Cannot process server response");
        }
    }

    public static void sendFingerprint(JSONObject data) {
        try {
            long start = System.currentTimeMillis();
            // The timing covers the full request, and lastFingerprintDuration is updated only if
            // no exception is thrown.
            String response = DataSender.sendRequest(
                    UrlBuilder.buildUrl(SdkConfig.getConfigValue(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX)),
                    data.toString(),
                    true,
                    false
            );
            long end = System.currentTimeMillis();
            lastFingerprintDuration = end - start;
            handleResponse(response);
        } catch (ServerError e) {
            Counters.getInstance().incrementFingerprintFailCount();
            FingerprintHistory.addHistoryEntry();
            Dradadex.getInstance().scheduleFingerprintRetry();
            // The message comes from the cause when there is one, while the whole ServerError is
            // still logged with its stack.
            Throwable finalStack = e.getCause() != null ? e.getCause() : e;
            Log.e("Dradadex", "Cannot send Fingerprint: " + finalStack.getMessage(), e);
        } catch (Exception e) {
            Log.e("Dradadex", "Cannot send Fingerprint: " + e.getMessage(), e);
        }
    }

    public static long getLastFingerprintDuration() {
        return lastFingerprintDuration;
    }

    public static void sendTrack(JSONObject data) {
        try {
            long start = System.currentTimeMillis();
            String response = DataSender.sendRequest(
                    UrlBuilder.buildUrl(SdkConfig.getConfigValue(ConfigurationKey.SERVER_TRACKING_SUFFIX)),
                    data.toString(),
                    true,
                    true
            );
            long end = System.currentTimeMillis();
            // toIntExact throws ArithmeticException for a duration beyond int range; the catch
            // below logs it and the previous value stays in place.
            lastTrackDuration = Math.toIntExact(end - start);
            handleResponse(response);
        } catch (Exception e) {
            Log.e("Dradadex", "Cannot send Track: " + e.getMessage(), e);
        }
    }

    public static Integer getLastTrackDuration() {
        return lastTrackDuration;
    }

    public static CaptchaChallenge fetchCaptcha() throws ServerError {
        try {
            // Plain GET via readResponse; the reply must hold captcha_id and a Base64 picture, or
            // getString throws JSONException, which becomes ServerError.
            URL url = UrlBuilder.buildUrl("/api/v1/captcha/generate");
            String resp = readResponse(url);
            JSONObject json = new JSONObject(resp);
            String captchaId = json.getString("captcha_id");
            byte[] picBytes = Base64.decode(json.getString("picture"), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, so picture
            // may be null.
            Bitmap picture = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
            return new ApiClient.CaptchaChallenge(captchaId, picture);
        } catch (JSONException e) {
            throw new ServerError("Cannot parse captcha response: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new ServerError("Cannot get captcha from server: " + e.getMessage(), e);
        }
    }

    /**
     * Posts captcha_id and answer and returns the server reply unparsed; a JSONException from
     * building the body propagates as is, while I/O failures become ServerError.
     */
    public static String verifyCaptcha(String captchaId, String answer) throws ServerError, JSONException {
        try {
            JSONObject json = new JSONObject()
                    .put("captcha_id", captchaId)
                    .put("answer", answer);

            URL url = UrlBuilder.buildUrl("/api/v1/captcha/verify");
            return DataSender.sendCompressed(url, json.toString(), false);
        } catch (IOException e) {
            throw new ServerError("Cannot verify captcha on server", e);
        }
    }

}
