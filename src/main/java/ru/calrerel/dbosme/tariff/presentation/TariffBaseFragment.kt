/*
 * Renders tariff screen state into a shared layout and passes user actions on to subclasses.
 * onAttach picks up an optional network subscriber from the host context and an optional select
 * listener from the parent. onCreateView inflates the binding, and onViewCreated wires the clicks
 * before calling the subclass hook. Subclasses push each TariffState through onNewState, which
 * toggles the refresh, progress and error views and hands the list to the adapter. While resumed,
 * the fragment stays registered with the network subscriber, with updateTariffAfterError as its
 * callback.
 */
package ru.calrerel.dbosme.tariff.presentation

import ru.calrerel.dbosme.framework.utils.getParentInterfaceImpl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.base.adapter.DelegateAdapter
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.tariff.databinding.FragmentMyTariffBinding
import ru.calrerel.dbosme.tariff.navigation.ITariffNavigator
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffHeaderItem

abstract class TariffBaseFragment : Fragment() {

    private val navigator: ITariffNavigator by inject { parametersOf(this) }
    /**
     * Set in onCreateView; onNewState and initClickListeners read it, so calling them before the
     * view exists throws.
     */
    lateinit var binding: FragmentMyTariffBinding
    private var anotherTariffListener: ITariffAnotherSelectListener? = null
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Both flags default to false, so callers pass only the one they need.
     */
    abstract fun loadTariff(current: Boolean = false, update: Boolean = false)
    abstract fun onCreateSpecificImpl()
    abstract fun updateTariffAfterError()

    // The same function instance is needed for subscribe and unSubscribe
    private val subscribeConnection: () -> Unit by lazy { ::updateTariffAfterError }
    /**
     * Not assigned here; a subclass must set it before onNewState receives a non-null list.
     */
    lateinit var adapter: DelegateAdapter

    companion object {
        const val PDF_EXT = ".pdf"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the subscriber, the subscribe and unsubscribe calls in
        // onResume and onPause are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
        getParentInterfaceImpl()?.let {
            // A parent that lacks the listener type yields null, and taps on chooseAnother then do
            // nothing.
            anotherTariffListener = it as? ITariffAnotherSelectListener
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentMyTariffBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    fun onNewState(state: TariffBaseViewModel.TariffState) {
        with(binding) {
            swipeRefresh.isEnabled = state.swipeRefreshEnabled
            swipeRefresh.isRefreshing = state.swipeRefreshing
            progress.visibility = mapViewVisibility(state.loading)
            // The exhaustive call makes the compiler demand a branch for every ScreenError value.
            when (state.screenError) {
                ScreenError.NONE -> {
                    error.rootLayout.visibility = View.GONE
                }
                ScreenError.NETWORK -> {
                    error.rootLayout.visibility = View.VISIBLE
                    error.errorMessage.text = getString(R.string.framework_error_screen_title)
                    error.imageNlo.setImageResource(R.drawable.ic_ufo_waiting)
                    error.descriptionError.text =
                        getString(R.string.framework_error_screen_description)
                }
                ScreenError.GENERAL -> {
                    error.rootLayout.visibility = View.VISIBLE
                    error.errorMessage.text =
                        getString(R.string.framework_another_error_screen_title)
                    error.imageNlo.setImageResource(R.drawable.ic_ufo_fail)
                    error.descriptionError.text =
                        getString(R.string.framework_error_screen_desc_another)
                }
            }.exhaustive
            // The refresh area stays hidden until some list has arrived, even if that list is
            // empty.
            swipeRefresh.visibility = mapViewVisibility(state.list != null)
        }
        state.list?.also { list ->
            (list.firstOrNull() as? TariffHeaderItem)?.let {
                // The button is shown only when the first item is a header whose id is "Standard".
                // If the first item is not a header, the button keeps its previous visibility.
                binding.chooseAnother.visibility = mapViewVisibility(it.id == "Standard")
            }
            adapter.submitList(list)
        }
    }

    private fun initClickListeners() {
        with(binding) {
            swipeRefresh.setOnRefreshListener {
                // A swipe reloads with current true, while the error retry reloads with update
                // true, so the two paths request different data.
                loadTariff(current = true)
            }
            error.repeatLabel.setOnClickListener {
                loadTariff(update = true)
            }
            chooseAnother.setOnClickListener {
                anotherTariffListener?.selectAnotherTariff()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This passes the same lazy instance that onResume registered, so the callback is really
        // removed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        onCreateSpecificImpl()
    }

    open fun openTariffDetails(url: String, title: String) {
        // The suffix check is case-sensitive. "rates.pdf" opens the PDF viewer, while "rates.PDF"
        // goes to the web view.
        if (url.endsWith(PDF_EXT)) {
            navigator.navigateToPdf(url, title)
        } else {
            navigator.navigateToWeb(url, title)
        }
    }
}
