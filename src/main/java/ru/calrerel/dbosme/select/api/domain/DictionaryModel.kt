package ru.calrerel.dbosme.select.api.domain

/**
 * Raw catalog entry: its code and the lines that describe it.
 */
class DictionaryModel(val id: String, val description: List<String>)
