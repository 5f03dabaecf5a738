/*
 * Read-only service record with an id, title, description, status and image id.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface IServiceModel {
    val id: String

    val description: String

    val status: String

    val imageId: String

    val title: String
}
