/*
 * Opens a selection screen for a payment field and later reads back what was picked.
 * navigateToSelection packs every option into one Bundle and passes it to the host listener with a
 * NavigationType. The two check methods fetch a stored result from the same listener, through
 * SelectAccountResultContract or SelectValueResultContract, and hand it to a callback. The class
 * is open, so subclasses can override any of these steps.
 */
package ru.calrerel.dbosme.navigation.payment_create

import android.os.Bundle

import androidx.fragment.app.Fragment

import java.util.ArrayList

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.select.SelectAccountResultContract
import ru.calrerel.dbosme.navigation.select.SelectValueResultContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType

/**
 * Implementation of [IFieldSelectionNavigator] for using it in a [Fragment].
 */
open class FieldSelectionNavigator(
  fragment: Fragment
) : BaseNavigator(), IFieldSelectionNavigator {

  /**
   * Resolved once at construction, so the fragment must be attached to a context that implements
   * OnNavigationListener, or the cast throws.
   */
  private val onNavigationListener = fragment.context as OnNavigationListener

  override fun navigateToSelection(
    selectionType: SelectionType,
    selectableList: ArrayList<Selectable>?,
    title: String?,
    selectedItemId: String?,
    selectableType: SelectableType?,
    paymentSource: PaymentSourceTag?,
    notSkipIfZero: Boolean,
    hintText: String?,
    searchQuery: String?,
  ) {
    val arguments = Bundle().apply {
      putParcelableArrayList("intent.extra.SELECTABLE_LIST", selectableList)
      putParcelable("intent.extra.SELECTION_TYPE", selectionType)
      putString("intent.extra.TITLE", title)
      putString("intent.extra.SELECT_POSITION", selectedItemId)
      putParcelable("intent.extra.SELECTABLE_TYPE", selectableType)
      // Search is enabled only by a hint: hintText "Find" gives HAS_SEARCH true, while a
      // searchQuery with a null hint gives false.
      putBoolean("intent.extra.HAS_SEARCH", hintText != null)
      putBoolean("intent.extra.NOT_SKIP_IF_ZERO", notSkipIfZero)
      putString("intent.extra.SEARCH_HINT", hintText)
      putString("intent.extra.SEARCH_QUERY", searchQuery)
      putParcelable("intent.extra.PAYMENT_SOURCE", paymentSource)
    }
    // The choice rests only on null. An empty list still picks SELECT, and only a null list picks
    // LOADING_SELECT.
    val navigationType =
      if (selectableList != null) NavigationType.SELECT
      else NavigationType.LOADING_SELECT
    onNavigationListener.onNavigation(navigationType, arguments)
  }

  override fun checkAccountSelectionResult(function: (Int) -> Unit) {
    // The callback runs only when the listener returns a non-null account result, and gets that
    // Int as its argument.
    onNavigationListener.getContractResult(SelectAccountResultContract)?.let(function)
  }

  override fun checkValueSelectionResult(function: (SelectionType, String) -> Unit) {
    // The stored pair is split into the selection type and the chosen value. With no result, the
    // method returns without calling function.
    val (selectionType, selectedValue) = onNavigationListener.getContractResult(SelectValueResultContract) ?: return
    function(selectionType, selectedValue)
  }
}
