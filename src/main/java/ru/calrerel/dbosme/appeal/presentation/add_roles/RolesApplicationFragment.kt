/*
 * Renders a form from an AddInfoResponse passed in the fragment arguments: a Cancel/Send header,
 * the application name and description, a tappable document card, a free-text field, the list of
 * attached files and an attach button. The fragment keeps no form state of its own except the
 * typed text. It renders whatever ViewState the view model publishes through stateLiveData and
 * forwards every user action to the view model. One-shot results come back through eventLiveData
 * into handleEvent, which navigates, shares a file or shows a toast. Attaching runs in a fixed
 * order: button, then permission request, then the multi-document picker, then
 * viewModel.addAttachment.
 */
package ru.calrerel.dbosme.appeal.presentation.add_roles

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.icons.IconResources
import ru.telvolin.design.Toast2.InfoToastBuilder
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.appeal.data.model.AddInfoResponse
import ru.calrerel.dbosme.appeal.navigation.IRolesNavigator
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral200
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.tertiary
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_SemiBold
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.shareFile

/**
 * Must be created with the bundle from getStartBundle, because the view model is built from that
 * argument.
 */
class RolesApplicationFragment : Fragment() {

    /**
     * The view model is created lazily on first access, with the AddInfoResponse read from the
     * arguments as its parameter. That first access happens in onCreateView, so arguments missing
     * there make getAddInfo throw before any UI is shown.
     */
    private val viewModel by viewModel<RolesApplicationViewModel> { parametersOf(getAddInfo()) }

    /**
     * The navigator receives this fragment as its injection parameter, and some calls below also
     * pass the fragment explicitly.
     */
    private val navigator by inject<IRolesNavigator> { parametersOf(this) }

