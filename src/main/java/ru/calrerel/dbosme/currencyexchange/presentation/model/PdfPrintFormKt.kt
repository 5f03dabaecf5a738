/*
 * Copies an ExportResult's url and validTo into the presentation PdfPrintForm.
 */
@file:JvmName("PdfPrintFormKt")

package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult

fun ExportResult.toPresentation(): PdfPrintForm = PdfPrintForm(url = url, validTo = validTo)
