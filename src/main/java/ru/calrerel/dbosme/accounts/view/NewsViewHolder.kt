/*
 * Binds one news element to a recycled list row by setting the title, message and icon and the
 * details button visibility. When the element has a URL, taps on the row or the button pass the
 * URL and title to the click callback.
 */
package ru.calrerel.dbosme.accounts.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.accounts.data.NewsElement
import ru.calrerel.dbosme.accounts.databinding.ItemNewsBinding
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider

class NewsViewHolder(
    val view: View,
    val click: (String?, String?) -> Unit
) : RecyclerView.ViewHolder(view) {

    private var binding = ItemNewsBinding.bind(view)

    fun bind(element: NewsElement) {
        // Visibility depends only on hasMoreDetails, so a visible button with a null URL does
        // nothing.
        binding.btnNewsDetails.visibility =
            if (element.hasMoreDetails) View.VISIBLE else View.GONE
        binding.newsMessage.text = element.message
        binding.newsTitle.text = element.title
        // The with block brings the loadImage extension from BindingAdapterProvider into scope.
        with(BindingAdapterProvider) { binding.newsIcon.loadImage(element.iconUrl) }
        // Listeners are cleared in the else branch because recycled holders would otherwise keep
        // the previous element's click handler.
        if (element.url != null) {
            itemView.setOnClickListener() { click.invoke(element.url, element.title) }
            binding.btnNewsDetails.setOnClickListener() { click.invoke(element.url, element.title) }
        } else {
            itemView.setOnClickListener(null)
            binding.btnNewsDetails.setOnClickListener(null)
        }
    }
}
