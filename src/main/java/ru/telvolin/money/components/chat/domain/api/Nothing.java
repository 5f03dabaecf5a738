/*
 * The empty Option case: getValue returns null and toString gives "None". INSTANCE is the shared
 * value that Maybes.of returns for null.
 */
package ru.telvolin.money.components.chat.domain.api;

public final class Nothing extends Option {
    public static final Nothing INSTANCE = new Nothing();

    public Nothing() {
    }

    @Override
    public Void getValue() {
        return null;
    }

    @Override
    public String toString() {
        return "None";
    }
}
