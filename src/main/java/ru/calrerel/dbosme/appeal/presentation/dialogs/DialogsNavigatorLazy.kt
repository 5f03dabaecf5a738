/*
 * Resolves the dialogs navigator from Koin only when invoked, so it can serve as a lazy
 * initializer.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator

class DialogsNavigatorLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
                           private val parameters: (() -> ParametersHolder)?) : Function0<IDialogsNavigator> {
  /**
   * The lookup uses the type plus the optional qualifier and parameter supplier, through the
   * callbacks' Koin instance.
   */
  override fun invoke(): IDialogsNavigator = callbacks.getKoin().get(IDialogsNavigator::class, qualifier, parameters)
}
