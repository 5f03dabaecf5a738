package ru.calrerel.dbosme.more

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.more.presentation.AboutViewModel
import ru.calrerel.dbosme.more.presentation.DebugPickerBottomSheet
import ru.calrerel.dbosme.more.presentation.DebugPickerCallbacks
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet.NotificationsProcess
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet.Step

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    class Host : Fragment(), DebugPickerCallbacks {
        val picked = mutableListOf<String>()
        override fun onComposeComponentsSelected() { picked += "showkase" }
        override fun onFeatureTogglesSelected() { picked += "toggles" }
    }

    @Test
    fun `the developer picks feature toggles or the components catalogue`() {
        val host = Host()
        compose.runOnIdle {
            compose.activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
            DebugPickerBottomSheet.show(host.childFragmentManager)
        }
        compose.onNodeWithText(compose.activity.getString(R.string.more_debug_feature_toggles)).performClick()
        compose.runOnIdle { DebugPickerBottomSheet.show(host.childFragmentManager) }
        compose.onNodeWithText(compose.activity.getString(R.string.more_debug_showkase)).performClick()
        compose.runOnIdle { assertEquals(listOf("toggles", "showkase"), host.picked) }
    }

    @Test
    fun `about shows the app version and reports the visit`() {
        val events = mutableListOf<String>()
        val sender = object : IAnalyticsSender {
            override fun sendEvent(event: AnalyticsEvent) { events += event.eventName }
            override suspend fun sendEventMetrics(eventCategory: ru.calrerel.dbosme.analytics.api.EventCategory?, eventAction: ru.calrerel.dbosme.analytics.api.EventAction?,
                eventActionElement: ru.calrerel.dbosme.analytics.api.EventActionElement?, eventLabel: String?, eventValue: String?,
                eventContent: ru.calrerel.dbosme.analytics.api.EventContent?, eventContext: String?, productName: String?, prCat: String?,
                productId: String?, actionGroup: ru.calrerel.dbosme.analytics.api.EventActionGroup?, timeDuration: Long?, currencyNames: String?,
                bannerId: String?, bannerName: String?) = Unit
        }
        val viewModel = AboutViewModel(sender, object : VersionProvider {
            override fun getAppVersion(isOnlyVersion: Boolean) = if (isOnlyVersion) "1.49.0" else "Версия 1.49.0"
        })
        assertEquals("Версия 1.49.0", viewModel.state.version)
        assertEquals(1, events.size)
    }

    @Test
    fun `the notifications guide starts the switch and walks through its steps`() {
        var retries = 0
        var feedback = 0
        compose.runOnIdle {
            val sheet = NotificationsProcessBottomSheet({ retries++ }, { feedback++ }, NotificationsProcess.Enabling, compose.activity)
            sheet.show()
            assertEquals(1, retries)
            sheet.switchStep(Step.Success)
            assertEquals(compose.activity.getString(ru.calrerel.dbosme.notifications.R.string.notifications_processing_push_enable_success),
                sheet.findViewById<TextView>(ru.calrerel.dbosme.notifications.R.id.title)!!.text)
            sheet.switchStep(Step.Fail)
            sheet.findViewById<Button>(ru.calrerel.dbosme.notifications.R.id.retryButton)!!.performClick()
            assertEquals(2, retries)
            sheet.switchStep(Step.UnknownError)
            sheet.findViewById<Button>(ru.calrerel.dbosme.notifications.R.id.reportButton)!!.performClick()
            assertEquals(1, feedback)
            assertTrue(!sheet.isShowing)
        }
    }
}
