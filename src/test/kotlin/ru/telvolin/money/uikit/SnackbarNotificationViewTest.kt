/*
 * Robolectric tests for a snackbar view anchored to the activity's content. The order of calls is
 * the same in every test: bind data, call restartCountdown, then idle the main looper so posted
 * work runs. Only then are the views looked up across the whole activity and asserted. The tests
 * cover a message with an icon and an action button, a counter style that shows seconds and a
 * progress bar in place of the icon, and rebinding before the snackbar is shown.
 */
package ru.telvolin.money.uikit

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.components.notifications.SnackbarNotificationView
import ru.telvolin.money.uikit.viewdata.notifications.Notification
import ru.telvolin.money.uikit.viewdata.notifications.NotificationSeverity
import ru.telvolin.money.uikit.viewdata.notifications.SnackbarViewData

@RunWith(RobolectricTestRunner::class)
class SnackbarNotificationViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The frame layout is the content view and the snackbar is built on it as its anchor.
     */
    private val anchor = FrameLayout(activity).apply { activity.setContentView(this) }
    private val snackbar = SnackbarNotificationView(anchor)

    /**
     * Looks the view up in the whole activity window, not inside the snackbar, once the snackbar
     * has been shown.
     */
    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    @Test
    fun shownSnackbarCarriesMessageIconAndAction() {
        var clicked = false
        snackbar.bindData(
            SnackbarViewData(
                header = "Готово",
                message = "Платёж отправлен",
                buttonText = "Повторить",
                onButtonClick = { clicked = true },
                content = Notification.ObjectIcon(NotificationSeverity.SUCCESS)
            )
        )
        // restartCountdown starts the showing, and idling the looper runs the posted work before
        // the assertions.
        snackbar.restartCountdown()
        shadowOf(Looper.getMainLooper()).idle()

        // The message goes to subtitle, the header to title, and a click on secondaryText must
        // call onButtonClick.
        assertEquals("Платёж отправлен", find<TextView>(UikitIdsSecondary.subtitle).text.toString())
        assertEquals("Готово", find<TextView>(UikitIdsSecondary.title).text.toString())
        assertNotNull(find<ImageView>(UikitIdsSecondary.icon).drawable)
        find<TextView>(UikitIdsSecondary.secondaryText).performClick()
        assertTrue(clicked)
    }

    @Test
    fun counterContentShowsSecondsAndFullProgress() {
        // Counter content of 5 with no header and no button text.
        snackbar.bindData(SnackbarViewData(message = "Отмена через", content = Notification.ResourceIcon(5)))
        snackbar.restartCountdown()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("5", find<TextView>(UikitIdsSecondary.caption).text.toString())
        val progress = find<ProgressBar>(UikitIdsSecondary.progress)
        assertEquals(View.VISIBLE, progress.visibility)
        // The exact max is asserted, so any change in how the countdown maps seconds to progress
        // steps breaks this check.
        assertEquals(5001, progress.max)
        // In counter mode the icon is hidden. The button is hidden too, since no buttonText was
        // given.
        assertEquals(View.GONE, find<ImageView>(UikitIdsSecondary.icon).visibility)
        assertEquals(View.GONE, find<View>(UikitIdsSecondary.secondaryText).visibility)
    }

    @Test
    fun aSecondMessageOnTheSameViewIsShown() {
        val success = Notification.ObjectIcon(NotificationSeverity.SUCCESS)
        snackbar.bindData(SnackbarViewData(message = "Шаблон создан", content = success))
        // The second bind replaces the first before showing, and only the latest message must
        // appear.
        snackbar.bindData(SnackbarViewData(message = "Шаблон изменён", content = success))
        snackbar.restartCountdown()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Шаблон изменён", find<TextView>(UikitIdsSecondary.subtitle).text.toString())
    }
}
