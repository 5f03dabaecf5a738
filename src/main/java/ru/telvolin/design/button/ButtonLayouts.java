/*
 * Holds three button layout ids in public static fields: a card icon button, a frame button and a
 * linear button.
 */
package ru.telvolin.design.button;

/**
 * Layouts inflated by the button bindings.
 */
public abstract class ButtonLayouts {
    public static int cardIconButtonLayout = R.layout.design_card_icon_button;
    public static int frameButtonLayout = R.layout.design_frame_button;
    public static int linearButtonLayout = R.layout.design_linear_button;
}
