/*
 * Always returns null and loads nothing.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

internal suspend fun loadOrgEnglishName(): String? = null
