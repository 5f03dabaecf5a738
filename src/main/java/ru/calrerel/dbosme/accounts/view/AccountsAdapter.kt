/*
 * ViewPager adapter that shows one card per client account. update replaces the accounts, their
 * string forms and their colors only when the contents differ, then calls notifyDataSetChanged.
 * Each page root is tagged in instantiateItem with its position and its account's string form.
 * getItemPosition reads that tag back to tell the pager whether a page kept its place, moved, or
 * must be rebuilt.
 */
package ru.calrerel.dbosme.accounts.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat.getColor
import androidx.viewpager.widget.PagerAdapter

import ru.calrerel.dbosme.accounts.R
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.databinding.CardAccountBinding
import ru.calrerel.dbosme.framework.utils.DigitsUtil

class AccountsAdapter(private val context: Context) : PagerAdapter() {

    var list: MutableList<ClientAccount> = mutableListOf()
        private set

    var colorList: MutableList<Int> = mutableListOf()
        private set

    private var listItemsAsString: MutableList<String> = mutableListOf()

    /**
     * Lists count as equal only with the same size and pairwise equal items in the same order, so
     * two empty lists are equal and update then returns early.
     */
    private fun areListsEqual(oldList: List<ClientAccount>, newList: List<ClientAccount>): Boolean {
        if (oldList.size != newList.size) {
            return false
        }

        return oldList.zip(newList).map {
            it.first == it.second
        }.run {
            !any { x -> !x }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Example: a page built at position 2 whose string now sits at index 0 returns 0, at index 2
     * it returns POSITION_UNCHANGED, and if the string is absent the pager destroys the page, with
     * the first match winning when strings repeat.
     */
    override fun getItemPosition(itemRootView: Any): Int {
        // The root view is tagged with its position and the string form of its account
        val tag = (itemRootView as? View)?.tag as? Pair<*, *> ?: return POSITION_NONE
        val position = tag.first as? Int ?: return POSITION_NONE
        val amountAsString = tag.second as? String ?: return POSITION_NONE

        listItemsAsString.forEachIndexed { index, item ->
            if (item == amountAsString) {
                return if (index == position) POSITION_UNCHANGED else index
            }
        }

        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val currentObject = LayoutInflater.from(context)
        val item = list[position]
        val selectedCard = CardAccountBinding.inflate(currentObject, container, false)

        // Deposit accounts that carry deposit data show only the type title, while other accounts
        // add the formatted number on a second line.
        selectedCard.accountNumber.text =
            if (item.isDepositAccount && (item.depositAccountData != null)) item.typeTitle
            else "${item.typeTitle}\n${DigitsUtil.formatAccountNumber(item.number)}"

        val textColorResource = if (item.isClosedAccount) {
            android.R.color.black
        } else {
            R.color.color_white_50
        }

        selectedCard.accountNumber.setTextColor(
            getColor(
                context,
                textColorResource
            )
        )

        // A closed account hides its balance and shows the closed label, followed by the closed
        // date only when the formatted date is not blank.
        selectedCard.balance.visibility = if (item.isClosedAccount) View.GONE else View.VISIBLE
        selectedCard.balance.setText(item.balance)

        selectedCard.closedAccount.visibility = if (item.isClosedAccount) View.VISIBLE else View.GONE
        val mes = context.getString(ru.calrerel.dbosme.framework.R.string.framework_closed)
        val closedDate = DigitsUtil.formatClosedAccountSum(item.closedDate)
        selectedCard.closedAccount.text = mes + if (closedDate.isBlank()) "" else " $closedDate"

        container.addView(selectedCard.root)
        // getItemPosition depends on this tag, so its (position, string) shape must match what it
        // unpacks.
        selectedCard.root.tag = position to item.toString()
        return selectedCard.root
    }

    /**
     * instantiateItem returns the root view itself, so plain equality identifies the page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * All three lists are cleared together so that they stay aligned by index.
     */
    fun removeAll() {
        list.clear()
        listItemsAsString.clear()
        colorList.clear()
        notifyDataSetChanged()
    }

    fun update(list: List<ClientAccount>, context: Context) {
        if (areListsEqual(list, this.list))
            return

        // The existing list object is refilled rather than replaced, so a reference taken through
        // the list getter sees the new accounts.
        this.list.clear()
        this.list.addAll(list)
        this.listItemsAsString.clear()
        // The string forms must be rebuilt together with the list, since getItemPosition matches
        // pages against them.
        this.listItemsAsString.addAll(this.list.map { it.toString() })
        this.colorList.clear()
        this.colorList = this.list.map {
            getColor(context, it.accountColor)
        }.toMutableList()
        // The pager then asks getItemPosition about every live page to decide which ones to keep,
        // move or recreate.
        notifyDataSetChanged()
    }
}
