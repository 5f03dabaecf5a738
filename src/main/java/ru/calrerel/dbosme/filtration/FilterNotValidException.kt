/*
 * Exception with no message, which FilterRepository declares for rejected filter lists.
 */
package ru.calrerel.dbosme.filtration

class FilterNotValidException : Exception()
