/*
 * Sealed class with no members; its direct subclasses must share its module and package.
 */
package ru.calrerel.dbosme.products.api.domain.model

sealed class ShowcaseBannerEntity {}
