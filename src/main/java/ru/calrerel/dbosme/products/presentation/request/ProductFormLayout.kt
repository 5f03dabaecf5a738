/*
 * Describes what is shown above a product request form. Regular carries a title, a description and
 * a list of text items, plus an optional footer link. PayrollProject and PercentToBalance carry no
 * data. Unknown passes on a title and blocks supplied by the caller.
 */
package ru.calrerel.dbosme.products.presentation.request

import ru.calrerel.dbosme.products.api.domain.model.Block

sealed class ProductFormLayout {
    class Regular(
        val title: String,
        val description: String,
        val descriptionArray: List<String>,
        val footerLink: LinkLabel? = null
    ) : ProductFormLayout() {
        /**
         * Accepts the Array that resource lookups return and converts it to a List for the main
         * constructor.
         */
        constructor(
            title: String,
            description: String,
            descriptionArray: Array<String>,
            footerLink: LinkLabel? = null
        ) : this(
            title,
            description,
            descriptionArray.toList(),
            footerLink
        )
    }

    object PayrollProject : ProductFormLayout() {
    }

    object PercentToBalance : ProductFormLayout()

    class Unknown(
        val title: String,
        val blocks: List<Block>,
    ) : ProductFormLayout()
}
