/*
 * Shows payment templates in a RecyclerView and gives Glide the same image request for preloading
 * and for binding. Items live in a private list that updateItems replaces: it diffs the old rows
 * against the new ones and dispatches the changes. View holders look up that list by their current
 * position when clicked. They report the name, the id and either the position or the script type
 * through the two constructor callbacks. Each image loads a GlideUrl carrying shared headers, with
 * placeholder and error drawables chosen from the item's script type and image id.
 */
package ru.calrerel.dbosme.template.presentation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import java.util.Collections
import java.util.UUID
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.databinding.ItemTemplateBinding
import ru.calrerel.dbosme.template.presentation.TemplateItem

internal class TemplateAdapter(
    private val context: Context,
    private val templateActionClick: (templateName: String, templateId: String, position: Int) -> Unit,
    private val templateItemClick: (templateName: String, templateId: String, scriptType: Int) -> Unit,
    private val requestBuilder: RequestBuilder<Drawable>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListPreloader.PreloadModelProvider<TemplateItem> {

    /**
     * Backing list for every position-based lookup; only updateItems replaces its contents.
     */
    private val items: ArrayList<TemplateItem> = ArrayList()
    private val tokenStorage = TokenStorage(context)
    /**
     * Built once with the adapter, so every image request it makes carries the token read at
     * construction and one shared Request-Id.
     */
    private val lazyHeaders = LazyHeaders.Builder()
        .addHeader("Authorization", tokenStorage.token)
        .addHeader("Request-Id", UUID.randomUUID().toString())
        .addHeader("Client-id", "msb_android")
        .build()

    /**
     * Read in bind, so a change shows only on rows bound afterwards.
     */
    var hasNoRightToEditOrDeleteTemplates = false

    override fun getItemCount(): Int =
        items.size

    /**
     * Glide's preloader gets exactly one model per adapter position.
     */
    override fun getPreloadItems(position: Int): MutableList<TemplateItem> =
        Collections.singletonList(items[position])

    /**
     * Clones the injected builder so the shared one is not changed, adds circle crop only when the
     * binding asks for it, then applies the placeholder and error options.
     */
    override fun getPreloadRequestBuilder(item: TemplateItem): RequestBuilder<Drawable> {
        val imageUrlBinding = createImageUrlBinding(item)
        var requestBuilder = this.requestBuilder.clone().load(getImageUrl(imageUrlBinding))
        if (imageUrlBinding.useCircleCrop) {
            requestBuilder = requestBuilder.circleCrop()
        }
        return requestBuilder.apply(getRequestOptions(imageUrlBinding))
    }

    /**
     * Script type 1 picks the payment default drawable; any other value picks the budget one.
     */
    private fun createImageUrlBinding(item: TemplateItem) =
        ImageUrlBinding.createImageUrl(
            context,
            if (item.scriptType == 1) R.drawable.ic_payment_default else R.drawable.ic_budget_default,
            item.imageId,
            true
        )

    private fun getImageUrl(imageUrlBinding: ImageUrlBinding): Any = GlideUrl(
        imageUrlBinding.imageUrlOrigin,
        lazyHeaders
    )

    private fun getRequestOptions(imageUrlBinding: ImageUrlBinding): BaseRequestOptions<*> =
        RequestOptions.placeholderOf(imageUrlBinding.imageResourceHolder)
            .error(imageUrlBinding.imageResourceError)

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TemplateAdapter.TemplateViewHolder).bind(items[position])
    }

    /**
     * viewType is ignored: each row uses the same template layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        ItemTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                return TemplateViewHolder(root)
            }
    }

    /**
     * The diff is computed before the list is cleared, while items still holds the old rows. It is
     * dispatched only after the new rows are in, so the notified counts match getItemCount.
     */
    fun updateItems(list: List<TemplateItem>) {
        DiffUtil.calculateDiff(DiffCallbackTemplate(items, list)).apply {
            items.clear()
            items.trimToSize()
            items.addAll(list)
            dispatchUpdatesTo(this@TemplateAdapter)
        }
    }

    // Заполнение данных шаблона: название, логотип провайдера и тип платежа
    internal inner class TemplateViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemTemplateBinding.bind(itemView)

        init {
            binding.imageDots.setOnClickListener {
                // The position is read at click time, so a recycled holder reports its current
                // row; NO_POSITION, as during removal, makes the click do nothing.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    templateActionClick(
                        items[bindingAdapterPosition].name,
                        items[bindingAdapterPosition].id,
                        bindingAdapterPosition
                    )
            }
            binding.item.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    templateItemClick(
                        items[bindingAdapterPosition].name,
                        items[bindingAdapterPosition].id,
                        items[bindingAdapterPosition].scriptType
                    )
            }
        }

        fun bind(item: TemplateItem) {
            binding.imageDots.visibility =
                if (hasNoRightToEditOrDeleteTemplates) View.GONE else View.VISIBLE
            binding.type.apply {
                text = context.getString(item.typeName)
            }
            binding.name.text = item.name
            // The same request as the preloader's, so a preloaded image is taken from the cache.
            getPreloadRequestBuilder(item).into(binding.image)
        }
    }
}
