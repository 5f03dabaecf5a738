/*
 * Declares a use case that searches a catalog with an optional result limit.
 */
package ru.calrerel.dbosme.domain

interface IFetchCatalogUseCase<out T> {
    suspend operator fun invoke(search: String, limit: Int?): List<T>
}
