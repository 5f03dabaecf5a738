/*
 * Registers one shared AnalyticsSender as IAnalyticsSender, with both constructor arguments
 * resolved by Koin.
 */
package ru.calrerel.dbosme.analytics.di

import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.AnalyticsSender
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

val analyticsModule = module {
    single<IAnalyticsSender> { AnalyticsSender(get(), get()) }
}
