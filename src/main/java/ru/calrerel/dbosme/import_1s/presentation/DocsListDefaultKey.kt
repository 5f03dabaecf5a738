package ru.calrerel.dbosme.import_1s.presentation

/**
 * Default per-item lambda of the docs list that always yields null.
 */
object DocsListDefaultKey : (Any?) -> Nothing? {
    /**
     * Used as the content-type function, so every document gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
