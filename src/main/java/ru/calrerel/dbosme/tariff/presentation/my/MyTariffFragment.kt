/*
 * Builds the "my tariff" screen: a RecyclerView fed by a DelegateAdapter with header, option and
 * details delegates, with spacing set per view type through item decorations keyed by layout ids.
 * On creation it builds the list, sends each state from MyTariffViewModel to onNewState and starts
 * a load only when the state holds no list yet. That first load reuses the list handed in through
 * newInstance, when there is one. The base-class hooks for reload, error retry and details clicks
 * all delegate to the view model.
 */
package ru.calrerel.dbosme.tariff.presentation.my

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.base.adapter.DelegateAdapter
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.framework.base.adapter.item_decorations.GroupVerticalItemDecoration
import ru.calrerel.dbosme.framework.base.adapter.item_decorations.HorizontalItemDecoration
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.tariff.presentation.TariffBaseFragment
import ru.calrerel.dbosme.tariff.presentation.my.adapter.TariffDetailsItemAdapter
import ru.calrerel.dbosme.tariff.presentation.my.adapter.TariffHeaderItemAdapter
import ru.calrerel.dbosme.tariff.presentation.my.adapter.TariffOptionItemAdapter

class MyTariffFragment : TariffBaseFragment() {
    companion object {
        /**
         * The list is stored under the same key that onCreateSpecificImpl reads back. A null list
         * is allowed, and the first load then fetches from the interactor instead.
         */
        fun newInstance(list: ArrayList<ItemParcelable>?) = MyTariffFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("intent.my.tariff.list", list)
            }
        }
    }

    private val viewModel: MyTariffViewModel by viewModel()

    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    private fun initAdapter() {
        // The details delegate gets its title text and a callback routed through the
        // openTariffDetails override, so each click also reaches the view model's analytics.
        adapter = DelegateAdapter(
            listOf(
                TariffHeaderItemAdapter(),
                TariffOptionItemAdapter(),
                TariffDetailsItemAdapter(getString(R.string.tariff_details_title)) { title, link ->
                    openTariffDetails(title, link)
                }
            )
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The label is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property. This assigns the fragment's adapter to it.
            adapter = this@MyTariffFragment.adapter

            resources.run {
                val iconTitleMargin = getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_6)
                val iconTitleMarginTop = getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_12)
                val componentHorMargin = getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_20)
                val componentVerMargin = getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_24)

                // Every view type gets componentHorMargin on the sides except the details item,
                // which is listed in excludeViewTypes.
                addItemDecoration(
                    HorizontalItemDecoration(
                        divider = componentHorMargin,
                        excludeViewTypes = listOf(R.layout.item_tariff_details)
                    )
                )
                // Each item type gets its own GroupVerticalItemDecoration keyed by its layout id,
                // so the vertical spacing rules never overlap between types.
                addItemDecoration(
                    GroupVerticalItemDecoration(
                        viewType = R.layout.item_tariff_header,
                        topMargin = 0,
                        bottomMargin = componentVerMargin,
                        topInGroupMargin = componentVerMargin
                    )
                )
                addItemDecoration(
                    GroupVerticalItemDecoration(
                        viewType = R.layout.item_tariff_option,
                        topMargin = iconTitleMargin,
                        bottomMargin = 0,
                        topInGroupMargin = iconTitleMarginTop
                    )
                )
                addItemDecoration(
                    GroupVerticalItemDecoration(
                        viewType = R.layout.item_tariff_details,
                        topMargin = 0,
                        bottomMargin = 0,
                        topInGroupMargin = iconTitleMarginTop
                    )
                )
            }
        }
    }

    override fun onCreateSpecificImpl() {
        initAdapter()
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not leave a stale observer behind.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }
        // A non-null list means the view model already holds data, for example after the view was
        // rebuilt. Skipping the load then avoids a second request and a second analytics event.
        if (viewModel.state.list == null) {
            // Reuse the list passed through newInstance, if any, instead of requesting it again
            viewModel.loadMyTariff(
                loadedList = arguments?.let {
                    // If there are no arguments or no value under the key, this yields null, and
                    // loadMyTariff goes to the interactor instead of showing the list directly.
                    BundleCompat.getParcelableArrayList(it, "intent.my.tariff.list", Any::class.java)
                } as List<Item>?
            )
        }
    }

    /**
     * The base class opens the details before the view model records the click event.
     */
    override fun openTariffDetails(title: String, link: String) {
        super.openTariffDetails(title, link)
        viewModel.onDetailedClick()
    }

    /**
     * Only fromSwipeRefresh is passed on. It ends up as the flag inside the LoadTariffs action.
     */
    override fun loadTariff(fromSwipeRefresh: Boolean, withSkeleton: Boolean) {
        viewModel.loadMyTariff(fromSwipeRefresh)
    }

    /**
     * Whether a reload actually happens is decided by the view model's screenError check.
     */
    override fun updateTariffAfterError() {
        viewModel.updateTariffAfterError()
    }
}
