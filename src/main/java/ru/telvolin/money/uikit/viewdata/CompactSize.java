/*
 * Three compact size steps, L, M and S, ordered largest first by ordinal.
 */
package ru.telvolin.money.uikit.viewdata;

public enum CompactSize {
   L,
   M,
   S
}
