/*
 * A Fragment that shows an account's requisites screen in Compose, hosted in a ComposeView. The
 * arguments bundle built by getStartBundle supplies the view model's constructor parameters
 * (account number, screen type, currency) and two flags that are read lazily. The screen type
 * decides the app bar title, the list header and which analytics event each action sends. View
 * model events are observed once the view exists and are turned into share actions or dialogs by
 * renderEvent, while a network-availability callback is active only between onResume and onPause.
 * The QR block writes its bitmap to a PNG file and shares it with text through a system chooser.
 */
package ru.calrerel.dbosme.requisites.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.FieldCell
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.shareFile
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.requisites.R
import ru.calrerel.dbosme.requisites.analytics.AnalyticsConstants
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.requisites.viewmodel.QrModel
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesAccountViewModel
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesEvent
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesItem
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * RequisitesStateContent and RequisitesScreenContent get this fragment as a parameter and call
 * back into its internal members: viewModel, isTaxBox, QrContent, requisitesContent and the
 * analytics senders.
 */
class RequisitesFragment : Fragment() {

    companion object {
        private const val BITMAP_NAME = "QrRequisites.png"

        private const val INTENT_EXTRA_ACCOUNT_NUMBER = "intent.extra.ACCOUNT_NUMBER"
        private const val INTENT_EXTRA_ACCOUNT_CLOSED = "intent.extra.ACCOUNT_CLOSED"
        private const val INTENT_EXTRA_REQUISITES_CURRENCY = "intent.extra.requisites.CURRENCY"
        private const val INTENT_EXTRA_IS_TAX_BOX = "intent.extra.TAX_BOX"

        /**
         * Writes every argument under the keys that the pull* readers below use. The currency is
         * stored even when it is null, but pullCurrency calls requireNotNull, so a null currency
         * makes the first access to viewModel throw IllegalArgumentException. accountType may be
         * null; then the VED analytics events get an empty string in its place.
         */
        fun getStartBundle(
            accountNumber: String,
            screenType: RequisitesScreenType,
            isAccountClosed: Boolean = false,
            isTaxBoxRequisites: Boolean = false,
            currency: CurrencyCode?,
            accountType: AccountTypeCode?
        ) = Bundle().apply {
            putString(INTENT_EXTRA_ACCOUNT_NUMBER, accountNumber)
            putParcelable(INTENT_EXTRA_REQUISITES_SCREEN_TYPE, screenType)
            putBoolean(INTENT_EXTRA_ACCOUNT_CLOSED, isAccountClosed)
            putBoolean(INTENT_EXTRA_IS_TAX_BOX, isTaxBoxRequisites)
            putParcelable(INTENT_EXTRA_REQUISITES_CURRENCY, currency)
            putParcelable(INTENT_EXTRA_REQUISITES_ACCOUNT_TYPE, accountType)
        }
        private const val INTENT_EXTRA_REQUISITES_SCREEN_TYPE = "intent.extra.requisites.SCREEN_TYPE"
        private const val INTENT_EXTRA_REQUISITES_ACCOUNT_TYPE = "intent.extra.requisites.ACCOUNT_TYPE"
    }

    /**
     * Stays null unless the host context implements the interface. In that case the onResume and
     * onPause calls become no-ops and the view model never hears that the network is back.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    /**
     * Subscribes and unsubscribes with the same lambda instance, so the unsubscribe can match the
     * earlier subscription. Because the pair sits in onResume and onPause, callbacks arrive only
     * while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    /**
     * Built when the fragment is constructed, but it reads viewModel only when it runs. Creating
     * this lambda therefore does not create the view model.
     */
    private val subscribeConnection = {
        viewModel.onInternetAvailable()
    }

    /**
     * The Koin parameters are positional, so their order (account number, screen type, currency)
     * must match the order the view model's definition expects. The view model is created on first
     * access, and the arguments must be set by then.
     */
    internal val viewModel by viewModel<RequisitesAccountViewModel> {
        parametersOf(pullAccountNumberFromExtra(), pullScreenType(), pullCurrency())
    }
    internal val navigator by inject<IBaseNavigator>()
    private val analyticsSender by inject<IAnalyticsSender>()

    /**
     * Bundle.getBoolean already returns false for a missing key, and the elvis covers a fragment
     * with no arguments. The value is read once and cached by lazy.
     */
    private val isClosedAccount: Boolean by lazy {
        arguments?.getBoolean(INTENT_EXTRA_ACCOUNT_CLOSED)
            ?: false
    }
    internal val isTaxBox: Boolean by lazy {
        arguments?.getBoolean(INTENT_EXTRA_IS_TAX_BOX)
            ?: false
    }

