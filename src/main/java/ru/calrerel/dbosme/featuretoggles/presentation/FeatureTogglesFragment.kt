/*
 * Hosts the feature toggle screen: a toolbar menu item for select all or select none, a list of
 * the view model's toggles, and a save button that sends the adapter's edited list to the view
 * model. Data flows one way: the view model's state LiveData triggers render, which rebuilds the
 * adapter. selectState, kept here, decides which bulk action the next menu tap requests and which
 * title the menu shows. After saving, the view model's Close event sends the user back.
 */
package ru.calrerel.dbosme.featuretoggles.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.featuretoggles.R
import ru.calrerel.dbosme.featuretoggles.databinding.FeatureTogglesFragmentBinding
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager

class FeatureTogglesFragment : Fragment() {

    /**
     * Last bulk selection requested from the menu; it starts as NotUsed.
     */
    sealed interface SelectState {
        object NotUsed : SelectState
        object SelectedAll : SelectState
        object SelectedNone : SelectState
    }

    private var selectState: SelectState = SelectState.NotUsed

    private val viewModel: FeatureTogglesViewModel by inject { parametersOf(activity) }
    private lateinit var binding: FeatureTogglesFragmentBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feature_toggles, menu)
        val item = menu.findItem(R.id.item_check)
        val list = viewModel.state.list
        // Reads the view model's list, which switch flips don't reach. all is true on an empty
        // list, so an empty screen shows the select-none title. Forcing SelectedAll here makes the
        // next tap go to SelectedNone. Example: three toggles, one off, state NotUsed gives select
        // all; a tap sets SelectedAll, all turn on and the rebuilt menu shows select none; another
        // tap sets SelectedNone and shows select all again.
        val isAllChecked = list.all { it.isEnabled }
        val checkTitle = when {
            isAllChecked -> {
                selectState = SelectState.SelectedAll
                getString(R.string.feature_toggles_select_none)
            }
            else -> {
                when (selectState) {
                    SelectState.NotUsed,
                    SelectState.SelectedNone -> getString(R.string.feature_toggles_select_all)
                    SelectState.SelectedAll -> getString(R.string.feature_toggles_select_none)
                }
            }
        }
        item.title = checkTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        binding = FeatureTogglesFragmentBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.item_check -> {
                checkAll()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initTogglesList()
        // Each new state replaces the adapter with one over a fresh copy, so unsaved switch flips
        // in the previous adapter are dropped.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }

        binding.saveButton.setOnClickListener {
            // Saves the current adapter's list, which holds the switch flips; render sets this
            // adapter when the first state arrives.
            val adapter = binding.togglesRecyclerView.adapter as FeatureTogglesAdapter
            val list = adapter.toggles
            viewModel.saveToggles(list)
        }
    }

    private fun checkAll() {
        selectState = when (selectState) {
            SelectState.NotUsed,
            SelectState.SelectedNone -> SelectState.SelectedAll
            SelectState.SelectedAll -> SelectState.SelectedNone
        }
        viewModel.selectAllToggles(selectState)
        // Rebuilds the menu so onCreateOptionsMenu picks the title for the new state.
        requireActivity().invalidateOptionsMenu()
    }

    private fun initTogglesList() {
        binding.togglesRecyclerView.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(requireContext(), R.drawable.feature_toggles_divider)?.let {
                    setDrawable(it)
                }
            })
            // No adapter is set here; render supplies it once state arrives.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    private fun onNewEvent(event: FeatureTogglesViewModel.ProcessingEvent) {
        when (event) {
            FeatureTogglesViewModel.ProcessingEvent.Close -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun render(state: FeatureTogglesViewModel.ViewState) {
        binding.togglesRecyclerView.adapter = FeatureTogglesAdapter(ArrayList(state.list))
    }

    /**
     * Casts the host to AppCompatActivity, so the screen needs that kind of activity. It runs from
     * onCreateView, after inflation, because the toolbar comes from the binding.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.bar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.feature_toggles_title)
        }
    }
}
