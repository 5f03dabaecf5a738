/*
 * Holds the modal card's layout id and seven view ids, copied from R when the class is first used.
 * The fields are not final, so callers read them at runtime and any assignment is seen by every
 * reader.
 */
package ru.telvolin.design.modalcard;

/**
 * Layout and view ids of the modal card content.
 */
public abstract class ModalCardLayouts {
    public static int layout = R.layout.design_modal_card;
    public static int container = R.id.design_modal_card_container;
    public static int image = R.id.design_modal_card_image;
    public static int title = R.id.design_modal_card_title;
    public static int message = R.id.design_modal_card_message;
    public static int primaryButton = R.id.design_modal_card_primary;
    public static int secondaryButton = R.id.design_modal_card_secondary;
    public static int cancelButton = R.id.design_modal_card_cancel;
}
