/*
 * Holds a single public, non-final static int, style1, set from a literal.
 */
package ru.telvolin.design.typography;

public abstract class TypographyStyleIds {

    public static int style1 = 2132083190;
}