    // Opens the document picker when granted; offers the app settings when the permission was permanently denied.
    private val permissionsResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.forEach {
            // Only the READ_EXTERNAL_STORAGE entry is acted on; any other key in the result map is
            // ignored.
            when (it.key) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    // On API 33 (TIRAMISU) and above, the grant result is ignored and the picker
                    // opens anyway. OpenMultipleDocuments goes through the system document UI,
                    // which does not depend on this permission.
                    if (it.value || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getDoc.launch(arrayOf("*/*"))
                    } else {
                        // After a denial, a false rationale flag means the system will not show
                        // the request again, so the only route left is the app settings dialog. A
                        // denial that still allows a rationale does nothing here, and the user can
                        // tap attach again.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showAlertDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Both launchers are registered in field initializers, so registration happens before the
     * fragment is created, as the Activity Result API requires. The picker result is passed to
     * addAttachment as is, including an empty list when the user cancels.
     */
    private val getDoc =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uriList ->
            viewModel.addAttachment(
                requireContext(), uriList
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): View {
        // The status bar colour and the adjust-resize input mode are applied each time the view is
        // created, not once per fragment instance.
        with(StatusBarColorManager) {
            this@RolesApplicationFragment.useAlternativeColorStatusBar(FrameworkR.color.color_gray4)
        }
        AlternativeInputModeManager.useAdjustResizeInputMode(this@RolesApplicationFragment)
        // Events are observed with the view lifecycle owner, so the observer is removed when the
        // view is destroyed and a recreated view registers a fresh one.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)
        return ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment view,
            // not to the window it is attached to.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral700) {
                        // viewModel.state is the initial value so the first frame has a state
                        // before the LiveData emits. Later emissions trigger recomposition.
                        val state by viewModel.stateLiveData.observeAsState(initial = viewModel.state)

                        RolesApplicationScreen(state = state)
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the state type. Inside the Form branch the smart cast makes Kotlin pick the
     * more specific Form overload below, so the call does not recurse into this function.
     */
    @Composable
    private fun RolesApplicationScreen(state: RolesApplicationViewModel.ViewState) {
        when (state) {
            is RolesApplicationViewModel.ViewState.Form -> RolesApplicationScreen(state = state)
            is RolesApplicationViewModel.ViewState.Error -> ErrorScreenCell(type = state.type)
        }
    }

    /**
     * Builds the whole form. The text lives only in this composable; attachments, the loading flag
     * and the AddInfoResponse come from the Form state.
     */
    @Composable
    private fun RolesApplicationScreen(state: RolesApplicationViewModel.ViewState.Form) {
        // The typed text is held with remember, not rememberSaveable, so it is kept across
        // recompositions but lost when the composition is disposed with the view.
        val textState = remember { mutableStateOf(TextFieldValue()) }
        // Send needs both non-empty text and at least one attachment. For example, text "abc" with
        // zero attachments gives false, so Send is drawn in the neutral colour and its click does
        // nothing.
        val isSendButtonEnabled = textState.value.text.isNotEmpty() && state.attachments.isNotEmpty()
        Box(
            modifier = Modifier.background(Color.Transparent),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        MaterialTheme.colors.colorNeutral800,
                        shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
                    )
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = getString(FrameworkR.string.framework_action_cancel),
                        modifier = Modifier.noRippleClickable { navigator.navigateUp(this@RolesApplicationFragment) },
                        color = MaterialTheme.colors.colorBlue100,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                    // The weighted spacer takes all free width, pushing Send to the right edge and
                    // leaving Cancel at the left.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = getString(FrameworkR.string.framework_action_send),
                        modifier = Modifier.noRippleClickable { if (isSendButtonEnabled) viewModel.onSendClicked(textState.value.text) },
                        color = if (isSendButtonEnabled) MaterialTheme.colors.colorBlue100 else MaterialTheme.colors.colorNeutral400,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                }
                // Weight 1 makes this scrolling column fill the height left between the header row
                // and the attach button, so the button stays pinned at the bottom.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.addInfo.applicationName,
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.title_S_20_SemiBold,
                    )
                    Text(
                        text = state.addInfo.applicationDesc,
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )

                    // Tapping the card asks the view model to download the document. A ShareFile
                    // or NavigateToUrl event from the view model would then be handled in
                    // handleEvent, and docIsLoading drives the spinner meanwhile.
                    DocItem(
                        isLoading = state.docIsLoading,
                        onClick = { viewModel.downloadDocument(requireContext()) },
                        modifier = Modifier.padding(horizontal = 20.dp)
                    )

                    TextField(
                        value = textState.value,
                        onValueChange = { textState.value = it },
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 10.dp)
                            .fillMaxWidth(),
                        textStyle = MaterialTheme.typography.text_L_17_Regular,
                        placeholder = { Text(getString(R.string.roles_application_text_hint)) },
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Color.Black,
                            backgroundColor = Color.White,
                            cursorColor = MaterialTheme.colors.colorNeutral300,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                    )
                    Spacer(modifier = Modifier.weight(1f))

                    // Each row gets its position in the current attachment list, and that position
                    // is what the remove icon reports back.
                    state.attachments.forEachIndexed { i, it ->
                        FileAttachment(
                            index = i,
                            model = it,
                            modifier = Modifier.padding(horizontal = 20.dp)
                        )
                    }
                }

