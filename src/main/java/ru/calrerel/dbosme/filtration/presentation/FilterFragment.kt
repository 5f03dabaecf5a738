/*
 * Hosts the period filter list. On view creation it fills a FilterAdapter from the view model's
 * list, and later it reads, validates, saves or resets that same list on request. The view model
 * is injected lazily with a list type taken from the parent, so it is first resolved in
 * onViewCreated. Every method that touches binding or the adapter needs onCreateView and
 * onViewCreated to have run first.
 */
package ru.calrerel.dbosme.filtration.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.FilterNotValidException
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.databinding.FragmentFilterBinding
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

internal class FilterFragment : Fragment(
), FilterReset {
    private lateinit var binding: FragmentFilterBinding
    private val viewModel by inject<StatementPeriodViewModel> { parametersOf(filterListType) }
    /**
     * Falls back to FILTER when the parent object does not implement OnFilterTypeListener.
     */
    private val filterListType: FilterFragmentListType
        get() {
            val parent = parentInterfaceImpl
            return (parent as? OnFilterTypeListener)?.filterType ?: FilterFragmentListType.FILTER
        }

    private fun initAdapter(list: ArrayList<FilterElement>) {
        binding.filterList.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            // childFragmentManager lets the rows' date pickers show as children of this fragment.
            adapter = FilterAdapter(list, childFragmentManager)
        }
    }

    fun getListFilter() =
        (binding.filterList.adapter as FilterAdapter).listFilter

    /**
     * Passes the adapter's list, which holds the user's edits, to the view model; the annotation
     * declares FilterNotValidException as a possible failure.
     */
    @Throws(FilterNotValidException::class)
    fun getSelectedFilter(): FilterRequest? {
        return viewModel.getSelectedFilter((binding.filterList.adapter as FilterAdapter).listFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter(viewModel.getFilterAsList())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun reset() {
        viewModel.resetFilter()
        // Every row rebinds, so each holder reruns initViews and shows the elements' current state
        // after the reset.
        binding.filterList.adapter?.notifyDataSetChanged()
    }

    /**
     * Like getSelectedFilter, this hands the edited adapter list to the view model and may throw
     * FilterNotValidException.
     */
    @Throws(FilterNotValidException::class)
    fun saveFilter() {
        viewModel.saveFilter((binding.filterList.adapter as FilterAdapter).listFilter)
    }
}
