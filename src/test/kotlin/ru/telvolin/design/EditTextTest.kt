/*
 * Robolectric tests for the design-system EditText. Each test builds the field in a freshly set-up
 * activity and switches its input type. It then drives the field by typing, setText or clicks. The
 * tests check the shown text, the inner edit text's input type or which icons are visible. Typing
 * goes one character at a time through the inner edit text, so the per-keystroke formatting runs;
 * setText hands over a whole value at once.
 */
package ru.telvolin.design

import android.text.InputType as AndroidInputType
import android.text.SpannedString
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

@RunWith(AndroidJUnit4::class)
class EditTextTest {

    /**
     * Builds a field of the given type. refreshViews runs after the type is assigned and before
     * any input, so the test sees the field as configured for that type.
     */
    private fun field(type: InputType): EditText {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = EditText(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        view.inputType = type
        view.refreshViews()
        return view
    }

    /**
     * Appends one character per edit, so the field reformats after each keystroke as under real
     * typing rather than seeing the whole string in one change.
     */
    private fun EditText.type(text: String) = text.forEach { editText.append(it.toString()) }

    @Test
    fun phoneInputIsMaskedWhileTyping() {
        val view = field(InputType.PHONE_NUMBER)
        view.type("9161234567")
        // Ten digits typed one by one fill the whole mask: the +7 prefix, then groups of three,
        // three, two and two digits.
        assertEquals("+7 916 123-45-67", view.text)
    }

    @Test
    fun moneyIsGroupedWithSymbol() {
        val view = field(InputType.MONEY)
        view.setText("1234567")
        assertEquals("1 234 567 ₽", view.text)
        view.moneySymbol = "$"
        assertEquals("1 234 567 $", view.text)
    }

    @Test
    fun dateIsMaskedAndClampedToCalendarLimits() {
        val view = field(InputType.DATE)
        // With only day and month typed, the year part still shows its placeholder letters.
        view.type("3102")
        assertEquals("31.02.гггг", view.text)
        view.type("2023")
        // Once the year 2023 is known, day 31 is clamped to 28, the last day of February that
        // year.
        assertEquals("28.02.2023", view.text)
        val clamped = field(InputType.DATE)
        clamped.type("15132200")
        // Month 13 is clamped to 12 and year 2200 to 2100.
        assertEquals("15.12.2100", clamped.text)
    }

    @Test
    fun decimalKeepsAtMostTenDigitsAfterSeparator() {
        val filter = DecimalKeyListener()
        // Arguments follow the InputFilter contract: the source and its range, then the current
        // text and the range being replaced. Returning the source keeps the character, and an
        // empty result drops it. Here a third decimal digit is kept.
        assertEquals("5", filter.filter("5", 0, 1, SpannedString("1.23"), 4, 4).toString())
        // Ten digits already follow the point, so an eleventh is dropped.
        assertEquals("", filter.filter("5", 0, 1, SpannedString("1.0123456789"), 12, 12).toString())
        // A non-digit is dropped as well.
        assertEquals("", filter.filter("x", 0, 1, SpannedString("1"), 1, 1).toString())
    }

    @Test
    fun decimalDigitTypedOverASelectedDigitReplacesIt() {
        val view = field(InputType.DECIMAL)
        view.setText("1.0123456789")
        // the last digit is selected and a new one typed over it
        view.editText.text.replace(11, 12, "5")
        // Replacing a digit keeps the count at ten, so the limit does not block it.
        assertEquals("1.0123456785", view.text)
    }

    @Test
    fun passwordIconTogglesVisibility() {
        val view = field(InputType.PASSWORD)
        assertEquals(AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD, view.editText.inputType)
        // Each click on the icon flips the variation between password and normal text, keeping the
        // text class.
        view.passwordVisibilityIcon.performClick()
        assertEquals(AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_NORMAL, view.editText.inputType)
        view.passwordVisibilityIcon.performClick()
        assertEquals(AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD, view.editText.inputType)
    }

    @Test
    fun dropdownTakesClicksButNoTyping() {
        val view = field(InputType.DROPDOWN)
        var clicks = 0
        view.setOnClickListener { clicks++ }
        // A click on the inner edit text reaches the listener set on the outer view, and the inner
        // field cannot take focus, so it takes no typing.
        view.editText.performClick()
        assertEquals(1, clicks)
        assertFalse(view.editText.isFocusable)
    }

    @Test
    fun disabledFieldShowsCopyIconAndBlocksInput() {
        val view = field(InputType.TEXT)
        view.setText("счёт 40702")
        view.isEnabled = false
        // Runs queued main-looper work before checking, so anything posted by the enable change
        // has run.
        ShadowLooper.idleMainLooper()
        assertFalse(view.editText.isEnabled)
        // The copy icon is the view with the clear-button id inside the field's first child.
        val copyIcon = (view.getChildAt(0) as android.view.ViewGroup).findViewById<View>(ru.telvolin.design.edittext.EditTextIds.clearButton)
        assertEquals(View.VISIBLE, copyIcon.visibility)
        view.copyIconIfDisabled = false
        assertEquals(View.GONE, copyIcon.visibility)
        // Disabling only blocks input; the entered text stays.
        assertTrue(view.text.isNotEmpty())
    }
}
