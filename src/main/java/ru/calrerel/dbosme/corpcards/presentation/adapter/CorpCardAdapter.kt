/*
 * Exposes the pager's card views by position, with their count.
 */
package ru.calrerel.dbosme.corpcards.presentation.adapter

import androidx.cardview.widget.CardView

interface CorpCardAdapter {
    fun getCardViewAt(position: Int): CardView?

    fun getCount(): Int
}
