/*
 * Declares an empty abstract class with no fields or methods.
 */
package ru.telvolin.money.uikit.components.input;

public abstract class InputState {
}
