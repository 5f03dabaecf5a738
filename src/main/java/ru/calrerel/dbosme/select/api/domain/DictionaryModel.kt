package ru.calrerel.dbosme.select.api.domain

/**
 * Raw catalog entry. Both id and description may be null.
 */
class DictionaryModel(val id: String?, val description: List<String>?)
