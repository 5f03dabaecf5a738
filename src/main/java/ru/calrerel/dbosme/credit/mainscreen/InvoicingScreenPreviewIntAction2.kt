/*
 * No-op lambda that takes an Int and ignores it.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal val InvoicingScreenPreviewIntAction2 = { _: Int -> }
