/*
 * Two outline shapes for an input field: RECTANGLE or ROUNDED.
 */
package ru.telvolin.money.uikit.viewdata.input;

public enum InputShape {
   RECTANGLE,
   ROUNDED
}
