/*
 * Pairs an integer title with the requisite's string value.
 */
package ru.calrerel.dbosme.requisites.viewmodel

data class RequisitesItem(
    val title: Int,
    val value: String
)
