/*
 * Robolectric tests for the result page, empty screen and loader cells. Each cell is fed its view
 * data through onResult or bindData. Child views are then found by id to check text and
 * visibility. The first test puts its cell on screen; the others check detached cells, since text,
 * visibility and background are view state that needs no layout. Together the tests fix which
 * field of the view data lands in which child view, and that text views are hidden when their text
 * is absent.
 */
package ru.telvolin.money.uikit

import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.EmptyScreenCell
import ru.telvolin.money.uikit.components.LoaderCell
import ru.telvolin.money.uikit.components.ResultPageCell
import ru.telvolin.money.uikit.viewdata.DotsViewData
import ru.telvolin.money.uikit.viewdata.EmptyScreenCellViewData
import ru.telvolin.money.uikit.viewdata.IconViewData
import ru.telvolin.money.uikit.viewdata.NavAction
import ru.telvolin.money.uikit.viewdata.ResultPageViewData

@RunWith(RobolectricTestRunner::class)
class ResultPageCellTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun resultPageShowsTitleDescriptionsAndIcon() {
        // Only this cell is set as content view.
        val cell = ResultPageCell(activity).apply { activity.setContentView(this) }

        cell.onResult(
            ResultPageViewData(
                title = "Платёж отправлен",
                topDescription = "1 000 ₽",
                bottomDescription = SpannableString("Деньги придут в течение дня"),
                icon = IconViewData.MenuIcon
            )
        )

        // The title lands in valueText. topDescription is only checked for visibility in
        // actionText, and bottomDescription lands in subtitleText.
        assertEquals("Платёж отправлен", cell.findViewById<TextView>(UikitIdsSecondary.valueText).text.toString())
        assertEquals(View.VISIBLE, cell.findViewById<TextView>(UikitIdsSecondary.actionText).visibility)
        assertEquals("Деньги придут в течение дня", cell.findViewById<TextView>(UikitIdsSecondary.subtitleText).text.toString())
        // MenuIcon must leave a drawable set on the icon view.
        assertNotNull(cell.findViewById<ImageView>(UikitIdsSecondary.icon).drawable)
    }

    @Test
    fun missingTextsAreHidden() {
        val cell = ResultPageCell(activity)

        // Only the icon is given, as a DrawableIcon with a ColorDrawable and a background colour
        // resource. All texts keep their defaults.
        cell.onResult(ResultPageViewData(icon = IconViewData.DrawableIcon(ColorDrawable(), R.color.result_icon_background_primary)))

        // With no title or descriptions, all three text views must be GONE.
        assertEquals(View.GONE, cell.findViewById<TextView>(UikitIdsSecondary.valueText).visibility)
        assertEquals(View.GONE, cell.findViewById<TextView>(UikitIdsSecondary.actionText).visibility)
        assertEquals(View.GONE, cell.findViewById<TextView>(UikitIdsSecondary.subtitleText).visibility)
    }

    @Test
    fun emptyScreenAndLoaderStates() {
        val empty = EmptyScreenCell(activity)
        empty.bindData(EmptyScreenCellViewData(title = "Нет операций", description = "Попробуйте позже", type = NavAction.Back))
        // The empty screen's title goes to viewIdAltI and its description to viewIdAltK.
        assertEquals("Нет операций", empty.findViewById<TextView>(UikitIdsSecondary.viewIdAltI).text.toString())
        assertEquals("Попробуйте позже", empty.findViewById<TextView>(UikitIdsSecondary.viewIdAltK).text.toString())

        val loader = LoaderCell(activity)
        // Transparent dots with the WHITE dot colour are expected to give the loader a
        // ColorDrawable background in the transparent colour.
        loader.bindData(DotsViewData.TransparentDots(DotsViewData.DotsColor.WHITE))
        assertTrue(loader.background is ColorDrawable)
        assertEquals(ContextCompat.getColor(activity, UikitColorIds.transparent), (loader.background as ColorDrawable).color)
    }
}
