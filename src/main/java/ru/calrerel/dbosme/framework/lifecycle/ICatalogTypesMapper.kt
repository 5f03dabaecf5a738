/*
 * Declares an extension that converts a domain value into its presentation type.
 */
package ru.calrerel.dbosme.framework.lifecycle

interface ICatalogTypesMapper<DomainDataType, PresentationDataType> {

    fun DomainDataType.toPresentation(): PresentationDataType
}
