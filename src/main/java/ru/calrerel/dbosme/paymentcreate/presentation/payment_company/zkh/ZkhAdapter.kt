/*
 * Shows a fixed list of ZkhType entries in a RecyclerView and reports a tapped entry through the
 * onItemSelected callback. Each holder inflates the item layout, fills in the description and hint
 * text, and finds the tapped item by its current adapter position.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.databinding.ItemZkhTypeBinding

class ZkhAdapter(
    private val items: List<ZkhType>,
    private val onItemSelected: (ZkhType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ZkhTypeViewHolder)?.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemZkhTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ZkhTypeViewHolder(binding.root)
    }

    inner class ZkhTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable, so bind() sets no text when no binding is attached to the view.
         */
        private var binding = DataBindingUtil.bind<ItemZkhTypeBinding>(view)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens instead of being captured in bind,
                // so the lookup follows items that have moved; NO_POSITION, which occurs while the
                // layout is changing, is ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemSelected.invoke(items[position])
                }
            }
        }

        fun bind(type: ZkhType) {
            binding?.zkhDescription?.text = type.description
            binding?.zkhHint?.text = type.hint
        }
    }
}
