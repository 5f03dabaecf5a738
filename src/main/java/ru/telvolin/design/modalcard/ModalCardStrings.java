package ru.telvolin.design.modalcard;

/**
 * Style ids of the modal card: its window animations and its dialog theme.
 */
public abstract class ModalCardStrings {
    public static int modalCardStringA = R.style.DesignModalCardAnimation;

    public static int modalCardStringC = R.style.DesignModalCardTheme;

    public static int windowAnimation = R.style.DesignModalCardAnimation;
}
