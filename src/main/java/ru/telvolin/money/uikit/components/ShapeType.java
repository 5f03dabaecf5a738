/*
 * Enumerates two shapes, Rectangle and Circle, in that ordinal order.
 */
package ru.telvolin.money.uikit.components;

public enum ShapeType {
    Rectangle,
    Circle
}
