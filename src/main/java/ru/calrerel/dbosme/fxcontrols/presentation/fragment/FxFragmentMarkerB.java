/*
 * Declares an empty abstract class; it holds no state or behaviour.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment;

public abstract class FxFragmentMarkerB {
}
