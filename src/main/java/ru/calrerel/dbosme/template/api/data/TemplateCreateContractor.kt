/*
 * Holds the intent extra key under which a template model is passed.
 */
package ru.calrerel.dbosme.template.api.data

object TemplateCreateContractor {
    const val INTENT_EXTRA_TEMPLATE_MODEL = "intent.extra.template.TEMPLATE_MODEL"
}
