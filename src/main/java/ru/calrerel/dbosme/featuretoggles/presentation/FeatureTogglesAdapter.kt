/*
 * Shows each feature toggle as a row with a title, description and switch, and stores switch
 * results in its own mutable toggles list. The fragment builds a fresh adapter over a copy of the
 * view model's list on every state change and reads toggles back when saving, so a flipped switch
 * changes only this list until save.
 */
package ru.calrerel.dbosme.featuretoggles.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.viewdata.ToggleViewData
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle
import ru.calrerel.dbosme.featuretoggles.databinding.FeatureTogglesItemBinding

class FeatureTogglesAdapter(
    val toggles: ArrayList<FeatureToggle>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = toggles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductsViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductsViewHolder(
            FeatureTogglesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )
    }

    inner class ProductsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = FeatureTogglesItemBinding.bind(view)
        /**
         * The position is captured at bind time, so the switch callback writes into the slot this
         * row showed when it was bound. No notify call follows the write, because the switch
         * already displays the new value.
         */
        fun bind(position: Int) {
            toggles[position].let { featureToggle ->
                binding.apply {
                    root.tag = featureToggle
                    toggleTitle.text = featureToggle.toString()

                    toggleDescription.text = featureToggle.description
                    toggleSwitch.onResult(
                        ToggleViewData(
                            featureToggle.isEnabled,
                            true
                        ) { checkedCode ->
                            // replace the item with a copy carrying the new switch state
                            toggles[position] = featureToggle.copy(isEnabled = checkedCode)
                        }
                    )
                }
            }
        }
    }
}
