package ru.calrerel.dbosme.products.presentation.request

/**
 * A text link under a product form: the title is shown, the url is opened on click.
 */
data class LinkLabel(val title: String, val url: String)
