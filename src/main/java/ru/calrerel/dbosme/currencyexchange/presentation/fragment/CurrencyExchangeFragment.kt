/*
 * Hosts the currency exchange screen. A Compose view draws the view model's state and sends user
 * input back to it as interactions. One-shot events from the view model become navigation, bottom
 * sheets and modal cards. Confirmation cards report button presses back as interactions. The
 * market quote card follows a countdown LiveData, rewriting its text on each tick and switching to
 * a retry layout at zero. Between onResume and onPause, a network-available callback from the
 * hosting activity triggers a reload.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.time.Duration.Companion.seconds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.ButtonStyle2
import ru.telvolin.design.ModalCard
import ru.telvolin.design.dismissModalCard
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.currencyexchange.presentation.model.FxMode
import ru.calrerel.dbosme.currencyexchange.presentation.model.Quote
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.ui.CurrencyExchangeScreen
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

/**
 * As the OnAccountSelectedListener, an account chosen elsewhere is forwarded to the view model as
 * an OnAccountSelected interaction, tagged with its transaction type.
 */
internal class CurrencyExchangeFragment : Fragment(), OnAccountSelectedListener {

  private val viewModel: CurrencyExchangeViewModel by viewModel()
  /**
   * Both navigators are resolved lazily through Koin, with this fragment passed as the definition
   * parameter.
   */
  private val navigator: ICurrencyExchangeNavigator by inject { parametersOf(this) }
  private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }

  /**
   * Set only when the attaching context implements NetworkAvailableSubscriber; otherwise it stays
   * null and the resume and pause calls do nothing.
   */
  private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

  override fun onAccountSelected(type: TransactionType, accountId: String) {
    viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnAccountSelected(type, accountId))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    if (context is NetworkAvailableSubscriber) {
      networkAvailableSubscriber = context
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Edge-to-edge and adjust-pan input modes are applied on every view creation, before the
    // ComposeView is built.
    with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
    AlternativeInputModeManager.useAdjustPanSoftInputMode(this)

    return ComposeView(requireContext()).apply {
      // The composition is disposed with the view tree's lifecycle, so it is torn down with the
      // fragment view and rebuilt when the view is recreated.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          Surface(
            color = MaterialTheme.colors.colorNeutral800
          ) {
            // Seeding observeAsState with viewModel.state lets the first frame show the current
            // state before the LiveData emits.
            val state by viewModel.stateLiveData.observeAsState(viewModel.state)

            CurrencyExchangeScreen(
              state,
              viewModel::onInteract,
              modifier = Modifier.fillMaxSize()
            )
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Events are bound to viewLifecycleOwner, so delivery stops when the view is destroyed and
    // resumes on a new view.
    viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    // Returning from the result screen asks the view model to load again.
    navigator.onCloseResultScreen {
      viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnRetryLoading)
    }
  }

  override fun onResume() {
    super.onResume()
    // The same subscribeConnection instance is passed here and in onPause, so the unsubscribe
    // matches what was subscribed.
    networkAvailableSubscriber?.subscribe(subscribeConnection)
  }

  override fun onPause() {
    super.onPause()
    networkAvailableSubscriber?.unSubscribe(subscribeConnection)
  }

  private fun call(uri: String) {
    navigator.navigateToPhoneCall(requireContext(), uri)
  }

  private fun renderEvent(event: CurrencyExchangeViewModel.Event) {
    when (event) {
      is CurrencyExchangeViewModel.Event.NavigateToAccountsSheet -> {
        navigateToAccountsSheet(event.transactionType, event.accounts)
      }
      CurrencyExchangeViewModel.Event.NavigateToHistory -> {
        navigator.navigateToHistory()
      }
      is CurrencyExchangeViewModel.Event.NavigateToCurrencyExchangeUnavailableSheet -> {
        // A null message from the view model falls back to the default apology string.
        navigateToCurrencyExchangeUnavailableSheet(
          event.message ?: getString(R.string.currency_exchange_unavailable_sorry)
        )
      }
      is CurrencyExchangeViewModel.Event.NavigateToConfirmSheet -> {
        navigateToConfirmSheet(event.quote, event.liveTimeLiveData)
      }
      is CurrencyExchangeViewModel.Event.NavigateToConfirmLimitOrderSheet -> {
        navigateToConfirmLimitOrderSheet(
          event.amountWithCurrency, event.transactionType, event.forced
        )
      }
      is CurrencyExchangeViewModel.Event.ShowTip -> {
        showTip(event.transactionType)
      }
      is CurrencyExchangeViewModel.Event.NavigateToPhone -> {
        // There are three outcomes. If CALL_PHONE is already granted, the app dials at once. If a
        // rationale should be shown, a settings dialog appears with the denial text. Otherwise the
        // permission is requested, and its callback dials viewModel.phoneUri rather than this
        // event's URI.
        val launcher = requestPermissionLauncher
        val denyMessage = getString(FrameworkR.string.framework_permission_denied_message)
        when {
          ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CALL_PHONE
          ) == PackageManager.PERMISSION_GRANTED -> {
            call(event.phoneUri)
          }
          ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.CALL_PHONE
          ) -> {
            showPermissionSettingsDialog(
              this, this,
              denyMessage
            )
          }
          else -> {
            launcher.launch(Manifest.permission.CALL_PHONE)
          }
        }
      }
      is CurrencyExchangeViewModel.Event.NavigateToResultScreen -> {
        navigator.navigateToResult(event.ui)
      }
      is CurrencyExchangeViewModel.Event.ShowOnboarding -> {
        onboardingNavigator.navigateToOnboarding(event.data, event.list)
      }
    }
  }

  private fun navigateToAccountsSheet(type: TransactionType, accounts: List<Account>) {
    // Sheets are shown on childFragmentManager, while modal cards go on parentFragmentManager.
    AccountsSheetFragment.newInstance(type, accounts).show(
      childFragmentManager,
      AccountsSheetFragment.TAG
    )
  }

  private fun navigateToCurrencyExchangeUnavailableSheet(message: String) {
    val dialog = ModalCard.ModalCardBuilder(
      drawable = resources.getDrawable(
        FrameworkR.drawable.ic_info_squircle_medium,
        context?.theme
      ),
      title = getString(R.string.currency_exchange_can_not_exchange_now),
      message = message,
      primaryButtonText = getString(R.string.currency_exchange_got_it),
      primaryButtonClickListener = { dismissModalCard(this) }
    ).build()

    dialog.show(parentFragmentManager, ModalCard.TAG)
  }

  private fun navigateToConfirmSheet(quote: Quote, liveTimeLiveData: LiveData<Int>) {
    // The stub message is replaced by the first countdown tick. Each button and the cancel action
    // sends OnConfirmationSheetDismiss first. Confirm then sends a MARKET confirmation, while
    // cancel and the cancel action request a forced re-quote.
    val dialog = ModalCard.ModalCardBuilder(
      title = getString(R.string.currency_exchange_confirm_transaction),
      message = getString(R.string.currency_exchange_quote_stub),
      primaryButtonText = getString(R.string.currency_exchange_confirm),
      primaryButtonClickListener = { // positive action
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmationSheetDismiss)
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmClicked(FxMode.MARKET))
        dismissModalCard(this)
      },
      cancelButtonText = getString(R.string.currency_exchange_cancel),
      cancelButtonClickListener = { // negative action
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmationSheetDismiss)
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnForceRetryRequestQuote)
        dismissModalCard(this)
      },
      cancelAction = {
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmationSheetDismiss)
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnForceRetryRequestQuote)
      }
    ).build()

    // observeForever is not tied to a lifecycle, so the observer removes itself when the dialog's
    // view owner becomes null. Whenever a view owner exists, the countdown is observed against
    // that owner, so ticks stop with the dialog's view.
    dialog.viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {

      override fun onChanged(lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner == null) {
          // when dialog is dismissed
          dialog.viewLifecycleOwnerLiveData.removeObserver(this)
        } else {
          liveTimeLiveData.observe(lifecycleOwner, object : Observer<Int> {

            override fun onChanged(liveTime: Int) {
              // At zero, the observer detaches so no later tick overwrites the expired layout. The
              // icon becomes a warning, the cancel button is hidden and the primary button turns
              // into a secondary retry button.
              if (liveTime == 0) {
                liveTimeLiveData.removeObserver(this)
                dialog.setIcon(
                  resources.getDrawable(
                    FrameworkR.drawable.ic_warning_squircle_medium,
                    context?.theme
                  )
                )
                dialog.cancelButton?.visibility = View.GONE
                dialog.actionButton?.buttonText = getString(R.string.currency_exchange_retry)
                dialog.actionButton?.buttonType = ButtonStyle2.SECONDARY
                dialog.titleView
                  ?.text = getString(R.string.currency_exchange_quote_is_obsolete)
                dialog.subtitleView?.text = getString(R.string.currency_exchange_retry_reason)
              } else {
                // Each tick rebuilds the subtitle from an HTML format string with the quote's buy
                // and sell amounts, price, denominator symbol and the remaining time. For example,
                // a tick of 75 is passed to DateUtil as a 75-second Duration to be formatted as
                // minutes and seconds.
                dialog.subtitleView?.text = HtmlCompat.fromHtml(
                  getString(
                    R.string.currency_exchange_you_are_buying_with_lifetime,
                    quote.info?.buyQuoteQtyWithCurrency,
                    quote.info?.sellQuoteQtyWithCurrency,
                    quote.info?.secPriceWithCurrency,
                    quote.info?.rate?.currencyDenominator?.symbol,
                    with(DateUtil) { liveTime.seconds.formatAsMinutesAndSeconds() }
                  ),
                  HtmlCompat.FROM_HTML_MODE_COMPACT
                )
              }
            }
          })
        }
      }
    })

    // The card is shown only after the observers are attached, so the view owner's first emission
    // is caught.
    dialog.show(parentFragmentManager, ModalCard.TAG)
  }

  private fun navigateToConfirmLimitOrderSheet(
    amountWithCurrency: String,
    type: TransactionType,
    forced: Boolean
  ) {
    // BUY selects the buy wording; any other transaction type gets the sell wording.
    val descriptionText = if (type == TransactionType.BUY) {
      R.string.currency_exchange_exchange_you_are_make_limit_order_to_buy
    } else {
      R.string.currency_exchange_exchange_you_are_make_limit_order_to_sell
    }

    ModalCard.ModalCardBuilder(
      title = getString(R.string.currency_exchange_confirm_order),
      message = getString(descriptionText, amountWithCurrency),
      primaryButtonText = getString(R.string.currency_exchange_confirm),
      primaryButtonClickListener = { // positive action
        viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmationSheetDismiss)
        viewModel.onInteract(
          CurrencyExchangeViewModel.Interaction.OnConfirmClicked(
            fxMode = if (forced) FxMode.FORCED_LIMIT_ORDER else FxMode.LIMIT_ORDER
          )
        )
        dismissModalCard(this)
      },
      cancelButtonText = getString(R.string.currency_exchange_cancel),
      cancelButtonClickListener = {
        onLimitOrderCancelled(forced)
        dismissModalCard(this)
      },
      cancelAction = { onLimitOrderCancelled(forced) }
    ).build().show(parentFragmentManager, ModalCard.TAG)
  }

  /**
   * This is shared by the cancel button and the cancel action. It always reports the dismissal and
   * requests a forced re-quote only for forced orders.
   */
  private fun onLimitOrderCancelled(forced: Boolean) {
    viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnConfirmationSheetDismiss)
    if (forced) {
      viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnForceRetryRequestQuote)
    }
  }

  private fun showTip(type: TransactionType) {
    TipBottomSheetDialogFragment.newInstance(type).show(
      childFragmentManager,
      TipBottomSheetDialogFragment.TAG
    )
  }

  /**
   * Held as a single val so subscribe and unSubscribe receive the same function reference.
   */
  private val subscribeConnection: () -> Unit = {
    viewModel.onInteract(CurrencyExchangeViewModel.Interaction.OnRetryLoading)
  }

  // PHONE SERVICE
  private val requestPermissionLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
      if (isGranted) {
        // The launcher is registered as a property initializer, before the fragment is created, as
        // registerForActivityResult requires. On a grant it dials the URI kept in the view model;
        // a denial or a null URI does nothing.
        viewModel.phoneUri?.let { call(it) }
      }
    }
}
