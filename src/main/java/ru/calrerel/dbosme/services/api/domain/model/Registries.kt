/*
 * One page of registries, plus lastDoc, lastPage and pageNum for paging.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface Registries {
    val lastDoc: String
    val lastPage: Boolean?
    val pageNum: Int?
    val registryList: List<Registry>
}
