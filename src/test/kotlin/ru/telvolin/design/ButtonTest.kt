/*
 * Tests the design system's Button, RoundButton and IconButton, built in code inside a Robolectric
 * activity. The tests set properties, then read them back through the inner views bound by
 * FrameButtonBinding or through the image view's layout params. They check the text, click
 * handling, the loader state, the alpha when disabled, and sizes from ButtonDimens.
 */
package ru.telvolin.design

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.button.ButtonDimens
import ru.telvolin.design.button.R
import ru.telvolin.design.button.databinding.FrameButtonBinding

@RunWith(AndroidJUnit4::class)
class ButtonTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Empty attribute set shared by the tests that need no layout attributes.
     */
    private val attrs = Robolectric.buildAttributeSet().build()

    @Test
    fun buttonClicksUntilItLoads() {
        val button = Button(activity, attrs)
        activity.setContentView(button)
        var clicks = 0
        button.setOnClickListener { clicks++ }
        button.buttonText = "Подписать"
        button.buttonType = ButtonStyle2.SECONDARY
        // The first child is the frame layout, bound to reach the label and overlay views.
        val views = FrameButtonBinding.bind(button.getChildAt(0))
        assertEquals("Подписать", views.label.text.toString())
        assertTrue(button.performClick())
        assertEquals(1, clicks)

        button.buttonLoader = ButtonLoader.ENABLED
        assertTrue(button.isLoading())
        assertFalse(button.isEnabled)
        assertEquals(View.GONE, views.label.visibility)
        assertEquals(View.VISIBLE, views.overlay.visibility)
    }

    @Test
    fun buttonLoadingFromItsLayoutTakesNoTaps() {
        // The loader attribute is given the value 1, its index taken from the Button styleable
        // array.
        val button = Button(activity, Robolectric.buildAttributeSet().addAttribute(R.styleable.Button[R.styleable.Button_loader], "1").build())
        activity.setContentView(button)
        var clicks = 0
        button.setOnClickListener { clicks++ }
        // Raw down and up events at (1,1), instead of performClick, so the tap takes the touch
        // path.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        // Idling runs any click the up event posted before the count is read.
        ShadowLooper.idleMainLooper()
        assertTrue(button.isLoading())
        assertEquals(0, clicks)
    }

    @Test
    fun disabledButtonIsDimmedAndIgnoresWhite() {
        val button = Button(activity, attrs)
        button.isEnabled = false
        // 0.6 while disabled, back to 1 once enabled.
        assertEquals(0.6f, button.alpha)
        // -1 is opaque white as a colour int; the value reads back unchanged while the button is
        // disabled.
        button.buttonTextColor = -1
        assertEquals(-1, button.buttonTextColor)
        button.isEnabled = true
        assertEquals(1f, button.alpha)
    }

    @Test
    fun roundAndIconButtonsTakeTheirSizes() {
        val round = RoundButton(activity, attrs)
        round.buttonSize = ButtonSize2.LARGE
        round.buttonLabel = "Оплатить"
        val diameter = activity.resources.getDimensionPixelOffset(ButtonDimens.buttonLargeWidth)
        assertEquals(diameter, round.getImageView().layoutParams.width)
        // Setting the diameter to 100 also sets the image view's height to 100 pixels.
        round.buttonDiameter = 100
        assertEquals(100, round.getImageView().layoutParams.height)

        val icon = IconButton(activity, attrs)
        icon.buttonSize = ButtonSize.EXTRA_LARGE
        assertEquals(activity.resources.getDimensionPixelOffset(ButtonDimens.buttonInset), icon.getImageView().layoutParams.width)
        icon.buttonType = ButtonStyle3.GHOST
        // A GHOST icon button reports colour 0.
        assertEquals(0, icon.getIconButtonColor())
    }
}
