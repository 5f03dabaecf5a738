package ru.telvolin.design.badge;

/**
 * Font of the badge text.
 */
public abstract class BadgeIds {
    public static int badgeId = R.font.design_font_badge;
}
