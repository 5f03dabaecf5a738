/*
 * Shows a title-less progress dialog that the user cannot cancel, drawing the download state from
 * CustomAppUpdateDownloadViewModel with Compose and reacting to its one-off events. onCreateView
 * wires two LiveData streams: stateLiveData feeds the composable screen, and event is routed to
 * onNewEvent. An InstallApk event passes the downloaded file to the system installer through an
 * ACTION_VIEW intent. A DownloadErrorDialog event opens the error dialog. Both events then dismiss
 * this dialog. The companion's launch shows a new instance only when none is attached under the
 * same tag.
 */
package ru.calrerel.dbosme.appupdate.custom.presentation

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import ru.calrerel.dbosme.appupdate.custom.presentation.viewmodel.CustomAppUpdateDownloadViewModel
import ru.calrerel.dbosme.appupdate.custom.presentation.viewmodel.CustomAppUpdateDownloadViewModel.CustomAppUpdateDownloadEvent
import ru.calrerel.dbosme.appupdate.custom.presentation.viewmodel.CustomAppUpdateDownloadViewModel.CustomAppUpdateDownloadViewState
import ru.calrerel.dbosme.appupdate.impl.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive

class CustomAppUpdateDownloadFragment : DialogFragment() {

    /**
     * Obtained through Koin's viewModel delegate, so the instance belongs to this fragment's
     * ViewModelStore and survives configuration changes.
     */
    private val viewModel: CustomAppUpdateDownloadViewModel by viewModel()

    @Composable
    fun CustomAppUpdateDownloadScreen(
        state: CustomAppUpdateDownloadViewState
    ) {
        // Nothing is drawn while loading is null; otherwise the loading object becomes the
        // receiver that the Exact cast below inspects.
        state.loading?.apply {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                val colorNeutral800 = MaterialTheme.colors.colorNeutral800
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                val colorNeutral400 = MaterialTheme.colors.colorNeutral400
                Text(
                    text = stringResource(id = R.string.app_update_custom_download),
                    color = colorNeutral800,
                    style = MaterialTheme.typography.title_S_20_Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 16.dp)
                )
                // Exact progress only once it is known, otherwise indeterminate
                (this as? CustomAppUpdateDownloadViewModel.LoadingProgress.Exact)
                    ?.takeIf { it.loadingValue > 0 }
                    ?.let {
                        // A value of 0 or below falls through to the indeterminate bar, so Exact
                        // with 0 shows the animated bar while 0.4 fills 40 percent of the track.
                        LinearProgressIndicator(
                            progress = it.loadingValue,
                            modifier = modifier,
                            color = colorNeutral800,
                            backgroundColor = colorNeutral400
                        )
                    } ?: LinearProgressIndicator(
                    modifier = modifier,
                    color = colorNeutral800,
                    backgroundColor = colorNeutral400
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This blocks back press and outside taps, so the dialog closes only through the dismiss
        // calls in onNewEvent.
        isCancelable = false
        // dialog is null when the fragment is not shown as a dialog, and then the window changes
        // are skipped; requestFeature has to run before the dialog's content is set.
        dialog?.run {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view tree
            // instead of the window it is attached to.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // viewModel.state is used until stateLiveData emits, so the first frame already
                // shows the current state.
                val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                CustomAppUpdateDownloadScreen(state)
            }
        }
    }

    private fun onNewEvent(event: CustomAppUpdateDownloadEvent) {
        when (event) {
            is CustomAppUpdateDownloadEvent.InstallApk -> {
                install(event.apkFile)
                // The install intent starts before dismissing, while this fragment can still call
                // requireContext.
                dismiss()
            }
            CustomAppUpdateDownloadEvent.DownloadErrorDialog -> {
                // Shown on the parent manager so the error dialog stays after this one is
                // dismissed.
                CustomAppUpdateDownloadErrorFragment.launch(parentFragmentManager)
                dismiss()
            }
        }.exhaustive
    }

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // On releases before N the plain file URI is passed as it is.
        var data = Uri.fromFile(file)
        // Since Android N the file has to be shared through the FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", so package a.b yields
            // a.b.provider. It must match a provider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            data = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                file
            )
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setDataAndType(data, INTENT_INSTALL_APK_TYPE)

        startActivity(intent)
    }

    companion object {

        /**
         * The standard APK MIME type, which routes the ACTION_VIEW intent to the package
         * installer.
         */
        private const val INTENT_INSTALL_APK_TYPE = "application/vnd.android.package-archive"
        private const val FRAGMENT_TAG = "custom.app.update.loading.fragment.tag"

        fun launch(fragmentManager: FragmentManager) {
            // The tag lookup keeps a repeated launch call from stacking a second progress dialog
            // over one that is already attached.
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null)
                CustomAppUpdateDownloadFragment()
                    .show(fragmentManager, FRAGMENT_TAG)
        }
    }
}
