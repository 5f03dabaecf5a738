/*
 * Contract for list header rows: tell which positions are headers, find the header for an item,
 * and supply and bind that header's layout.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.date;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public interface DateHeaderAdapter {
    int getHeaderLayout(int headerPosition);

    void bindHeader(View view, int headerPosition);

    boolean isHeader(int itemPosition);

    int findHeaderPosition(int itemPosition, LinearLayoutManager linearLayoutManager);
}
