/*
 * Checks the result screen for sent documents at three levels: the amount-title mapping alone, the
 * whole fragment hosted in a Robolectric activity, and one composable rendered through the compose
 * rule. The fragment tests build their Koin graph from screenModule. In that graph the
 * feature-toggle manager enables a single key and the account cache returns an empty list. The
 * other view-model dependencies are proxies that answer null, apart from a real
 * TemplateEditRequestMapper. Each fragment test starts Koin itself and stops it in a finally
 * block, so the global context never outlives the test.
 */
package ru.calrerel.dbosme.operationresult

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultEvent
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultFragment
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultMapper.mapAmountToTitle
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultViewModel
import ru.calrerel.dbosme.operationresult.presentation.compose.SingleOperationBottomOverlay
import ru.calrerel.dbosme.template.api.data.TemplateEditRequestMapper
import ru.telvolin.design.toast.ToastDrawableIds
import ru.telvolin.design.toast.ToastViewIds

/** operation-result: the amount a result screen shows after documents were sent, by how the sending went. */
@RunWith(RobolectricTestRunner::class)
class OperationResultTest {

    /**
     * The same rule finds nodes both in content a test sets directly and in Compose content a
     * hosted fragment draws, which is how the batch test reaches its item.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Builds the expected text with the app's own money formatter plus a space and the ruble sign,
     * so the assertions follow whatever grouping and decimals formatMoney produces rather than
     * hard-coding them.
     */
    private fun rub(amount: Int) = "${DigitsUtil.formatMoney(BigDecimal(amount))} ₽"

    /**
     * Two items share one payee name, one sent for 100 and one failed for 50, so the sent, failed
     * and total sums differ (100, 50 and 150). Because the name occurs twice, the batch screen
     * test clicks the first matching node.
     */
    private val batch = listOf(
        ResultWrapper(DocumentSentStatus.Success, OperationInfo.MultipleOperationInfo("1", "ООО Поставщик", BigDecimal(100))),
        ResultWrapper(DocumentSentStatus.Fail("нет средств"), OperationInfo.MultipleOperationInfo("2", "ООО Поставщик", BigDecimal(50)))
    )

    @Test
    fun aPartlySentBatchShowsTheSentPartAsWithdrawn() {
        val result = OperationResultModel.MultipleOperationResult(DocumentSentStatus.PartlySuccess, batch)

        // A partly sent batch shows a minus sign and only the sent 100.
        assertEquals("-${rub(100)}", DocumentSentStatus.PartlySuccess.mapAmountToTitle(result))
        // The receiver status picks the case, not the model's own PartlySuccess: a failure shows
        // no sign and only the failed 50.
        assertEquals(rub(50), DocumentSentStatus.Fail(null).mapAmountToTitle(result))
        // In progress counts the whole batch, 100 + 50 = 150, with a minus sign.
        assertEquals("-${rub(150)}", DocumentSentStatus.InProgress("group-1").mapAmountToTitle(result))
    }

    @Test
    fun aSingleDocumentIsSignedOnlyWhenSent() {
        // A single document that was sent shows its amount with a minus sign.
        assertEquals("-${rub(100)}", DocumentSentStatus.Success.mapAmountToTitle(BigDecimal(100)))
        // The same 100 on a failed send shows no sign.
        assertEquals(rub(100), DocumentSentStatus.Fail("нет средств").mapAmountToTitle(BigDecimal(100)))
    }

    /** A stand-in that answers every call with nothing. */
    private inline fun <reified T> nothing(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The screen's graph, with no cached account. */
    private fun screenModule() = module {
        // Only the key "android_async_payrudoc" reports enabled, and fetching and refreshing do
        // nothing, so the screen sees a fixed set of flags.
        single<IFeatureToggleManager> { object : IFeatureToggleManager {
            override fun fetchFeatureFlags(providers: Set<IFeatureToggleProvider>?) = Unit
            override fun isFeatureEnabled(featureKey: String) = featureKey == "android_async_payrudoc"
            override fun refreshToggles() = Unit
        } }
        // Every analytics call lands on a proxy that returns null.
        single<IAnalyticsSender> { nothing() }
        // Koin builds a new view model on each lookup, with the result model passed as a
        // definition parameter. Any call reaching a nothing() proxy gets null, and a proxied
        // method with a primitive return type would fail on unboxing that null. The single get()
        // is resolved from this module. The account cache returns an empty list, which is the
        // no-cached-account case.
        factory { (model: OperationResultModel) ->
            OperationResultViewModel(model, nothing(), nothing(), TemplateEditRequestMapper(), nothing(), nothing(), get(),
                object : IAccountCacheInteractor { override suspend fun getAccount() = emptyList<AccountEntity>() }) }
    }

    @Test
    fun aSavedTemplateIsToldInTheInfoToast() {
        // startKoin fails if a context is already running, so each test starts its own and the
        // finally block stops it even when an assertion throws.
        startKoin { modules(screenModule()) }
        try {
            // wasTemplateSaved = true is the flag the toast is expected to report. The other
            // arguments only make a complete single company operation.
            val info = OperationInfo.SingleOperationInfo.BudgetOrCompany.Company("1", BigDecimal(100), 0L, "ООО Поставщик",
                "40702810000000000001", PaymentSourceTag.PAYMENT_CREATE, wasTemplateSaved = true)
            // setup() takes the activity through create, start and resume, so the fragment can
            // attach straight away.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OperationResultFragment().apply {
                // The bundle carries a successful single-operation result, and the second argument
                // is null.
                arguments = OperationResultFragment.getStartBundle(OperationResultModel.SingleOperationResult(DocumentSentStatus.Success, info), null)
            }).commitNow()
            // Runs the work the fragment posted to the main looper, including showing the toast,
            // before its views are looked up.
            ShadowLooper.idleMainLooper()
            // The shadow reports which drawable resource the ImageView with id ToastViewIds.view1
            // was built from. A different drawable, or no such view, fails here.
            assertEquals(ToastDrawableIds.drawable2, shadowOf(activity.findViewById<ImageView>(ToastViewIds.view1).drawable).createdFromResId)
        } finally {
            stopKoin()
        }
    }

    /** A batch's operation opens its actions when no default account is known. */
    @Test
    fun aBatchOperationOpensItsActionsWithNoDefaultAccount() {
        startKoin { modules(screenModule()) }
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OperationResultFragment().apply {
                arguments = OperationResultFragment.getStartBundle(OperationResultModel.MultipleOperationResult(DocumentSentStatus.PartlySuccess, batch), null)
            }).commitNow()
            ShadowLooper.idleMainLooper()
            // The payee name appears for more than one item, so the first match is clicked. The
            // OnClick semantics action invokes the click handler directly.
            compose.onAllNodesWithText("ООО Поставщик").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            // The actions are expected in a dialog. getLatestDialog is null when none was shown,
            // which also fails the test.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            stopKoin()
        }
    }

    @Test
    fun aSentDocumentsResultClosesOnItsButton() {
        // Collects every event the overlay sends through its callback.
        val events = mutableListOf<OperationResultEvent>()
        compose.setContent { SingleOperationBottomOverlay(DocumentSentStatus.Success, { events += it }) }
        // The button is found by the same string resource the app uses, looked up through the
        // application context.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.result_close_text)).performClick()
        // One click must yield exactly one close event and nothing else.
        assertEquals(listOf(OperationResultEvent.OnCloseButtonClicked), events)
    }
}
