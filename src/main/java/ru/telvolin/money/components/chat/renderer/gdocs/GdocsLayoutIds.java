/*
 * Holds the layout resource id that GdocsBinding.inflate passes to LayoutInflater.inflate.
 */
package ru.telvolin.money.components.chat.renderer.gdocs;

public abstract class GdocsLayoutIds {
    public static int layoutId = 2131558670;
}
