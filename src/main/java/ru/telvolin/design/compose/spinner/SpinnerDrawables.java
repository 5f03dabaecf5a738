/*
 * Five public static int constants, named for four ring sizes and a ring track.
 */
package ru.telvolin.design.compose.spinner;

public abstract class SpinnerDrawables {
    public static int ringSmall = 2131232336;

    public static int ringMedium = 2131232337;

    public static int ringLarge = 2131232339;

    public static int ringXLarge = 2131232340;

    public static int ringTrack = 2131232341;
}
