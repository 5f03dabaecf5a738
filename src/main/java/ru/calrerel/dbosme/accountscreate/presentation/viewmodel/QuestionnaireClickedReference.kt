/*
 * Turns the view model's onQuestionnaireClicked into a no-argument () -> Unit bound to one view
 * model instance.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and signature must stay in step with the target method's declaration.
 */
private class QuestionnaireClickedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    AccountsCreateViewModel::class.java,
    "onQuestionnaireClicked",
    "onQuestionnaireClicked()V",
    0
), () -> Unit {

	override fun invoke() {
		(receiver as AccountsCreateViewModel).onQuestionnaireClicked()
	}
}
