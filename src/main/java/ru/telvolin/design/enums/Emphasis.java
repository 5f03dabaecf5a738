/*
 * Two emphasis levels; ordinal follows declaration order, with PRIMARY first.
 */
package ru.telvolin.design.enums;

public enum Emphasis {
    PRIMARY,
    SECONDARY,
    ;
}
