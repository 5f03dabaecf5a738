package ru.telvolin.design.badge;

/**
 * Background shape of the badge.
 */
public abstract class BadgeDrawables {
    public static int badgeDrawable = R.drawable.design_badge_background;
}
