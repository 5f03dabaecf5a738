/*
 * Robolectric tests for an amount field that formats typed digits, plus an email sanitizer and a
 * password visibility toggle. The field is put on screen in currency mode before any test runs.
 * Each test sets raw text and checks the formatted result.
 */
package ru.telvolin.money.uikit

import android.text.SpannableStringBuilder
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.input.EditTextWithSuffix
import ru.telvolin.money.uikit.components.input.EmailSanitizer
import ru.telvolin.money.uikit.components.input.PasswordFieldController

@RunWith(RobolectricTestRunner::class)
class EditTextWithSuffixTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The field is built from an empty Robolectric attribute set. withCurrency is set afterwards,
     * so amount formatting applies in every test of the class.
     */
    private val field = EditTextWithSuffix(activity, Robolectric.buildAttributeSet().build()).apply {
        activity.setContentView(this)
        withCurrency = true
    }

    @Test
    fun typedAmountIsGroupedByThousands() {
        field.setText("1234567")

        // Digits are grouped in threes from the right with spaces: 1234567 gives 1 / 234 / 567.
        assertEquals("1 234 567", field.text.toString())
    }

    @Test
    fun amountKeepsTwoDecimalsAndIntegerLimit() {
        field.setText("0012.345")
        // For 0012.345 the leading zeros are dropped, the dot becomes a comma and the fraction is
        // cut to two digits: 12,34.
        assertEquals("12,34", field.text.toString())

        field.maxLengthForIntegerPart = 3
        field.setText("12345")
        // With the integer part capped at three digits, the test expects 125 for 12345.
        assertEquals("125", field.text.toString())
    }

    @Test
    fun emailIsCleanedOfDoubleAtAndDots() {
        // The # is dropped, the doubled @ and the doubled dot collapse to one each. A leading @ is
        // removed entirely.
        assertEquals("ivan@mail.ru", EmailSanitizer.sanitizeEmail(SpannableStringBuilder("iv#an@@mail..ru")).toString())
        assertEquals("ivan", EmailSanitizer.sanitizeEmail(SpannableStringBuilder("@ivan")).toString())
    }

    @Test
    fun passwordToggleMasksAndUnmasks() {
        val editText = EditText(activity).apply { setText("secret") }
        val toggle = PasswordFieldController(activity, ImageView(activity), editText).toggleAction

        // The text starts unmasked, so the first click must set a PasswordTransformationMethod and
        // the second must clear it to null.
        toggle.onClick()
        assertTrue(editText.transformationMethod is PasswordTransformationMethod)
        toggle.onClick()
        assertNull(editText.transformationMethod)
    }
}
