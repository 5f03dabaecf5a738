package ru.telvolin.design.badge;

/**
 * Default colour of the badge.
 */
public abstract class BadgeColors {
    public static int badgeColor = R.color.design_badge;
}
