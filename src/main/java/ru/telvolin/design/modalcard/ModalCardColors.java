package ru.telvolin.design.modalcard;

/**
 * Text colours of the wheel: the selected item and the others.
 */
public abstract class ModalCardColors {
    public static int modalCardColorPrimary = R.color.design_wheel_text_primary;

    public static int modalCardColorSecondary = R.color.design_wheel_text_secondary;
}
