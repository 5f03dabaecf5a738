/*
 * Declares an empty interface with no methods of its own.
 */
package ru.telvolin.money.uikit.base;

public interface ImageLoader {
}
