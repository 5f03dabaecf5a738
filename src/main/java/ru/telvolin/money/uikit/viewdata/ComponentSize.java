/*
 * Three component sizes, ordered from SMALL to BIG by ordinal.
 */
package ru.telvolin.money.uikit.viewdata;

public enum ComponentSize {
   SMALL,
   MEDIUM,
   BIG
}
