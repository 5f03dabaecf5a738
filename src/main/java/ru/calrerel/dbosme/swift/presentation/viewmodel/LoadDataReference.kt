/*
 * Binds loadData of one SwiftRecipientViewModel to a no-argument callable, so callers can invoke
 * it later.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import kotlin.jvm.internal.FunctionReference

internal class LoadDataReference(receiver: SwiftRecipientViewModel) :
    FunctionReference(0, receiver, SwiftRecipientViewModel::class.java, "loadData", "loadData()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (receiver as SwiftRecipientViewModel).loadData()
    }
}
