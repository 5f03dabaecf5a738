package ru.calrerel.dbosme.framework.pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.databinding.ItemPaginationErrorBinding
import ru.calrerel.dbosme.framework.databinding.ItemPaginationLastPageMessageBinding
import ru.calrerel.dbosme.framework.databinding.ItemPaginationProgressBinding
import ru.calrerel.dbosme.framework.databinding.ItemPaginationProgressDotsBinding

/**
 * Адаптер для отображения данных с пагинацией.
 * Использует T в качестве типа главной вью (основных данных),
 * и ItemElement для класса данных пагинации и ошибки.
 * Для обновления списка через DiffUtil используется [updateItemsWithDiff]
 */
@Suppress("TooManyFunctions")
open class PaginationAdapter<T : ItemElement>(
    private val retryPageLoad: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One list holds data and service items; progress and last page message items are always
     * appended at the end.
     */
    val list: ArrayList<ItemElement> = arrayListOf<ItemElement>()
    private var hasError = false
    private var hasProgress = false

    /**
     * Нет ни ошибки, ни прогресса загрузки следующей страницы
     */
    fun hasLastPage(): Boolean = !hasError && !hasProgress

    /**
     * Добавляет данные в existing list. Проверяет, чтобы никакие дубликаты не попали в list:
     * если список уже содержит значение, новое значение игнорируется
     *
     * [addUniqueElements]
     */
    fun addItems(list: List<ItemElement>) {
        // Index of the first new element, read before the list grows.
        val positionStart = this.list.size
        // Elements already present by equals are skipped, so fewer than list.size items may be
        // added.
        addUniqueElements(this.list, list)
        notifyItemRangeInserted(positionStart, this.list.size - positionStart)
        // Clears both flags, so hasLastPage() is true until progress or an error is shown again.
        activatePagination()
    }

    /**
     * The enum's int is the view type that onCreateViewHolder matches on.
     */
    override fun getItemViewType(position: Int): Int = list[position].type.type

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        val inflater = LayoutInflater.from(parent.context)
        // Every type not listed here, ERROR included, gets the error layout and an
        // ErrorViewHolder.
        return when (viewType) {
            ItemType.PROGRESS.type -> {
                val binding = ItemPaginationProgressBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding.root)
            }
            ItemType.PROGRESS_DOTS.type -> {
                val binding = ItemPaginationProgressDotsBinding.inflate(inflater, parent, false)
                ProgressViewHolder(binding.root)
            }
            ItemType.LAST_PAGE_MESSAGE.type -> {
                val binding = ItemPaginationLastPageMessageBinding.inflate(inflater, parent, false)
                LastPageMessageHolder(binding.root)
            }
            else -> {
                val binding = ItemPaginationErrorBinding.inflate(inflater, parent, false)
                ErrorViewHolder(binding.root, retryPageLoad)
            }
        }
    }

    /**
     * Left empty: RecyclerView binds through the payloads overload below, and only the last page
     * message needs data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val element = list[position]
        when (element.type) {
            // The casts rely on this type coming from ItemLastPageMessage, for which
            // onCreateViewHolder creates a LastPageMessageHolder.
            ItemType.LAST_PAGE_MESSAGE -> (holder as PaginationAdapter<*>.LastPageMessageHolder).bind(element as ItemLastPageMessage)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Метод показа прогресса для ViewHolder списка.
     *
     * @param dots если true, то будет *** вместо ProgressBar-а
     */
    fun showProgress(dots: Boolean = false) {
        // An empty list gets no progress item.
        if (list.isEmpty()) return
        // At most one trailing progress item; dots also pass this check because they extend
        // ItemProgress.
        if (list[list.size - 1] is ItemProgress) return
        list.add(if (dots) ItemProgressDots() else ItemProgress())
        notifyItemInserted(list.size - 1)
        hasProgress = true
    }

    /**
     * Убирает ViewHolder прогресса
     */
    fun hideProgress() {
        // This is -1 for an empty list; the isEmpty check runs first, so list[-1] is never read.
        val lastIndex = list.size - 1
        if (list.isEmpty() || list[lastIndex] !is ItemProgress) return
        list.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
        hasProgress = false
    }

    /**
     * Метод показа сообщения об ошибке при загрузки следующей страницы.
     *
     * Убирает прогресс автоматически
     */
    fun showError() {
        // A trailing progress item is removed first, so the error replaces it instead of sitting
        // below it.
        hideProgress()
        list.add(ItemError())
        notifyItemInserted(list.size - 1)
        hasProgress = true
    }

    /**
     * Appended with no duplicate check; two calls add two message items.
     */
    fun showLastPageMessage(message: String) {
        list.add(ItemLastPageMessage(message))
        notifyItemInserted(list.size - 1)
    }

    fun hideError() {
        val lastIndex = list.size - 1
        // Only a trailing error item is removed; otherwise nothing changes.
        if (list.isEmpty() || list[lastIndex] !is ItemError) return
        list.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
        hasError = false
    }

    private fun activatePagination() {
        hasProgress = false
        hasError = false
    }

    /**
     * Обновление данных
     */
    fun update(list: List<ItemElement>) {
        this.list.clear()
        // Releases capacity left over from the previous, possibly longer, contents.
        this.list.trimToSize()
        // The list was just cleared, so every incoming element is added, duplicates within it
        // included.
        addUniqueElements(this.list, list)
        notifyDataSetChanged()
        hasProgress = false
        hasError = false
    }

    /**
     * Обновление данных с вычислением изменений через DiffUtil
     */
    fun updateItemsWithDiff(list: List<ItemElement>) {
        // Must run before this.list is cleared, because the callback reads the same list object.
        // With detectMoves false, reordered items are reported as removals and insertions.
        val diffResult = (DiffUtil.calculateDiff(DiffPaginationCallback(this.list, list), false))
        this.list.clear()
        // Elements are copied into the existing ArrayList; unlike update(), duplicates are kept
        // and hasError and hasProgress are left as they were.
        this.list.addAll(list)
        this.list.trimToSize()
        // Dispatched after the new contents are in place, so the sizes the adapter reports match
        // the notifications.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Проверяет, чтобы никакие дубликаты не попали в list:
     * если список уже содержит значение, новое значение игнорируется
     */
    private fun addUniqueElements(
        list: ArrayList<ItemElement>,
        elements: List<ItemElement>
    ) {
        // The filter checks every element against list before any is added, so duplicates inside
        // elements itself are all kept.
        elements
            .filter { !list.contains(it) }
            .forEach { list.add(it) }
    }

    /**
     * Прогресс для ViewHolder пагинации
     */
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    inner class LastPageMessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, so bind() skips setting the text when no binding is returned.
         */
        private val binding: ItemPaginationLastPageMessageBinding? = DataBindingUtil.bind(itemView)

        fun bind(element: ItemLastPageMessage) {
            binding?.message?.text = element.message
        }
    }

    /**
     * Ошибка для ViewHolder пагинации
     */
    inner class ErrorViewHolder(
        itemView: View,
        private val retryPageLoad: (() -> Unit)? = null
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            // Order matters: the trailing error is removed before the progress item is appended,
            // and the reload is requested last.
            itemView.findViewById<Button>(R.id.retry).setOnClickListener {
                hideError()
                showProgress()
                retryPageLoad?.invoke()
            }
        }
    }
}
