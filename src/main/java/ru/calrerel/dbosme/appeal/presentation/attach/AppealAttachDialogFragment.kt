/*
 * A bottom-sheet dialog fragment where the user writes an appeal message and attaches images,
 * documents or a camera photo, with every input passed to AppealAttachViewModel. The view model
 * gets the type id and reply message id from the fragment arguments. Its state and event LiveData
 * are observed from onViewCreated: onNewState draws the send button, message and attachment list,
 * and onNewEvent shows toasts and alerts, closes the sheet or hands off to
 * OnAppealSmsConfirmListener. Sources are opened through activity-result launchers registered as
 * fields, and two permission flags are shared between the permission callback,
 * isPermissionsGranted and capturePhoto. onCreateDialog must run before anything dismisses
 * `dialog`, and onDestroy clears the filesDir "appeal" folder.
 */
package ru.calrerel.dbosme.appeal.presentation.attach

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.databinding.AppealAttachFilesBinding
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachViewModel.AppealAttachEvent
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachViewModel.AppealAttachViewState
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.setTextIfDifferent
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

class AppealAttachDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach only when the parent implementation is an OnAppealSmsConfirmListener; while
     * null, both SMS-confirm paths in onNewEvent do nothing.
     */
    private var onAppealSmsConfirmListener: OnAppealSmsConfirmListener? = null

    /**
     * Used only to open the app settings screen when a permission is denied with no rationale.
     */
    internal val navigator: IBaseNavigator by inject()

    /**
     * Koin passes the type id first and the reply message id second as parameters; both come from
     * the fragment arguments, so these must be set, as newInstance does, before the view model is
     * first accessed.
     */
    private val viewModel: AppealAttachViewModel by viewModel {
        parametersOf(
            getTypeIdExtra(),
            getReplyMessageId()
        ) }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Assigned in onCreateDialog; closeDialog, CloseSheet and the exit confirmation all dismiss
     * it, so they would throw UninitializedPropertyAccessException before the dialog exists.
     */
    private lateinit var dialog: BottomSheetDialog
    /**
     * Filled in by the show listener, so it stays null until the sheet is first shown; every
     * caller uses a safe call.
     */
    private var behavior: BottomSheetBehavior<View> ?= null

    private lateinit var binding: AppealAttachFilesBinding
    private lateinit var attachedFilesAdapter: AttachDocumentAdapter

    /**
     * FileProvider content URI of the pending camera shot; set just before TakePicture is
     * launched.
     */
    private var uriPhoto: Uri? = null

    /**
     * Both flags become true only inside the permission callback and are never reset, so after
     * both are granted once, isPermissionsGranted stops requesting them for the rest of this
     * fragment's life.
     */
    private var isCameraPermissionGranted: Boolean = false
    private var isWriteExternalStoragePermission: Boolean = false

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created. The callback gets a map from permission to grant result. A grant
     * opens the chooser (read storage) or sets a flag (camera, write storage). A denial with no
     * rationale to show shows a non-cancelable dialog that offers the app settings screen.
     */
    private val permissionsResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { rule ->
            rule.forEach { entry ->
                when (entry.key) {
                    // Example: {READ_EXTERNAL_STORAGE=true} opens the chooser at once;
                    // {READ_EXTERNAL_STORAGE=false} with no rationale shows the settings prompt;
                    // false while a rationale is still due does nothing.
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        if (entry.value) {
                            createAttachChooseDialog().show()
                        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showAlertDialog {
                                setMessage(R.string.appeal_permissions_read_settings)
                                setPositiveButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_pincode_settings_positive) { dialog, _ ->
                                    navigator.navigateToAppSettings(this@AppealAttachDialogFragment)
                                    dialog.cancel()
                                }
                                setNegativeButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                                    dialog.cancel()
                                }
                            }
                        }
                    }
                    Manifest.permission.CAMERA -> {
                        if (entry.value) {
                            isCameraPermissionGranted = true
                        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            showAlertDialog {
                                setMessage(R.string.appeal_permissions_settings)
                                setPositiveButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_pincode_settings_positive) { dialog, _ ->
                                    navigator.navigateToAppSettings(this@AppealAttachDialogFragment)
                                    dialog.cancel()
                                }
                                setNegativeButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                                    dialog.cancel()
                                }
                            }
                        }
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        if (entry.value) {
                            isWriteExternalStoragePermission = true
                        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showAlertDialog {
                                setMessage(R.string.appeal_permissions_settings)
                                setPositiveButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_pincode_settings_positive) { dialog, _ ->
                                    navigator.navigateToAppSettings(this@AppealAttachDialogFragment)
                                    dialog.cancel()
                                }
                                setNegativeButton(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                                    dialog.cancel()
                                }
                            }
                        }
                    }
                }
            }
            // Checked once after the whole map is processed, so a single result granting both
            // camera and write storage leads to exactly one capturePhoto call.
            if (isCameraPermissionGranted && isWriteExternalStoragePermission) {
                capturePhoto()
            }
        }

    /**
     * Broadcasts a media scan of the photo at viewModel.imageFilePath, using a file URI built from
     * that path.
     */
    private fun addToGallery() {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(viewModel.imageFilePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        requireActivity().sendBroadcast(mediaScanIntent)
    }

    /**
     * Asks the view model for a target image file and wraps it in a content URI whose authority is
     * packageName + ".provider", which has to match a provider declared in the manifest. It stores
     * that URI and launches the camera with it. If createImageFile returns null, nothing is
     * launched.
     */
    private fun capturePhoto() {
        // When either flag is still false, this call also starts a request for camera and write
        // storage before the capture goes ahead.
        if (isPermissionsGranted()) {
            val imageFile = viewModel.createImageFile(requireContext())

            if (imageFile != null) {
                val photoURI: Uri? = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName + ".provider",
                    imageFile
                )
                uriPhoto = photoURI
                uriPhoto?.let {
                    getPhoto.launch(it)
                }
            }
        }
    }

    /**
     * Opened from the chooser restricted to images; files?.let only guards against null, so an
     * empty selection is still passed to addAttachment.
     */
    private val contentResult =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { files ->
            files?.let {
                viewModel.addAttachment(requireContext(), it)
            }
        }

    private val getDoc =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { doc ->
            viewModel.addAttachment(requireContext(), doc)
        }

    /**
     * The camera writes into uriPhoto. On success the photo is added to MediaStore, scanned and
     * attached. On cancel or failure nothing is attached.
     */
    private val getPhoto =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                val file = File(viewModel.imageFilePath)
                val uri = Uri.fromFile(file).also {
                    galleryAddPic()
                    addToGallery()
                    // The attachment uses a file URI built from imageFilePath rather than
                    // uriPhoto, plus the file size as a decimal string; for example, a 2 MiB photo
                    // yields "2097152", and a missing file yields "0".
                    viewModel.addAttachment(requireContext(), listOf(it), file.length().toString())
                }
            }
        }

    /**
     * Builds a new chooser sheet on each call. Each option launches its picker first and then
     * dismisses the chooser; findViewById?. means a view missing from the layout just gets no
     * listener.
     */
    private fun createAttachChooseDialog(): BottomSheetDialog {
        return BottomSheetDialog(requireContext()).apply {
            setContentView(ru.calrerel.dbosme.appeal.R.layout.attach_documents_menu)
            findViewById<View>(ru.calrerel.dbosme.appeal.R.id.photo)
                ?.setOnClickListener {
                    contentResult.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                    dismiss()
                }
            findViewById<TextView>(ru.calrerel.dbosme.appeal.R.id.attachCancel)
                ?.setOnClickListener {
                    dismiss()
                }
            findViewById<View>(ru.calrerel.dbosme.appeal.R.id.document)
                ?.setOnClickListener {
                    getDoc.launch(
                        arrayOf("*/*")
                    )
                    dismiss()
                }
        }
    }

    /**
     * Static sheet with the formats and size information, using the same theme as the main sheet.
     */
    private fun createBottomInfoDialog(): BottomSheetDialog = BottomSheetDialog(
        requireContext(), R.style.AppBottomSheetDialogTheme
    ).apply {
        setContentView(R.layout.bottom_dialog_attach_files_info)
    }

    /**
     * Inserts a MediaStore image row that points at imageFilePath through the DATA column, with
     * the current time as DATE_TAKEN and a JPEG MIME type.
     */
    private fun galleryAddPic() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.DATA, viewModel.imageFilePath)
        }
        requireContext().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
    }

    /**
     * Removals are reported to the view model as the item's URI string; the adapter's items are
     * fed only by onNewState. Turning off the item animator means updateItems redraws rows without
     * change animations.
     */
    private fun initAdapter() {
        attachedFilesAdapter = AttachDocumentAdapter { uriStr ->
            viewModel.onRemoveItemClicked(uriStr)
        }
        binding.list.adapter = attachedFilesAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.itemAnimator = null
    }

    /**
     * Fills in the title from the arguments, streams message edits to the view model, and wires
     * the close, attach, formats and send buttons.
     */
    private fun initViews() = with(binding) {
        title.text = getTitleExtra()
        inputMessage.hint = emptyString()
        message.hint = getString(ru.calrerel.dbosme.framework.R.string.framework_more_hint_text)
        message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // afterTextChanged also fires when onNewState writes the text itself, so those writes
            // reach updateMessage too.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.updateMessage(it.toString())
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Close is routed through the view model instead of dismissing directly; the sheet only
        // closes on a CloseSheet event or when the user confirms the exit dialog.
        close.setOnClickListener {
            viewModel.onCloseClicked()
        }

        // Below Android 13 only READ_EXTERNAL_STORAGE is requested here, and the source chooser
        // opens from the permission callback once it is granted. On Android 13 and newer the
        // chooser opens directly, since both pickers need no storage permission there.
        buttonAttach.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить новое обращение_Приложить документы_клик"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                createAttachChooseDialog().show()
                return@setOnClickListener
            }
            permissionsResult.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
        formats.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить новое обращение_Форматы и размер_клик"))
            createBottomInfoDialog().show()
        }
        send.setOnClickListener {
            viewModel.onSendClicked()
        }
    }


    /**
     * Returns true at once when both flags are set. Otherwise it launches a camera and
     * write-storage request, whose callback calls capturePhoto once both are granted, and still
     * returns true.
     */
    private fun isPermissionsGranted(): Boolean {
        val list: List<String> = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return if (isWriteExternalStoragePermission && isCameraPermissionGranted) {
            true
        } else {
            permissionsResult.launch(list.toTypedArray())
            true
        }
    }


    /**
     * configure runs before setCancelable(false), so every alert ends up non-cancelable whatever
     * configure sets, and each alert needs a button that calls cancel.
     */
    private fun showAlertDialog(configure: AlertDialog.Builder.() -> Unit) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())

        alertDialogBuilder
            .apply(configure)
            .setCancelable(false)
            .show()
    }

    /**
     * Anchored to the dialog window's decor view so the toast shows over the sheet; if the dialog
     * or its window is absent, no toast is shown.
     */
    private fun showErrorToast(@StringRes textRes: Int) {
        getDialog()?.window?.decorView?.let { view ->
            Toast2.ErrorToastBuilder(view)
                .withMessage(getString(textRes))
                .show()
                .show()
        }
    }

    /**
     * Same collapse-then-dismiss order as the CloseSheet event; needs onCreateDialog to have run.
     */
    fun closeDialog() {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        dialog.dismiss()
    }

    /**
     * ### VM - Observers
     */

    internal fun onNewEvent(event: AppealAttachEvent) {
        // Each event maps to one UI action, and exhaustive makes the when cover every subtype.
        // OpenAppealSmsConfirm goes to the listener at once, while ShoNoAttachmentsDialog sends
        // the same model only after the user agrees to send without files.
        when (event) {
            is AppealAttachEvent.ShowNoMessageToast -> {
                showErrorToast(R.string.appeal_empty_message_error)
            }

            AppealAttachEvent.ShowTooManyFilesDialog -> {
                showAlertDialog {
                    setTitle(R.string.appeal_files_count_limited_title)
                    setMessage(R.string.appeal_file_count_limited_description)
                    setPositiveButton(R.string.appeal_understand) { dialog, _ ->
                        dialog.cancel()
                    }
                }
            }

            AppealAttachEvent.ShowFilesTooBigDialog -> {
                showAlertDialog {
                    setTitle(R.string.appeal_files_oversize_title)
                    setMessage(R.string.appeal_files_oversize_description)
                    setPositiveButton(R.string.appeal_understand) { dialog, _ ->
                        dialog.cancel()
                    }
                }
            }

            // The sheet is collapsed first and then the dialog is dismissed, matching closeDialog.
            AppealAttachEvent.CloseSheet -> {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                dialog.dismiss()
            }

            // Cancel only closes the alert. Confirming sends an analytics event and closes the
            // whole sheet.
            AppealAttachEvent.ShowExitDialog -> {
                showAlertDialog {
                    setMessage(R.string.appeal_close_description)
                    setNegativeButton(ru.calrerel.dbosme.framework.R.string.framework_action_cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    setPositiveButton(R.string.appeal_close_delete_button_text) { dialog, _ ->
                        analyticsSender.sendEvent(AnalyticsEvent("-_ДСФ_Отправить новое обращение_Отменить_клик"))
                        dialog.cancel()
                        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        // The this@ label is needed because the lambda parameter is also named
                        // dialog and would shadow the fragment's property.
                        this@AppealAttachDialogFragment.dialog.dismiss()
                    }
                }
            }

            is AppealAttachEvent.OpenAppealSmsConfirm -> {
                onAppealSmsConfirmListener?.openAppealSmsConfirm(
                    event.model
                )
            }

            is AppealAttachEvent.ShoNoAttachmentsDialog -> {
                showAlertDialog {
                    setTitle(R.string.appeal_empty_list_of_files_title)
                    setMessage(
                        R.string.appeal_empty_list_of_files_description
                    )
                    setNegativeButton(ru.calrerel.dbosme.framework.R.string.framework_action_cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    setPositiveButton(ru.calrerel.dbosme.framework.R.string.framework_action_send) { dialog, _ ->
                        onAppealSmsConfirmListener?.openAppealSmsConfirm(
                            event.model
                        )
                        dialog.cancel()
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Redraws the sheet from one state object: send button colour and enabled flag follow
     * isSendButtonEnabled, the message is written back, and the whole attachment list is handed to
     * the adapter.
     */
    internal fun onNewState(state: AppealAttachViewState) {
        binding.send.run {
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (state.isSendButtonEnabled) {
                        R.color.color_blue_1
                    } else {
                        R.color.color_grey_operation_spending_secondary_for_details
                    }
                )
            )
            isEnabled = state.isSendButtonEnabled
        }
        // Written through setTextIfDifferent because any write to the field triggers the
        // TextWatcher, which passes the text to updateMessage again.
        binding.message.setTextIfDifferent(state.message)
        attachedFilesAdapter.updateItems(state.attachedFiles)
    }


    /**
     * ### LifeCycle
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If parentInterfaceImpl is null or does not implement the interface, the listener stays
        // null.
        parentInterfaceImpl?.let {
            onAppealSmsConfirmListener = it as? OnAppealSmsConfirmListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press goes to onCloseClicked and never calls super, so Back never dismisses the
        // sheet directly and the view model's close handling always applies.
        dialog = object : BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme) {
            override fun onBackPressed() {
                viewModel.onCloseClicked()
            }
        }

        // Runs on every show. It finds the sheet container, stores its behavior and forces the
        // sheet to full height.
        dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val sheet: View? = bottomSheetDialog.findViewById(ru.calrerel.dbosme.appeal.R.id.design_bottom_sheet)
                // The !! throws if the design_bottom_sheet view is not found in the dialog.
                val _behavior = BottomSheetBehavior.from(sheet!!)
                this.behavior = _behavior

                // If the activity or its window is gone, the dialog is dismissed rather than left
                // without a height setup.
                val height = activity?.window?.decorView?.height
                if (height == null) {
                    dialog.dismiss()
                    return@setOnShowListener
                }

                // The peek height equals the window's decor height, for example 2340 px on a
                // 2340-px window. Together with hideable off and the expanded state, this makes
                // the sheet fill the screen.
                _behavior.peekHeight = height
                _behavior.isHideable = false
                _behavior.state = BottomSheetBehavior.STATE_EXPANDED

                _behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Any drag is answered by resetting to expanded, so the sheet can't be
                        // swiped down; it closes only through the close button, Back or view-model
                        // events.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            _behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        binding = AppealAttachFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Deletes every plain file directly inside filesDir/appeal on each destruction, including
     * recreation after a configuration change. File.delete returns false for non-empty subfolders,
     * so their contents stay.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dir = File(context?.filesDir, "appeal")
        if (dir.exists()) {
            dir.listFiles()?.let {
                for (file in it) {
                    file.delete()
                }
            }
        }
    }

    /**
     * The adapter must exist before the observers attach, because onNewState calls
     * attachedFilesAdapter.updateItems. Observing with viewLifecycleOwner stops delivery once the
     * view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
        initViews()
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
        viewModel.event.observe(viewLifecycleOwner) { onNewEvent(it) }
    }


    companion object {
        private const val ARG_APPEAL_ATTACH_TITLE = "appeal_attach_title_arg"
        private const val ARG_APPEAL_ATTACH_TYPE_ID = "appeal_attach_id_arg"
        private const val ARG_APPEAL_REPLY_MESSAGE_ID = "appeal_attach_reply_message_id"

        /**
         * These extensions read arguments lazily. Bundle.getString with a default also returns the
         * default when a null value was stored, so the trailing elvis only covers a null arguments
         * bundle.
         */
        @JvmStatic
        fun AppealAttachDialogFragment.getTypeIdExtra(): String =
            arguments?.getString(ARG_APPEAL_ATTACH_TYPE_ID, emptyString()) ?: emptyString()

        @JvmStatic
        fun AppealAttachDialogFragment.getTitleExtra(): String =
            arguments?.getString(ARG_APPEAL_ATTACH_TITLE, emptyString()) ?: emptyString()

        @JvmStatic
        fun AppealAttachDialogFragment.getReplyMessageId(): String =
            arguments?.getString(ARG_APPEAL_REPLY_MESSAGE_ID, emptyString()) ?: emptyString()

        /**
         * Null title, typeId or replyMessageId are stored as null values, and the getters above
         * then return emptyString() for them.
         */
        @JvmStatic
        fun newInstance(title: String?, typeId: String?, replyMessageId: String? = null) =
            AppealAttachDialogFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_APPEAL_ATTACH_TITLE, title)
                    putString(ARG_APPEAL_ATTACH_TYPE_ID, typeId)
                    putString(ARG_APPEAL_REPLY_MESSAGE_ID, replyMessageId)
                }
            }
    }
}
