/*
 * Shared callback that takes a TextFieldValue; every call ignores the value and does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object SwiftCodeLambda : Function1<TextFieldValue, Unit>, Lambda<Unit>(1) {
    override fun invoke(nextSwiftCode: TextFieldValue) {}
}
