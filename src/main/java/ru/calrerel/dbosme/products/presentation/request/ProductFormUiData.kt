/*
 * Pairs a form's layout with the ordered input fields shown in it.
 */
package ru.calrerel.dbosme.products.presentation.request

class ProductFormUiData(
    val layout: ProductFormLayout,
    val inputFields: List<InputField>
)
