/*
 * Shows the policy PDF with an accept button and forwards acceptance to the hosting context. The
 * view model comes from Koin with this fragment as its parameter and publishes view states. render
 * maps each state onto the progress bar, the error layout and the PDF view. Network recovery
 * arrives through the host's NetworkAvailableSubscriber only between onResume and onPause. It
 * triggers a reload only while the error layout is visible.
 */
package ru.calrerel.dbosme.privacypolicy.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.pdfviewer.viewmodel.BasePrintViewModel
import ru.calrerel.dbosme.privacypolicy.api.OnPrivacyPolicyAcceptedListener
import ru.calrerel.dbosme.privacypolicy.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : Fragment() {

    companion object {

        const val TAG = "PRIVACY_POLICY_FRAGMENT"
    }

    private lateinit var binding: FragmentPrivacyPolicyBinding

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    private var onPrivacyPolicyAcceptedListener: OnPrivacyPolicyAcceptedListener? = null

    /**
     * Cleared the first time the PDF becomes visible, so reportFullyDrawn runs at most once per
     * fragment instance.
     */
    private var needsToReportFullyDrawn: Boolean = true

    private val viewModel: PrivacyPolicyViewModel by inject { parametersOf(this@PrivacyPolicyFragment) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both safe casts give null when the host lacks the interface, so reconnect reloads or
        // acceptance then do nothing.
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
        onPrivacyPolicyAcceptedListener = context as? OnPrivacyPolicyAcceptedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Reloads the policy when the connection comes back while the error screen is shown
    private val subscribeConnection: () -> Unit = {
        if (binding.layoutError.rootLayout.visibility != View.GONE) viewModel.loadPolicy()
    }

    override fun onPause() {
        super.onPause()
        // subscribeConnection is a stored property, so the same lambda instance is passed to
        // subscribe and unSubscribe and removal can match it.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutError.retry.setOnClickListener {
            viewModel.loadPolicy()
        }

        binding.buttonAcceptPolicy.setOnClickListener {
            onPrivacyPolicyAcceptedListener?.onPrivacyPolicyAccepted()
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which keeps
        // the binding used in render valid.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::render)
    }

    @SuppressLint("RestrictedApi")
    fun render(state: BasePrintViewModel.ViewState) {
        state.progress.let {
            if (it) binding.progress.visibility = View.VISIBLE else binding.progress.visibility = View.GONE
        }
        binding.layoutError.setup(state.screenError, state.textError)
        // A bundled asset wins over a downloaded file. With neither, the PDF view and accept
        // button are hidden, so the policy cannot be accepted until content is shown.
        when {
            state.asset != null -> {
                binding.pdfView.visibility = View.VISIBLE
                binding.buttonAcceptPolicy.visibility = View.VISIBLE
                binding
                    .pdfView
                    .fromAsset(state.asset!!)
                    .load()
            }

            state.file != null -> {
                state.file?.let { file ->
                    binding.pdfView.visibility = View.VISIBLE
                    binding.buttonAcceptPolicy.visibility = View.VISIBLE
                    binding
                        .pdfView
                        .fromFile(file)
                        .load()
                }
            }

            else -> {
                binding.pdfView.visibility = View.GONE
                binding.buttonAcceptPolicy.visibility = View.GONE
            }
        }

        // Checked after the when block. For example, a first state carrying only progress leaves
        // the flag true, and a later state with a file triggers the report.
        if (needsToReportFullyDrawn && binding.pdfView.visibility == View.VISIBLE) {
            needsToReportFullyDrawn = false
            activity?.reportFullyDrawn()
        }
    }
}
