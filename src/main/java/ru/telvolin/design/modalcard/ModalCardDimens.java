package ru.telvolin.design.modalcard;

/**
 * Wheel item heights by distance from the selected item (D selected, A next, C second, E third)
 * and the selected item's vertical margin (B).
 */
public abstract class ModalCardDimens {
    public static int modalCardDimenA = R.dimen.design_wheel_item_near;

    public static int modalCardDimenB = R.dimen.design_wheel_selected_margin;

    public static int modalCardDimenC = R.dimen.design_wheel_item_middle;

    public static int modalCardDimenD = R.dimen.design_wheel_item_selected;

    public static int modalCardDimenE = R.dimen.design_wheel_item_far;
}
