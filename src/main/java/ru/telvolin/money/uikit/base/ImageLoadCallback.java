/*
 * Declares a callback whose onResult receives an ImageLoadRequest.
 */
package ru.telvolin.money.uikit.base;

public interface ImageLoadCallback {
    void onResult(ImageLoadRequest result);
}
