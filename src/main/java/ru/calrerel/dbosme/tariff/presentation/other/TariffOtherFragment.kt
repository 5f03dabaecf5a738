/*
 * Shows the list of other tariffs in a RecyclerView fed by TariffOtherViewModel. On creation the
 * fragment builds a DelegateAdapter with four item delegates and several spacing decorations, then
 * observes the view model's state and hands each state to onNewState. The header and option
 * delegates ask the fragment, by position, whether an item ends its group, and the fragment
 * decides this by comparing item classes in the adapter's current list. Loading, retry and detail
 * clicks from the base fragment are forwarded to the view model.
 */
package ru.calrerel.dbosme.tariff.presentation.other

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.base.adapter.DelegateAdapter
import ru.calrerel.dbosme.framework.base.adapter.item_decorations.GroupVerticalItemDecoration
import ru.calrerel.dbosme.framework.base.adapter.item_decorations.HorizontalItemDecoration
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.presentation.TariffBaseFragment
import ru.calrerel.dbosme.tariff.presentation.my.adapter.TariffDetailsItemAdapter
import ru.calrerel.dbosme.tariff.presentation.other.adapter.TariffOtherHeaderItemAdapter
import ru.calrerel.dbosme.tariff.presentation.other.adapter.TariffOtherInfoItemAdapter
import ru.calrerel.dbosme.tariff.presentation.other.adapter.TariffOtherOptionItemAdapter
import ru.calrerel.dbosme.framework.R as FrameworkR

class TariffOtherFragment : TariffBaseFragment() {

    private val viewModel by viewModel<TariffOtherViewModel>()

    companion object {
        fun newInstance(): TariffOtherFragment = TariffOtherFragment()
    }

    /**
     * initAdapter runs first so the adapter field is assigned before any state arrives, since
     * LiveData can deliver an already-set value as soon as observe is called.
     */
    override fun onCreateSpecificImpl() {
        initAdapter()
        viewModel.stateLiveData.observe(viewLifecycleOwner, this::onNewState)
    }

    private fun initAdapter() {
        // The delegates do not see the list themselves; they call back into this fragment with a
        // position. The details delegate gets a localized title and the detail-opening callback.
        adapter = DelegateAdapter(
            listOf(
                TariffOtherInfoItemAdapter(),
                TariffOtherHeaderItemAdapter(::isItemHeaderOnly),
                TariffOtherOptionItemAdapter(::isItemFooter),
                TariffDetailsItemAdapter(getString(R.string.tariff_other_details_title), ::openTariffDetails)
            )
        )
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified reference is needed because inside this with block a plain adapter
            // would be the RecyclerView's own property.
            adapter = this@TariffOtherFragment.adapter

            val dimen6 = resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_6)
            val dimen10 = resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_10)
            val dimen20 = resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_20)
            val dimen32 = resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_32)
            val dimen50 = resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_50)
            // Sets 20 on the left and right, no top padding and 16 at the bottom, all as framework
            // dimensions converted to pixels.
            setPadding(context.resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_20), 0, context.resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_20), context.resources.getDimensionPixelSize(FrameworkR.dimen.framework_dimen_16))
            // Each decoration is given the item layouts it applies to; the details and info
            // layouts share one horizontal decoration with the 20 dimension.
            addItemDecoration(HorizontalItemDecoration(
                dimen20,
                listOf(
                    R.layout.item_tariff_details,
                    R.layout.item_tariff_other_info
                )
            ))
            addItemDecoration(GroupVerticalItemDecoration(R.layout.item_tariff_other_info, 0, dimen32, dimen20))
            addItemDecoration(
                GroupVerticalItemDecoration(
                    R.layout.item_tariff_other_header,
                    0,
                    dimen20,
                    dimen20
                )
            )
            addItemDecoration(
                OtherHeaderVerticalInnerDecoration(
                )
            )
            addItemDecoration(
                GroupVerticalItemDecoration(
                    R.layout.item_tariff_other_option,
                    dimen10,
                    dimen6,
                    dimen50
                )
            )

            addItemDecoration(
                TariffGroupDecorator(
                    requireContext().resources
                )
            )
        }
    }

    /**
     * Returns true when the item is last or the next item has a different class, so it closes a
     * run of same-type items. For example, with [header, option, option, details], position 2
     * gives true and position 1 gives false. The size check comes before position + 1 is read, so
     * it never reads past the end, and NO_POSITION (-1) is rejected before any indexing.
     */
    private fun isItemFooter(position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && (position == adapter.currentList.size - 1
            || adapter.currentList[position].javaClass != adapter.currentList[position + 1].javaClass)
    }

    /**
     * Returns true when the item is last or the next item has the same class. For a header, this
     * means no options follow it. For example, [header, header, option] gives true at 0 and false
     * at 1. The last position returns true here and in isItemFooter.
     */
    private fun isItemHeaderOnly(position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && (position == adapter.currentList.size - 1
            || adapter.currentList[position].javaClass == adapter.currentList[position + 1].javaClass)
    }

    override fun loadTariff(swipeRefresh: Boolean, repeatAfterError: Boolean) {
        viewModel.loadOtherTariffs(swipeRefresh, repeatAfterError)
    }

    override fun openTariffDetails(title: String, subtitle: String) {
        // Keeps the base class's navigation and then records the click through the view model.
        super.openTariffDetails(title, subtitle)
        viewModel.onDetailedClick()
    }

    override fun updateTariffAfterError() {
        viewModel.updateTariffAfterError()
    }
}
