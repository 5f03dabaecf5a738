/*
 * Koin module that supplies a new BaseNavigator whenever IBaseNavigator is requested.
 */
package ru.calrerel.dbosme.navigation.di

import org.koin.dsl.module
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

val baseNavigationModule = module {
    factory<IBaseNavigator> { BaseNavigator() }
}
