/*
 * WheelItem with no members beyond DEFAULT, a shared instance created when the class loads.
 */
package ru.telvolin.design.wheel;

public final class DefaultWheelItem implements WheelItem {

    public static final DefaultWheelItem DEFAULT = new DefaultWheelItem();
}
