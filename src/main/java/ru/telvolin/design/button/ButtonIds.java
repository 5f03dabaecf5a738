/*
 * Holds the ids of the button's icon, title, card, loader and label views; overlayId is the one
 * that names the loader view.
 */
package ru.telvolin.design.button;

/**
 * View ids read by the button bindings.
 */
public abstract class ButtonIds {
    public static int iconId = R.id.design_button_icon;
    public static int titleId = R.id.design_button_title;
    public static int cardId = R.id.design_button_card;
    public static int overlayId = R.id.design_button_loader;
    public static int labelId = R.id.design_button_label;
}
