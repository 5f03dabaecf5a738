/*
 * Wraps the list of IServiceModel items making up a service list.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface ServiceList {
    val services: List<IServiceModel>
}
