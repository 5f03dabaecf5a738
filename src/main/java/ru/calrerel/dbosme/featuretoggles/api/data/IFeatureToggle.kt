/*
 * A toggle's key with its enabled and editable states.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

interface IFeatureToggle {
    val key: String
    val isEditable: Boolean
    val isEnabled: Boolean
}
