/*
 * Plain data holder for one template entry.
 */
package ru.calrerel.dbosme.template.presentation

data class TemplateItem(
    val id: String,
    val typeName: Int,
    val scriptType: Int,
    val name: String,
    val imageId: String,
    val filterId: Int
)
