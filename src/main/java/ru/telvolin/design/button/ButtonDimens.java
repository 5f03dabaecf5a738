/*
 * Maps the View buttons' dimension resource ids to public static fields in three groups: icon
 * button sizes and corner radii, round button sizes, and the small button's measures.
 */
package ru.telvolin.design.button;

/**
 * Dimension ids of the View buttons: icon button sizes and corner radii, round button diameters
 * and the text button's measures.
 */
public abstract class ButtonDimens {
    /**
     * The first eight fields take the icon button sizes and then its radii, each from small to
     * extra large, whatever the field names say. For example, buttonMaxHeight is the small radius.
     */
    public static int buttonSpacing = R.dimen.design_icon_button_small;
    public static int buttonOffset = R.dimen.design_icon_button_medium;
    public static int buttonGap = R.dimen.design_icon_button_large;
    public static int buttonInset = R.dimen.design_icon_button_extra_large;
    public static int buttonMaxHeight = R.dimen.design_icon_button_radius_small;
    public static int buttonMaxWidth = R.dimen.design_icon_button_radius_medium;
    public static int buttonMinWidth = R.dimen.design_icon_button_radius_large;
    public static int buttonMinHeight = R.dimen.design_icon_button_radius_extra_large;
    /**
     * These four take the round button sizes, from small to extra large.
     */
    public static int buttonLargeStroke = R.dimen.design_round_button_small;
    public static int buttonLargeRadius = R.dimen.design_round_button_medium;
    public static int buttonLargeWidth = R.dimen.design_round_button_large;
    public static int buttonLargeHeight = R.dimen.design_round_button_extra_large;
    /**
     * In this last group, each field name matches its resource.
     */
    public static int buttonSmallHeight = R.dimen.design_button_small_height;
    public static int buttonSmallRadius = R.dimen.design_button_small_radius;
    public static int buttonSmallDrawablePadding = R.dimen.design_button_small_drawable_padding;
    public static int buttonSmallTextSize = R.dimen.design_button_small_text_size;
    public static int buttonSmallLoaderSize = R.dimen.design_button_small_loader_size;
}
