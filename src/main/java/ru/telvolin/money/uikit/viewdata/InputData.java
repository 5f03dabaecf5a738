/*
 * Empty abstract base for input view data that is also an ImageLoadRequest.
 */
package ru.telvolin.money.uikit.viewdata;

public abstract class InputData implements ru.telvolin.money.uikit.base.ImageLoadRequest {
}
