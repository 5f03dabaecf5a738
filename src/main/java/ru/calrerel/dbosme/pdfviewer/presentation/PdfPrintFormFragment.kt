/*
 * Shows a PDF print form inside a fragment, handing the URL, file name and storage flag from the
 * fragment arguments to a Koin-provided view model. onCreateView inflates the binding and sets up
 * the toolbar. onViewCreated then feeds each view-model state into render and wires the retry
 * button. render drives the progress overlay, error views, PDF display and optional share button.
 * The binding is lateinit, so render and setupToolbar must only run after inflation in
 * onCreateView.
 */
package ru.calrerel.dbosme.pdfviewer.presentation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.StrictMode.VmPolicy
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.utils.setStatusBarColor
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.pdfviewer.R
import ru.calrerel.dbosme.pdfviewer.databinding.FragmentPrintFormBinding
import ru.calrerel.dbosme.pdfviewer.viewmodel.BasePrintViewModel
import ru.calrerel.dbosme.pdfviewer.viewmodel.PdfPrintFormViewModel

class PdfPrintFormFragment: Fragment() {

    companion object {
        const val INTENT_EXTRA_PDF_URL = "intent.extra.news.url"
        const val INTENT_EXTRA_PDF_FILE_NAME = "intent.extra.news.file.name"
        const val INTENT_EXTRA_PDF_TITLE = "intent.extra.news.title"
        const val INTENT_EXTRA_USE_WHITE_TOOLBAR = "intent.extra.use.white.toolbar"
        const val INTENT_EXTRA_USE_EXTERNAL_STORAGE = "intent.extra.use.external_storage"
        const val INTENT_EXTRA_ADD_SHARE_BUTTON = "intent.extra.add.share_button"
        const val FILE_NAME = "fileName.pdf"
    }

    /**
     * Parameters are positional: the URL (empty string when absent), the file name (FILE_NAME when
     * absent), then the external-storage flag (true when absent or when there are no arguments).
     */
    private val pdfPrintFormViewModel by viewModel<PdfPrintFormViewModel> {
        parametersOf(
            arguments?.getString(INTENT_EXTRA_PDF_URL) ?: "",
            arguments?.getString(INTENT_EXTRA_PDF_FILE_NAME) ?: FILE_NAME,
            arguments?.getBoolean(INTENT_EXTRA_USE_EXTERNAL_STORAGE, true) ?: true
        )
    }

    /**
     * Read once, on the first render that carries a file, and cached for the fragment's lifetime.
     */
    private val shouldAddShareButton by lazy {
        arguments?.getBoolean(INTENT_EXTRA_ADD_SHARE_BUTTON) ?: false
    }

    /**
     * Unlike shouldAddShareButton, this getter reads the arguments again on every access.
     */
    private val useWhiteToolbar: Boolean
        get() = arguments?.getBoolean(INTENT_EXTRA_USE_WHITE_TOOLBAR) ?: false

    private lateinit var binding: FragmentPrintFormBinding

    /**
     * Called for every state emission, so each branch sets visibility explicitly rather than
     * relying on the previous state.
     */
    private fun render(state: BasePrintViewModel.ViewState) {
        with(binding) {
            if (state.progress) {
                include5.rootLayout.visibility = View.VISIBLE
            } else {
                include5.rootLayout.visibility = View.GONE
            }

            val screenError = state.screenError
            error.setup(screenError, state.textError)

            val uiDetermineProgress = state.determineProgress
            include5.determineProgress.isIndeterminate = uiDetermineProgress.indeterminate
            include5.determineProgress.progress = uiDetermineProgress.current
            include5.determineProgress.max = uiDetermineProgress.max

            // With no file, share and shadow are hidden. Once a file is present, share becomes
            // visible only when shouldAddShareButton is true; otherwise it keeps whatever
            // visibility it already had.
            if (state.file == null) {
                share.visibility = View.GONE
                shadow.visibility = View.GONE
            }

            state.file?.let { pdfFile ->
                shadow.visibility = View.VISIBLE
                // Runs on every emission that carries a file, so the same PDF is loaded again each
                // time the state changes.
                pdfView.fromFile(pdfFile).load()

                if (shouldAddShareButton) {
                    share.visibility = View.VISIBLE
                    share.setOnClickListener {
                        val builder = VmPolicy.Builder()
                        // Replaces the process-wide VM policy with one built from defaults, with
                        // no detections set, each time the button is clicked.
                        StrictMode.setVmPolicy(builder.build())
                        // On API 26 and above, a content URI is built through FileProvider. Its
                        // authority is the package name plus ".provider", which must match a
                        // provider declared with a path covering this file, or getUriForFile
                        // throws. Older versions share a plain file URI.
                        val photoURI: Uri =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireActivity().application.packageName + ".provider",
                                    pdfFile
                                )
                            else
                                pdfFile.toUri()

                        val shareIntent = ShareCompat.IntentBuilder(requireActivity())
                            .apply {
                                // setFlags overwrites any existing intent flags with the read
                                // grant, so the chosen app can open the content URI.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                setStream(photoURI)
                                setType("application/pdf")
                            }
                        shareIntent.startChooser()
                    }
                }
            }

            // The field is nullable; null is treated like false and hides the not-found view.
            if (state.isHttpNotFoundError == true) {
                errorNotFound.visibility = View.VISIBLE
            } else {
                errorNotFound.visibility = View.GONE
            }
        }
    }

    private fun setupToolbar() {
        with(binding) {
            (requireActivity() as AppCompatActivity).let {
                it.setSupportActionBar(includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.supportActionBar?.setDisplayShowTitleEnabled(false)
                includeToolbar.toolbarTitle.text =
                    arguments?.getString(INTENT_EXTRA_PDF_TITLE) ?: ""
                // Only the white variant changes colors and the close icon; otherwise the toolbar
                // keeps its layout styling.
                if (useWhiteToolbar) {
                    requireActivity().setStatusBarColor(android.R.color.white)
                    it.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black)
                    includeToolbar.toolbar.setBackgroundColor(
                        ContextCompat.getColor(it, android.R.color.white)
                    )
                    includeToolbar.toolbarTitle.setTextColor(
                        ContextCompat.getColor(it, android.R.color.black)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the toolbar's home click.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation; with the white toolbar, the status bar is colored white in
        // setupToolbar instead.
        if (!useWhiteToolbar) {
            StatusBarIconColorManager.useLightStatusBarIcons(this)
        }
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)

        setupToolbar()

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home arrow acts as a back press, but the super result is still returned, so
                // the click is not reported as consumed here.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops render calls once the view is destroyed, before
        // binding could point at a stale layout.
        pdfPrintFormViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            render(state)
        }

        binding.error.retry.setOnClickListener{
            pdfPrintFormViewModel.retryPdfPrintForm()
        }
    }
}
