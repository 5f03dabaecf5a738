/*
 * Wraps a single text string, used as the loader field of RegistryImportData.
 */
package ru.calrerel.dbosme.services.presentation.model

class Loader(
    val text: String
)
