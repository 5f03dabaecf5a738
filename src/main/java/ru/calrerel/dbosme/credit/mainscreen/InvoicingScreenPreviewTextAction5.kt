/*
 * No-op lambda that accepts a String and discards it.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal val InvoicingScreenPreviewTextAction5 = { _: String -> }
