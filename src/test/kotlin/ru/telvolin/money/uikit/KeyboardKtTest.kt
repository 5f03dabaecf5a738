/*
 * Robolectric tests for keyboard helpers, phone prefix stripping and a status bar colour observer.
 * The keyboard test reads soft input state through Robolectric's shadow of the input method
 * manager. The prefix test pins which numbers lose a leading country or trunk digit and which are
 * returned unchanged. The observer test attaches a real fragment so the observer can reach the
 * activity window.
 */
package ru.telvolin.money.uikit

import android.content.Context
import android.graphics.Color
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.ext.StatusBarColorObserver
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.telvolin.money.uikit.ext.stripPhonePrefix

@RunWith(RobolectricTestRunner::class)
class KeyboardKtTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun keyboardIsShownForFieldAndHiddenAgain() {
        val field = EditText(activity).apply { activity.setContentView(this) }
        // The shadow exposes isSoftInputVisible, which the plain input method manager does not
        // offer.
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

        // The field is already attached as content view. showKeyboard is expected to focus it as
        // well as show the keyboard.
        field.showKeyboard()
        assertTrue(field.hasFocus())
        assertTrue(imm.isSoftInputVisible)

        field.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test
    fun phonePrefixIsStrippedOnlyFromFullNumbers() {
        // Formatting is removed and the leading 7 dropped, leaving ten digits.
        assertEquals("9123456789", "+7 (912) 345-67-89".stripPhonePrefix())
        // A leading 8 is dropped the same way.
        assertEquals("9123456789", "89123456789".stripPhonePrefix())
        // A short fragment is returned as is, space included.
        assertEquals("912 345", "912 345".stripPhonePrefix())
        // An eleven-digit number starting with 5 is left untouched.
        assertEquals("59123456789", "59123456789".stripPhonePrefix())
    }

    @Test
    fun statusBarIsColouredWhileResumedAndRestoredOnPause() {
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it is already in the activity when the
        // observer runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Black is set first so the restore on pause can be told apart from the resumed colour.
        activity.window.statusBarColor = Color.BLACK
        val observer = StatusBarColorObserver().apply {
            this.fragment = fragment
            colorRes = UikitColorIds.colorIdAltA
        }

        observer.onResume()
        assertEquals(activity.getColorCompat(UikitColorIds.colorIdAltA), activity.window.statusBarColor)
        observer.onPause()
        assertEquals(Color.BLACK, activity.window.statusBarColor)
    }
}
