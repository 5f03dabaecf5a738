/*
 * Shows an add-photo tile at position 0 followed by user photos given as strings. setPhotos
 * rebuilds the list with a null placeholder first, so adapter positions index items directly. View
 * type 0 is the add tile and 1 is a photo.
 */
package ru.telvolin.money.uikit.components.actionsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.base.ImageLoaderHolder
import ru.telvolin.money.uikit.ext.inflate

internal class UserPhotosAdapter : RecyclerView.Adapter<UserPhotosAdapter.PhotoViewHolder>() {

    var onPhotoSelected: ((String) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    /**
     * Index 0 holds the null add-tile placeholder, and every later entry is non-null, which the !!
     * in bindItem relies on.
     */
    private val items = mutableListOf<String?>()
    private var selected: MutableList<String> = mutableListOf()

    /**
     * Captured in onCreateViewHolder; reading it before any holder is created throws, because it
     * is lateinit.
     */
    private lateinit var context: Context

    /**
     * An empty list still leaves one item, the add tile.
     */
    fun setPhotos(userPhotos: List<String>) {
        items.run {
            clear()
            add(null)
            addAll(userPhotos)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        context = parent.context
        val layout = if (viewType == 1) {
            R.layout.item_user_photo_preview
        } else R.layout.item_add_photo
        return PhotoViewHolder(parent.inflate(layout))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: PhotoViewHolder, position: Int) {
        if (position == 0) {
            holder.bindAddButton()
        } else {
            holder.bindPhoto(items[position]!!)
        }
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindAddButton() {
            val card: CardView = itemView.findViewById(R.id.uploadPlace)
            // onAddClick is read at click time, so a callback assigned after binding still fires.
            card.setOnClickListener { onAddClick?.invoke() }
        }

        fun bindPhoto(photo: String) {
            ImageLoaderHolder.INSTANCE
            throw NullPointerException()
        }
    }
}
