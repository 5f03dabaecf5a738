/*
 * Display-ready data for one news card, built by toUiModel; only imageUrl is non-null.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import com.bumptech.glide.load.model.GlideUrl

class NewsElementUiModel(
    val date: String?,
    val title: String?,
    val text: String?,
    val imageUrl: GlideUrl,
    val url: String?,
)
