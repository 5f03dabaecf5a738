/*
 * Shows a list of error strings as rows that cannot be clicked, each built from the
 * ItemErrorBinding layout.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import ru.calrerel.dbosme.paymentcreate.databinding.ItemErrorBinding

class DialogAdapterError(context: Context, res: Int,
                         private val items: List<String>) :
    ArrayAdapter<String>(context, res) {

    /**
     * Holds only the binding of the row produced most recently.
     */
    private lateinit var itemErrorBinding: ItemErrorBinding

    /**
     * The superclass is built without items, so its own count would be zero. This override makes
     * the list length set the row count.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun isEnabled(position: Int) = false

    /**
     * Rebinds a recycled row instead of inflating a new one. The res layout id is not used here.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        itemErrorBinding = if (convertView != null) {
            ItemErrorBinding.bind((convertView))
        } else {
            val inflater = LayoutInflater.from(context)
            ItemErrorBinding.inflate(inflater, parent, false)
        }

        itemErrorBinding.error.setText(items[position])

        return itemErrorBinding.root
    }
}