                UiKitTheme {
                    // Tapping the button starts the permission request that precedes the picker.
                    AnimatedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                        onClick = { checkAttachPermissions() },
                        text = getString(R.string.roles_application_attach_docs),
                        buttonTypeState = ButtonVariant.PRIMARY,
                        heightState = ButtonSize.LARGE,
                    )
                }
            }
        }
    }

    /**
     * A rounded card with an icon and a fixed title. onClick defaults to a no-op when no handler
     * is passed.
     */
    @Composable
    private fun DocItem(
        isLoading: Boolean, onClick: () -> Unit = {}, modifier: Modifier
    ) {

        Surface(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .noRippleClickable(enabled = true, onClick),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colors.colorNeutral700,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 28.dp, end = 20.dp, top = 18.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(id = IconResources.iconFilter), null, tint = Color.Unspecified)
                Text(
                    text = getString(R.string.roles_application_doc_title),
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
                // While loading, a progress indicator is added after the weighted title, so it
                // sits at the right end of the row.
                if (isLoading) {
                    UiKitTheme { CircularProgressIndicator() }
                }
            }
        }
    }

    /**
     * One attached file: its icon, title and description from the model, plus a close icon that
     * removes it.
     */
    @Composable
    private fun FileAttachment(
        index: Int, model: AppealAttachDocumentModel, modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .background(
                    MaterialTheme.colors.colorNeutral700,
                    shape = RoundedCornerShape(16.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                modifier = Modifier.padding(12.dp),
                tint = Color.Unspecified,
                painter = painterResource(model.fileIcon),
                contentDescription = null
            )
            // Weight 1 lets the text column take the remaining width, keeping the close icon at
            // the right edge.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, top = 12.dp, bottom = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = model.title,
                    color = MaterialTheme.colors.colorNeutral200,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
                Text(
                    text = model.description,
                    color = MaterialTheme.colors.tertiary,
                    style = MaterialTheme.typography.text_S_12_Regular
                )
            }
            // Removal is by index. Once the view model updates the list, rows recompose with new
            // indices, so an index is only meaningful for the list it was rendered from.
            Icon(
                modifier = Modifier
                    .padding(12.dp)
                    .noRippleClickable(enabled = true, onClick = { viewModel.onRemoveItemClicked(index) }),
                tint = Color.Unspecified,
                painter = painterResource(R.drawable.ic_close_attached_file),
                contentDescription = null
            )
        }
    }

    /**
     * Requests the single permission. The outcome, including opening the picker, is handled in the
     * permissionsResult callback.
     */
    fun checkAttachPermissions() {
        permissionsResult.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    /**
     * Maps each event from eventLiveData to one UI action: web navigation with a URL and title,
     * sharing a file through the activity, opening SMS confirmation with the event model, or an
     * error toast for the two file-limit cases.
     */
    fun handleEvent(event: RolesApplicationViewModel.RolesEvent) {
        when (event) {
            is RolesApplicationViewModel.RolesEvent.NavigateToUrl -> {
                navigator.navigateToWeb(
                    url = event.url,
                    title = event.title
                )
            }
            is RolesApplicationViewModel.RolesEvent.ShareFile -> {
                requireActivity().shareFile(
                    file = event.file
                )
            }
            is RolesApplicationViewModel.RolesEvent.OpenSmsConfirm -> {
                navigator.navigateToSmsConfirm(event.model)
            }

            RolesApplicationViewModel.RolesEvent.ShowTooManyFilesDialog -> {
                showToastError(
                    titleRes = R.string.appeal_files_count_limited_title,
                    message = getString(R.string.appeal_file_count_limited_description),
                )
            }
            // The number 20 is passed as the format argument of the oversize description string.
            RolesApplicationViewModel.RolesEvent.ShowFilesTooBigDialog -> {
                showToastError(
                    titleRes = R.string.appeal_files_oversize_title,
                    message = getString(R.string.roles_files_oversize_description, 20),
                )
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose between
     * opening the app settings and skipping. Either choice cancels the dialog.
     */
    private fun showAlertDialog() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.roles_permissions_read_settings)
            .setPositiveButton(FrameworkR.string.framework_dialog_pincode_settings_positive) { dialog, _ ->
                navigator.navigateToAppSettings(this)
                dialog.cancel()
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                dialog.cancel()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Does nothing when the fragment has no view, for example when an event arrives after the view
     * is destroyed.
     */
    private fun showToastError(titleRes: Int, message: String) {
        view?.let {
            InfoToastBuilder(it).withTitle(getString(titleRes)).withMessage(
                message
            ).show().show()
        }
    }

    companion object {
        /**
         * The same key is used to write the argument in getStartBundle and to read it back in
         * getAddInfo.
         */
        private const val ARG_ADD_INFO = "arg.add.info"

        /**
         * Declared in the companion as a private extension so only this class can read its own
         * arguments. It throws IllegalArgumentException when there are no arguments or no
         * AddInfoResponse under the key. BundleCompat provides the typed lookup on all API levels.
         */
        private fun RolesApplicationFragment.getAddInfo(): AddInfoResponse {
            return requireNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_ADD_INFO, AddInfoResponse::class.java) }
            )
        }

        /**
         * Callers attach this bundle as the fragment arguments before the fragment is shown, which
         * getAddInfo requires.
         */
        fun getStartBundle(addInfo: AddInfoResponse): Bundle = Bundle().apply {
            putParcelable(ARG_ADD_INFO, addInfo)
        }
    }
}
