/*
 * Plain data implementation of the same-named domain TnVedItem interface.
 */
package ru.calrerel.dbosme.swift.presentation.model

data class TnVedItem(
    override val code: String,
    override val description: String
) : ru.calrerel.dbosme.swift.api.domain.model.TnVedItem
