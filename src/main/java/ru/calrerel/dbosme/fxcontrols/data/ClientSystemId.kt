/*
 * A single compile-time string constant, inlined wherever it is read.
 */
package ru.calrerel.dbosme.fxcontrols.data

const val CLIENT_SYSTEM_ID = "dbosme"
