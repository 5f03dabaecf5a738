/*
 * Thrown by a mock to make the handler rerun the call on the real object.
 */
package ru.calrerel.dbosme.mocks

object MockDisabledException : Exception()
