/*
 * Shows a QR error result from a ScreenResultModel carried in the fragment arguments, leaving the
 * rendering to BaseResultFragment. getStartBundle stores the model, resultModel reads it back, and
 * the view model is built from it on first use. The view model's state and analytics streams feed
 * onNewState and onNewEvent.
 */
package ru.calrerel.dbosme.paymentqr.presentation

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel
import ru.calrerel.dbosme.paymentqr.navigation.IQrErrorResultNavigator

internal class QrErrorResultFragment : BaseResultFragment() {
  override fun close() {
    navigator.navigateToStartFeatureDestination()
  }

  private val viewModel: BaseResultViewModel by viewModel { parametersOf(resultModel) }

  private val navigator: IQrErrorResultNavigator by inject { parametersOf(this) }

  /**
   * Read from the arguments on each access; throws IllegalArgumentException when the bundle or
   * model is missing, so the fragment must be started with getStartBundle.
   */
  private val resultModel: ScreenResultModel
    get() = requireNotNull(
      arguments?.let {
        BundleCompat.getParcelable(it, ARG_SCANNER_SCREEN_RESULT_TYPE, ScreenResultModel::class.java)
      }
    )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val stateLiveEvent = viewModel.stateLiveData
    stateLiveEvent.observe(viewLifecycleOwner, ::onNewState)

    val analyticsLiveEvent = viewModel.analyticsLiveData
    analyticsLiveEvent.observe(viewLifecycleOwner, ::onNewEvent)
  }

  /**
   * Returns to the previous screen, unlike close, which goes to the start destination.
   */
  override fun retryRequest() {
    navigator.navigateUp(this)
  }

  override fun onBack(): Boolean = true

  companion object {

    const val ARG_SCANNER_SCREEN_RESULT_TYPE = "arg.scanner.screen.RESULT_TYPE"

    /**
     * Получение стартового [Bundle] для данного фрагмента
     */
    fun getStartBundle(typeResultRequest: ScreenResultModel) =
      Bundle().apply {
        putParcelable(ARG_SCANNER_SCREEN_RESULT_TYPE, typeResultRequest)
      }
  }
}
