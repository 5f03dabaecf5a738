/*
 * Receives a fetched captcha's id and picture, or the exception, on the main thread.
 */
package com.dradadex.sdk;

import android.graphics.Bitmap;

public interface DradadexCaptchaListener {
    void onSuccess(String captchaId, Bitmap picture);

    void onError(Exception e);
}
