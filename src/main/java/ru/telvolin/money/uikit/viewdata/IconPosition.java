/*
 * Where an icon sits: at either edge, or beside the text on either side.
 */
package ru.telvolin.money.uikit.viewdata;

public enum IconPosition {
   RIGHT,
   LEFT,
   LEFT_BESIDE_TEXT,
   RIGHT_BESIDE_TEXT
}
