/*
 * Abstract base class with no members, so it adds no state or behaviour.
 */
package ru.calrerel.dbosme.antifraud.gib;

public abstract class GibSessionBase {
}
