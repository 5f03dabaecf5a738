/*
 * Holds the View buttons' colour resource ids in public static fields, several of which share one
 * resource. Four point to the dark colour, three to the disabled colour, three to the primary
 * colour, three to the white colour and one to the light colour.
 */
package ru.telvolin.design.button;

/**
 * Colour ids of the View buttons.
 */
public abstract class ButtonColors {
    /**
     * Each field names a use, not a colour, so check the resource it points to: shadowColor, for
     * instance, resolves to the disabled colour resource.
     */
    public static int shadowColor = R.color.design_button_disabled;
    public static int hoveredColor = R.color.design_button_disabled;
    public static int accentColor = R.color.design_button_disabled;
    public static int disabledColor = R.color.design_button_white;
    public static int labelColor = R.color.design_button_white;
    public static int hintColor = R.color.design_button_primary;
    public static int pressedColor = R.color.design_button_dark;
    public static int iconColor = R.color.design_button_dark;
    public static int primaryColor = R.color.design_button_primary;
    public static int focusedColor = R.color.design_button_dark;
    public static int surfaceColor = R.color.design_button_primary;
    public static int borderColor = R.color.design_button_dark;
    public static int rippleColor = R.color.design_button_light;
    public static int secondaryColor = R.color.design_button_white;
}
