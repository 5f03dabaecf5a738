/*
 * Child view ids that GdocsBinding.bind looks up, in order: text view, container, progress bar,
 * web view.
 */
package ru.telvolin.money.components.chat.renderer.gdocs;

public abstract class GdocsViewIds {
	public static int textViewId = 2131364226;
	public static int layoutId = 2131364228;
	public static int progressBarId = 2131364229;
	public static int webViewId = 2131364230;
}
