/*
 * Keeps the badge's height, padding, text size and icon padding dimension ids in public static
 * fields; none is final, so each stays reassignable.
 */
package ru.telvolin.design.badge;

/**
 * Dimension ids of the badge.
 */
public abstract class BadgeDimens {
    public static int badgeHeight = R.dimen.design_badge_height;
    public static int badgeHorizontalPadding = R.dimen.design_badge_horizontal_padding;
    public static int badgeBottomPadding = R.dimen.design_badge_bottom_padding;
    public static int badgeTextSize = R.dimen.design_badge_text_size;
    public static int badgeIconPadding = R.dimen.design_badge_icon_padding;
}
