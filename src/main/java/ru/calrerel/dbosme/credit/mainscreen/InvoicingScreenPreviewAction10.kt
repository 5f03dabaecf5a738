/*
 * No-op lambda with no arguments; calling it does nothing.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal val InvoicingScreenPreviewAction10 = {}