    /**
     * The status bar colour is switched before the view is built.
     * DisposeOnViewTreeLifecycleDestroyed keeps the composition alive until the view tree's
     * lifecycle owner is destroyed, rather than disposing it when the view is detached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(StatusBarColorManager) {
            this@RequisitesFragment.useAlternativeColorStatusBar()
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    RequisitesStateContent(this@RequisitesFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // renderEvent never runs against a view that is gone. Because this observer is added in
        // onViewCreated, each recreated view gets its own observer.
        viewModel.eventLiveData.observe(viewLifecycleOwner, Observer(::renderEvent))
    }

    /**
     * Wraps the requisites content in a Scaffold whose top bar is AppBar. The tax-box flag is
     * passed through to RequisitesScreenContent unchanged.
     */
    @Composable
    internal fun RequisitesScreen(state: RequisitesAccountViewModel.ViewState, isTaxBoxRequisites: Boolean) {
        Scaffold(topBar = {
            AppBar()
        }) {
            RequisitesScreenContent(state, isTaxBoxRequisites, this@RequisitesFragment)
        }
    }

    /**
     * The title resource comes from getTitle. The back icon sends the press to the host activity's
     * onBackPressed instead of popping a back stack directly.
     */
    @Composable
    private fun AppBar() {
        TopAppBar(
            title = {
                Text(
                    text = stringResource(getTitle()),
                    style = MaterialTheme.typography.title_S_20_Medium,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { requireActivity().onBackPressed() }
                ) {
                    Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    /**
     * weight(1f) lets the title take all the width the fixed 24 dp share icon leaves free. A long
     * title therefore wraps inside its own space and never pushes the icon off the row, with a 4
     * dp gap before the icon.
     */
    @Composable
    private fun HeaderRow(title: String, paddingValues: PaddingValues = PaddingValues(), onIconClick: () -> Unit) {
        Row(
            modifier = Modifier
                .padding(paddingValues),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.title_S_20_Bold,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp)
            )
            IconButton(
                modifier = Modifier
                    .size(24.dp),
                onClick = onIconClick
            ) {
                Icon(painter = painterResource(R.drawable.ic_share), contentDescription = null)
            }
        }
    }

    /**
     * Shows the QR block: a header with a share icon, a description, the bitmap and the account
     * number field. On a share click the text depends on the list. For example, with a non-null
     * list the text comes from combineRequisitesShareText; with list == null it falls back to
     * combineQrShareText for the model. The QR-share analytics event is sent after the chooser is
     * launched.
     */
    @Composable
    internal fun QrContent(model: QrModel, list: List<RequisitesItem>?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
        ) {
            HeaderRow(
                title = stringResource(id = model.title),
                onIconClick = {
                    shareTextAndBitmap(
                        model.bitmap,
                        list?.let { viewModel.combineRequisitesShareText(requireContext(), it) } ?: viewModel.combineQrShareText(requireContext(), model)
                    )
                    sendAnalyticsShareQr()
                }
            )
            Text(
                text = stringResource(id = model.description),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            // The bitmap is drawn centred, with a 1 dp neutral border that has 16 dp rounded
            // corners, 24 dp below the description and 26 dp above the account field.
            Image(
                bitmap = model.bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 26.dp)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, MaterialTheme.colors.colorNeutral600, RoundedCornerShape(16.dp))
            )
            FieldCell(stringResource(id = model.accountNumberField.title), model.accountNumberField.value)
        }
    }

