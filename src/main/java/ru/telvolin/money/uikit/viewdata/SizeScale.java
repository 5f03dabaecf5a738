/*
 * Three scale steps, ordered S, M, L, smallest first by ordinal.
 */
package ru.telvolin.money.uikit.viewdata;

public enum SizeScale {
   S,
   M,
   L
}
