/*
 * Two shapes a view can take: OVAL or RECTANGLE.
 */
package ru.telvolin.money.uikit.viewdata;

public enum ShapeType {
   OVAL,
   RECTANGLE
}
