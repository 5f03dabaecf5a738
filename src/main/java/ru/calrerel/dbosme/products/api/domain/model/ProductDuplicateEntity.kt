/*
 * Wraps one Boolean, duplicate, in a data class with value equality.
 */
package ru.calrerel.dbosme.products.api.domain.model

data class ProductDuplicateEntity(
    val duplicate: Boolean
)
