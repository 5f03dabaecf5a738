/*
 * Receives the server's answer to a captcha check, or the exception, on the main thread.
 */
package com.dradadex.sdk;

public interface DradadexCaptchaVerificationListener {
    void onSuccess(String response);

    void onError(Exception e);
}
