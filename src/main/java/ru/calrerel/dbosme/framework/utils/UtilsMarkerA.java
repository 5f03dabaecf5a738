/*
 * Declares an empty abstract class with no fields or methods.
 */
package ru.calrerel.dbosme.framework.utils;

public abstract class UtilsMarkerA {
}
