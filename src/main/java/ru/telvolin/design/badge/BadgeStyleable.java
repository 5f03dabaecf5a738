/*
 * Holds the badge's styleable array together with the indices of its colour, icon and large text
 * attributes.
 */
package ru.telvolin.design.badge;

/**
 * Attribute ids of the badge.
 */
public abstract class BadgeStyleable {
    public static int[] Badge = R.styleable.DesignBadge;
    public static int badgeColor = R.styleable.DesignBadge_badgeColor;
    public static int badgeIcon = R.styleable.DesignBadge_badgeIcon;
    public static int badgeLargeText = R.styleable.DesignBadge_badgeLargeText;
}
