/*
 * Row holder offering to open an account. A click forwards to the optional callback, and bind
 * picks the description text from the calling place.
 */
package ru.calrerel.dbosme.framework.list_header

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.ext.getItemString
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding

class NoOpenAccountsViewHolder(
    view: View,
    private val openAccountClick: (() -> Unit)?
) : RecyclerView.ViewHolder(view) {
    val binding = DataBindingUtil.bind<PartOpenAccountBinding>(view)

    init {
        binding?.openAccount?.setOnClickListener {
            openAccountClick?.invoke()
        }
    }

    fun bind(place: ViewCallingPlace) {
        // Only DOCUMENTS gets the document text, and every other place gets the account text.
        binding?.description?.text = if (place == ViewCallingPlace.DOCUMENTS) {
            getItemString(R.string.open_account_description_document)
        } else {
            getItemString(R.string.open_account_description_account)
        }
    }
}