    /**
     * This is not a composable. It adds entries to the caller's LazyListScope: one header item,
     * then one FieldCell per requisite in list order. An empty list leaves only the header.
     */
    internal fun requisitesContent(
        lazyListScope: LazyListScope,
        list: List<RequisitesItem>
    ) {
        lazyListScope.item {
            // The header takes one of three forms. For CURRENCY it is a HeaderRow with a share
            // icon. Otherwise it is plain text, with 8 dp top padding for a tax box or 22 dp for
            // any other account.
            if (pullScreenType() == RequisitesScreenType.CURRENCY) {
                HeaderRow(
                    paddingValues = PaddingValues(top = 22.dp, bottom = 8.dp),
                    title = stringResource(getHeaderText()),
                    onIconClick = {
                        sendRequisitesShareAnalytics()
                    }
                )
            } else {
                if (isTaxBox) {
                    Text(
                        text = stringResource(getHeaderText()),
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.title_S_20_Bold,
                    )
                } else {
                    Text(
                        text = stringResource(getHeaderText()),
                        modifier = Modifier
                            .padding(top = 22.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.title_S_20_Bold,
                    )
                }
            }
        }

        // Each RequisitesItem supplies a string resource id for the label and a ready value
        // string.
        lazyListScope.items(list) { item ->
            FieldCell(stringResource(id = item.title), value = item.value)
        }
    }

    /**
     * DEPOSIT or a missing screen type gives the deposit title. REQUISITES, CURRENCY and
     * DEPOSIT_ACCOUNT_REQUISITES share the generic title. Listing null as a branch keeps the when
     * exhaustive for the exhaustive helper.
     */
    @StringRes
    private fun getTitle(): Int = when (pullScreenType()) {
        RequisitesScreenType.DEPOSIT -> R.string.requisites_title_deposit
        RequisitesScreenType.REQUISITES,
        RequisitesScreenType.CURRENCY,
        RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES -> R.string.requisites_title
        null -> R.string.requisites_title_deposit
    }.exhaustive

    /**
     * Only CURRENCY gets its own header. Every other type, including null, uses the generic
     * requisites header.
     */
    @StringRes
    private fun getHeaderText(): Int {
        return when (pullScreenType()) {
            RequisitesScreenType.CURRENCY -> R.string.requisites_currency_title
            else -> R.string.requisites_requisites_title
        }
    }

    /**
     * The bundle is read again on every call instead of being cached. It returns null when there
     * are no arguments or no screen type was stored.
     */
    private fun pullScreenType(): RequisitesScreenType? {
        return arguments?.let {
            BundleCompat.getParcelable(it, INTENT_EXTRA_REQUISITES_SCREEN_TYPE, RequisitesScreenType::class.java)
        }
    }

    /**
     * Throws IllegalArgumentException when there are no arguments or the stored currency is null,
     * because requireNotNull rejects both.
     */
    private fun pullCurrency(): CurrencyCode {
        return requireNotNull(arguments?.let {
            BundleCompat.getParcelable(it, INTENT_EXTRA_REQUISITES_CURRENCY, CurrencyCode::class.java)
        })
    }

    private fun pullAccountType(): AccountTypeCode? {
        return arguments?.let {
            BundleCompat.getParcelable(it, INTENT_EXTRA_REQUISITES_ACCOUNT_TYPE, AccountTypeCode::class.java)
        }
    }

    /**
     * Returns an empty string when the account number is absent, so the view model always gets a
     * non-null String.
     */
    private fun pullAccountNumberFromExtra(): String {
        return arguments?.getString(INTENT_EXTRA_ACCOUNT_NUMBER) ?: ""
    }

    /**
     * Maps each view model event to an action. The exhaustive when makes a new event type a
     * compile error here. ShareFile goes to the imported shareFile extension on the activity, not
     * to this fragment's private shareFile. The general-error dialog has only a close button, and
     * that button has no action.
     */
    internal fun renderEvent(event: RequisitesEvent) {
        when (event) {
            RequisitesEvent.AnalyticsRequisitesShown -> sendAnalyticsShowScreen()
            is RequisitesEvent.ShareFile -> requireActivity().shareFile(event.file)
            RequisitesEvent.LoadingFile.NetworkError -> DialogUtils.showNetworkDialog(requireContext())
            RequisitesEvent.LoadingFile.GeneralError -> DialogUtils.showDialog(
                requireContext(),
                getString(R.string.requisites_share_error_text),
                positiveBtn = getString(FrameworkR.string.framework_close) to null
            )
        }.exhaustive
    }

    /**
     * A closed account takes priority: it sends one fixed event whatever the screen type is. For
     * CURRENCY the event name is built by AnalyticsConstants.mapVedEvent from a base name and the
     * account type value, or an empty string when there is no account type. A null screen type
     * sends nothing.
     */
    private fun sendAnalyticsShowScreen() {
        if (isClosedAccount) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Закрытый счет_Реквизиты_-_показ"))
        } else {
            when (pullScreenType()) {
                RequisitesScreenType.CURRENCY -> analyticsSender.sendEvent(
                    AnalyticsConstants.mapVedEvent(
                        "ВЭД_Реквизиты_Реквизиты_-_показ ",
                        pullAccountType()?.value ?: emptyString()
                    )
                )

                RequisitesScreenType.DEPOSIT -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Пополнение_Пополнить_-_показ"))
                RequisitesScreenType.REQUISITES -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Реквизиты_Реквизиты_-_показ "))
                RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES -> analyticsSender.sendEvent(AnalyticsEvent("Депозит_Реквизиты_Реквизиты_-_показ "))
                null -> Unit
            }.exhaustive
        }
    }

