/*
 * A singleton error callback that ignores whatever error it receives.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal object OnBlockClickedHandler : (BaseStateViewModel.Error) -> Unit {
  override fun invoke(error: BaseStateViewModel.Error) {
  }
}
