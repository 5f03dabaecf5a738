/*
 * Declares an abstract class that has no members of its own.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator;

public abstract class InputValidator {
}
