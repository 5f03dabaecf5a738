/*
 * Supplies the SmsRetrieve dependency lazily from the Koin container of the given component.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.calrerel.dbosme.smsretrieve.SmsRetrieve

/**
 * The lookup happens only when invoke is called, not at construction.
 */
class SpecialSmsRetrieveInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SmsRetrieve> {
    override fun invoke(): SmsRetrieve {
        // Every invoke repeats the lookup with the same qualifier and parameters, and it fails if
        // no matching definition is registered.
        return callbacks.getKoin().get(clazz = SmsRetrieve::class, qualifier = qualifier, parameters = parameters)
    }
}
