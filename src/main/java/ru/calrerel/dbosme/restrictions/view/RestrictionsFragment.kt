/*
 * Shows a list of restrictions for one RestrictionFlow, which is read from the fragment arguments
 * and also passed as a parameter to the Koin-injected view model. The view model's state LiveData
 * drives render, which toggles the skeleton, fills the error block and replaces the list adapter.
 * While resumed, the fragment subscribes to the host's network-availability callback, which
 * reloads only after an error. Arguments must come from getStartBundle, because the flow getter
 * throws without them.
 */
package ru.calrerel.dbosme.restrictions.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.restrictions.R
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.databinding.FragmentRestrictionsBinding
import ru.calrerel.dbosme.restrictions.model.Restriction
import ru.calrerel.dbosme.restrictions.viewmodel.RestrictionViewModel

internal class RestrictionsFragment : Fragment {

    /**
     * Конструктор [RestrictionsFragment] по умолчанию
     **/
    constructor() : super()

    private lateinit var binding: FragmentRestrictionsBinding
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Read from the arguments again on every access. requireNotNull throws
     * IllegalArgumentException if the arguments or the parcelable are absent.
     */
    private val pullRestrictionFlow: RestrictionFlow
        get() = requireNotNull(
            value = arguments?.let {
                BundleCompat.getParcelable(it, ARG_RESTRICTION_FLOW, RestrictionFlow::class.java)
            }
        )

    private val restrictionViewModel: RestrictionViewModel by viewModel {
        parametersOf(pullRestrictionFlow)
    }

    /**
     * Kept as one lambda instance so that unSubscribe in onPause receives the same reference that
     * subscribe got in onResume. It reloads only while the error block is shown, not GONE.
     */
    private val subscribeConnection = {
        if (binding.errorAction.rootLayout.visibility != View.GONE) {
            restrictionViewModel.getRestriction()
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so each state that carries a list
     * replaces the whole list instead of updating it.
     */
    private fun initAdapter(list: List<Restriction>) {
        binding.restrictionList.layoutManager = LinearLayoutManager(requireContext())
        binding.restrictionList.itemAnimator = DefaultItemAnimator()
        binding.restrictionList.adapter = RestrictionAdapter(
            list = list,
            restrictionFlow = pullRestrictionFlow
        )
    }

    /**
     * Обработка состояний
     */
    fun render(state: RestrictionViewModel.ViewState) {
        when (state.progress) {
            true -> binding.skeleton.visibility = View.VISIBLE
            else -> binding.skeleton.visibility = View.GONE
        }

        binding.errorAction.setup(state.screenError, state.textError)

        // A null list leaves the adapter that is already set in place.
        state.restrictionsList?.let { initAdapter(it) }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.bar.toolbar)
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setTitle(
            when (pullRestrictionFlow) {
                is RestrictionFlow.SpecialRestriction -> getString(R.string.restriction_title_special_account)
                else -> getString(R.string.restriction_title)
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement NetworkAvailableSubscriber, the field stays null and the
        // network subscribe and unsubscribe calls are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    @Suppress("UnusedPrivateMember")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentRestrictionsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroy() {
        super.onDestroy()
        restrictionViewModel.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        // Runs for every selected item, not only for the home button.
        requireActivity().invalidateOptionsMenu()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(callback = subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(callback = subscribeConnection)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        setupToolbar()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so render
        // does not reach a binding from an old view.
        restrictionViewModel.stateLiveData.observe(this.viewLifecycleOwner) { newState ->
            render(state = newState)
        }
        // The retry button reloads no matter what the network state is.
        binding.errorAction.retry.setOnClickListener { restrictionViewModel.getRestriction() }
    }

    companion object {

        private const val ARG_RESTRICTION_FLOW = "arg.restriction.flow"

        /**
         * Начальные аргументы
         */
        fun getStartBundle(restrictionFlow: RestrictionFlow): Bundle {
            // The key must match the one pullRestrictionFlow reads.
            return Bundle().apply {
                putParcelable(ARG_RESTRICTION_FLOW, restrictionFlow)
            }
        }
    }
}
