/*
 * Holds one attribute resource id in a mutable public static int.
 */
package ru.telvolin.money.uikit;

public abstract class UikitAttrIds {
	public static int attrId = 2130968870;
}
