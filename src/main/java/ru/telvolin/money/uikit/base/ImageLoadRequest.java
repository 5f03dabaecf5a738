/*
 * Declares an empty interface; ImageLoadCallback.onResult takes it as its argument.
 */
package ru.telvolin.money.uikit.base;

public interface ImageLoadRequest {
}
