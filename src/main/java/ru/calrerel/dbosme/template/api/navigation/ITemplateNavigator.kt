package ru.calrerel.dbosme.template.api.navigation

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

/**
 * The ScriptType argument chooses the target creation screen. The template model is passed along
 * to it.
 */
interface ITemplateNavigator : IBaseNavigator {
    /**
     * Используется для перехода из TemplateViewFragment на один из экранов создания перевода
     */
    fun navigateToPaymentCreate(fragment: Fragment, templateModel: TemplateTransportModel, transferType: ScriptType)
}
