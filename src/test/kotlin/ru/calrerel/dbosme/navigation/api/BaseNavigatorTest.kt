/*
 * Drives each IBaseNavigator call against a Robolectric activity and reads back the intent it
 * started through the activity's shadow. The chooser case unwraps the inner send intent, and the
 * store case lets only the web URL resolve, so the started intent must be the web fallback.
 */
package ru.calrerel.dbosme.navigation.api

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.navigation.BaseNavigator

/** share-text, open-app-in-store, call-bank-phone, open-device-settings: the system intents IBaseNavigator (BaseNavigator) starts. */
@RunWith(RobolectricTestRunner::class)
class BaseNavigatorTest {

    /**
     * A fully set-up activity gives the navigator a real context, and its shadow records every
     * started intent for nextStartedActivity to hand back in order.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val navigator: IBaseNavigator = BaseNavigator()

    @Test
    fun sharesTextThroughTheChooser() {
        navigator.navigateToShareText(activity, "40702810000000000001", "Реквизиты")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT; the !! fails the test at once if
        // that extra is missing.
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("40702810000000000001", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun storeFallsBackToTheWebPage() {
        shadowOf(activity.application).checkActivities(true)
        // Only the web page URL gets a resolving activity, so it is the one intent that can start.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.example/app")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        navigator.navigateToAppInStore(activity, "market://details?id=app", "https://play.example/app")
        assertEquals("https://play.example/app", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun callsTheGivenNumber() {
        navigator.navigateToPhoneCall(activity, "tel:88001000000")
        val call = shadowOf(activity).nextStartedActivity
        // The call must use ACTION_CALL, not the dialer action, and keep the tel: URI it was
        // given.
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:88001000000", call.dataString)
    }

    @Test
    fun opensPhoneSettings() {
        navigator.navigateToPhoneSetting(activity)
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