    /**
     * Runs from the CURRENCY header's share icon. REQUISITES, DEPOSIT and a null screen type all
     * report the same account requisites share event.
     */
    internal fun sendRequisitesShareAnalytics() {
        if (isClosedAccount) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Закрытый счет_Реквизиты_Поделиться Реквизиты_клик"))
        } else {
            when (pullScreenType()) {
                RequisitesScreenType.CURRENCY -> analyticsSender.sendEvent(
                    AnalyticsConstants.mapVedEvent(
                        "ВЭД_Реквизиты_Реквизиты_Поделиться Реквизиты_клик",
                        pullAccountType()?.value ?: emptyString()
                    )
                )

                RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES ->
                    analyticsSender.sendEvent(AnalyticsEvent("Депозит_Реквизиты_Реквизиты_Поделиться Реквизиты_клик"))
                RequisitesScreenType.REQUISITES,
                RequisitesScreenType.DEPOSIT,
                null -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Реквизиты_Реквизиты_Поделиться Реквизиты_клик"))
            }.exhaustive
        }
    }

    /**
     * Only DEPOSIT, DEPOSIT_ACCOUNT_REQUISITES and REQUISITES send a QR share event. CURRENCY and
     * a null type fall into the else branch and send nothing.
     */
    private fun sendAnalyticsShareQr() {
        if (isClosedAccount) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Закрытый счет_Реквизиты_Поделиться QR_клик"))
        } else {
            when (pullScreenType()) {
                RequisitesScreenType.DEPOSIT ->
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Пополнение_Пополнить_Поделиться_клик"))

                RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES -> analyticsSender.sendEvent(AnalyticsEvent("Депозит_Реквизиты_Реквизиты_Поделиться QR_клик"))
                RequisitesScreenType.REQUISITES -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Реквизиты_Реквизиты_Поделиться QR_клик"))
                else -> Unit
            }.exhaustive
        }
    }

    /**
     * CURRENCY goes through mapVedEvent with the account type, as the other VED events do. DEPOSIT
     * and a null screen type fall back to the same event as REQUISITES.
     */
    internal fun sendRequisitesSharePdfAnalytics() {
        if (isClosedAccount) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Закрытый счет_Реквизиты_Поделиться PDF_клик"))
        } else {
            when (pullScreenType()) {
                RequisitesScreenType.CURRENCY -> {
                    analyticsSender.sendEvent(
                        AnalyticsConstants.mapVedEvent(
                            "ВЭД_Реквизиты_Реквизиты_Поделиться PDF_клик",
                            pullAccountType()?.value ?: emptyString()
                        )
                    )
                }
                RequisitesScreenType.REQUISITES -> {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Реквизиты_Реквизиты_Поделиться PDF_клик"))
                }
                RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES -> analyticsSender.sendEvent(AnalyticsEvent("Депозит_Реквизиты_Реквизиты_Поделиться PDF_клик"))
                RequisitesScreenType.DEPOSIT,
                null -> analyticsSender.sendEvent(AnalyticsEvent("Счет_Реквизиты_Реквизиты_Поделиться PDF_клик"))
            }.exhaustive
        }
    }

    private fun shareFile(file: File) {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        val apiVersion = android.os.Build.VERSION.SDK_INT
        val uri = if (apiVersion >= Build.VERSION_CODES.O) {
            FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        val shareIntentBuilder = ShareCompat.IntentBuilder(requireActivity())
        shareIntentBuilder.intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntentBuilder.setStream(uri)
        shareIntentBuilder.setType("*/*")
        shareIntentBuilder.startChooser()
    }

    /**
     * Writes the bitmap as a PNG under a fixed name in the app's external Pictures directory, so
     * each share overwrites the previous file. It then sends that file and the text together in
     * one ACTION_SEND chooser. PNG is lossless, so the quality value 100 has no effect. Any
     * exception, from writing the file to starting the chooser, is only logged, and the user gets
     * no dialog.
     */
    @SuppressLint("SetWorldReadable")
    private fun shareTextAndBitmap(bitmap: Bitmap, text: String) {
        try {
            val cachePath = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), BITMAP_NAME)
            val stream = FileOutputStream(cachePath)
            // The stream is closed in finally, so a failure while compressing still releases the
            // file handle before the outer catch logs it.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            } finally {
                stream.close()
            }
            cachePath.setReadable(true, false)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            val apiVersion = android.os.Build.VERSION.SDK_INT
            // From API 24 a content URI from FileProvider is used, with the authority built from
            // the application package name plus ".provider". Older versions get a direct file URI.
            // FLAG_GRANT_READ_URI_PERMISSION below lets the receiving app open the content URI.
            val uriToFile = if (apiVersion >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(requireContext(), requireActivity().application.packageName + ".provider", cachePath)
            } else {
                Uri.fromFile(cachePath)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToFile)
            shareIntent.type = "image/png"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, getString(FrameworkR.string.framework_share_text)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
