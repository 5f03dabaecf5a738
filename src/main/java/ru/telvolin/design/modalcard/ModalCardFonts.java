package ru.telvolin.design.modalcard;

/**
 * Font of the wheel items.
 */
public abstract class ModalCardFonts {
    public static int bold = R.font.design_wheel_bold;
}
