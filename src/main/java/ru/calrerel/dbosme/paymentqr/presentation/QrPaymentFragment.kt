/*
 * Scans payment codes either live from the camera or from an image picked from storage, sending
 * both through one ML Kit barcode scanner and passing the results to the view model. On view
 * creation it wires the buttons, builds the scanner and requests camera permission; a grant binds
 * CameraX use cases that the view model builds, with this fragment as the frame processor. Camera
 * frames and picked images both end in processInputImage. The view model answers with a loading
 * state and with events that open payment creation or an error screen. The scanner and the view
 * model's camera executor are released when the view is destroyed.
 */
package ru.calrerel.dbosme.paymentqr.presentation

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.IOException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.operationresult.api.model.ButtonData
import ru.calrerel.dbosme.operationresult.api.model.ButtonStyle
import ru.calrerel.dbosme.operationresult.api.model.EmptyScreenResultType
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.paymentqr.R
import ru.calrerel.dbosme.paymentqr.databinding.FragmentQrPaymentBinding
import ru.calrerel.dbosme.paymentqr.domain.IScannerProcessor
import ru.calrerel.dbosme.paymentqr.navigation.IQrPaymentNavigator

internal class QrPaymentFragment : Fragment(), IScannerProcessor {
    private lateinit var binding: FragmentQrPaymentBinding
    private val navigator by inject<IQrPaymentNavigator> { parametersOf(this) }
    private var camera: Camera? = null
    private val viewModel by viewModel<QrPaymentViewModel>()
    private lateinit var scanner: BarcodeScanner
    /**
     * Permissions are only ever added, never removed, so each launch re-requests everything asked
     * for so far. A storage request on older Android therefore also returns the camera result
     * again, which calls startCamera once more.
     */
    private val listOfPermission = mutableSetOf<String>()
    private val permissionsResult: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }
    private val contentResult: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) {
        onContentResult(it)
    }

    /**
     * Runs from onViewCreated; a grant starts the camera in onPermissionsResult.
     */
    private fun checkCamera() {
        listOfPermission.add(android.Manifest.permission.CAMERA)
        permissionsResult.launch(listOfPermission.toTypedArray())
    }

    /**
     * Turns the torch off and clears the flash button's selected state before leaving for the
     * picker, so the button still matches the torch on return.
     */
    private fun chooseImage() {
        camera?.let {
            it.cameraControl?.enableTorch(false)
        }
        binding.bar.flash.isSelected = false
        contentResult.launch(MIMETYPE_IMAGES)
    }

    /**
     * The Uri is null when the picker returns nothing, and then nothing happens. Otherwise the
     * loader is shown at once, before the image is decoded.
     */
    private fun onContentResult(it: Uri?) {
        it?.let { imageFile ->
            binding.loader.isVisible = true
            getImageFromFile(imageFile)
        }
    }

    /**
     * An IOException from decoding goes straight to the error path. False is passed because no
     * camera frame is involved, the same flag processInputImage derives from imageProxy != null.
     */
    private fun getImageFromFile(imageFile: Uri) {
        val image: InputImage
        try {
            image = InputImage.fromFilePath(requireContext(), imageFile)
        } catch (e: IOException) {
            viewModel.showErrorAndSendAnalytics(false)
            return
        }
        processInputImage(image)
    }

    private fun initClickListeners() {
        with(binding) {
            buttonChoose.setOnClickListener {
                viewModel.sendButtonChooseAnalytics()
                // From API 33 the picker opens without asking for storage permission. Below that,
                // READ_EXTERNAL_STORAGE is requested first, and chooseImage runs only once it is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    chooseImage()
                    return@setOnClickListener
                }
                listOfPermission.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                permissionsResult.launch(listOfPermission.toTypedArray())
            }
            bar.back.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // The button's selected state tracks the torch. Each tap sets the torch to the
            // opposite of the current state and then flips the state. Without a flash unit, or
            // before the camera is bound, the tap does nothing.
            bar.flash.setOnClickListener { view ->
                camera?.let {
                    if (it.cameraInfo.hasFlashUnit()) {
                        it.cameraControl.enableTorch(!view.isSelected)
                        view.isSelected = !view.isSelected
                    }
                }
            }
        }
    }

    /**
     * Accepts QR, Aztec, PDF417 and Data Matrix codes; other formats are not reported.
     */
    private fun initScanner() {
        scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_DATA_MATRIX
                ).build()
        )
    }

    /**
     * exhaustive turns the when into an expression, so adding a new event type without a branch
     * here fails to compile.
     */
    private fun onNewEvent(it: QrPaymentEvents) {
        when (it) {
            is QrPaymentEvents.ShowPaymentCreate -> navigator.navigateToPaymentCreate(it.model)
            QrPaymentEvents.ShowError -> navigator.navigateToErrorScreen(buildErrorScreen())
        }.exhaustive
    }

    private fun onNewState(state: QrPaymentViewModel.ViewState) {
        binding.loader.setVisibility(mapViewVisibility(state.loading))
    }

    /**
     * Each returned permission is handled on its own. A grant starts the camera or opens the
     * picker. A denial opens the settings dialog only when no rationale should be shown, which
     * Android reports after a permanent denial.
     */
    private fun onPermissionsResult(permissionsResult: Map<String, Boolean>) {
        permissionsResult.forEach {
            when (it.key) {
                android.Manifest.permission.CAMERA -> {
                    when (it.value) {
                        true -> startCamera()
                        false -> {
                            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                                showPermissionSettingsDialog(
                                    this,
                                    this,
                                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_camera_settings)
                                )
                            }
                        }
                    }
                }
                android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    when (it.value) {
                        true -> chooseImage()
                        false -> {
                            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showPermissionSettingsDialog(
                                    this,
                                    this,
                                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_read_settings)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null imageProxy means a picked file; a non-null one means a live camera frame. An empty
     * result from a file is reported as an error. Camera results, empty or not, go to
     * readerBarcodeData with true. Results that arrive after the fragment is detached are dropped.
     */
    override fun processInputImage(image: InputImage, imageProxy: ImageProxy?) {
        (scanner
            .process(image)
            .addOnSuccessListener { barcodeData ->
                if (!isAdded) return@addOnSuccessListener
                if (barcodeData.isEmpty() && imageProxy == null) viewModel.showErrorAndSendAnalytics(false)
                else viewModel.readerBarcodeData(
                    barcodeData,
                    imageProxy != null
                )
            }
            .addOnFailureListener {
                // Failures pass the same source flag, so the view model can tell camera failures
                // from file failures.
                viewModel.showErrorAndSendAnalytics(imageProxy != null)
            }.also { result ->
                imageProxy?.let {
                    // A camera frame is closed once the task finishes, whether it succeeded or
                    // failed, because CameraX delivers no further analysis frames until the
                    // current one is closed.
                    result.addOnCompleteListener {
                        imageProxy.close()
                    }
                }
            })
    }

    /**
     * The listener runs on the main executor after the provider future completes, so get() returns
     * without blocking.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            // Unbinding first keeps repeated calls, such as the camera grant arriving again, from
            // stacking use cases.
            cameraProvider.unbindAll()

            // Binding to viewLifecycleOwner stops the camera along with the view rather than the
            // fragment.
            camera = cameraProvider.bindToLifecycle(
                this@QrPaymentFragment.viewLifecycleOwner,
                viewModel.buildCameraSelector(),
                viewModel.buildPreview(binding.previewView.surfaceProvider),
                viewModel.buildImageCapture(),
                viewModel.buildImageAnalysis(this@QrPaymentFragment)
            )
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Builds the error screen model: localized title and description, a secondary retry button and
     * a ghost-light close button.
     */
    private fun buildErrorScreen() = ScreenResultModel.CustomEmptyScreen(
        title = getString(R.string.scan_qr_error_title),
        description = getString(R.string.scan_qr_error_description),
        type = EmptyScreenResultType.SOMETHING_WENT_WRONG,
        repeatButton = ButtonData(
            title = ru.calrerel.dbosme.operationresult.R.string.result_retry_text,
            style = ButtonStyle.SECONDARY
        ),
        closeButton = ButtonData(
            title = ru.calrerel.dbosme.operationresult.R.string.result_close_text,
            style = ButtonStyle.GHOST_LIGHT
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQrPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The executor reference is nullable, so shutdown is skipped when the view model never created
     * one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cameraExecutor?.shutdown()
        scanner.close()
    }

    /**
     * initScanner must run before checkCamera, since granted permission starts frame analysis that
     * calls processInputImage, which uses the lateinit scanner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        initScanner()
        checkCamera()
        // Observers use viewLifecycleOwner, so they detach with the view and attach again when it
        // is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    companion object {
        private const val MIMETYPE_IMAGES = "image/*"
    }
}
