/*
 * Four states a button can be in, from normal through progress to disabled.
 */
package ru.telvolin.money.uikit.viewdata;

public enum ButtonState {
   NORMAL,
   IN_PROGRESS,
   DONE,
   DISABLED
}
