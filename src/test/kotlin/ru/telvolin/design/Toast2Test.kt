/*
 * Robolectric tests for the Toast2 builders. Each builder takes a parent FrameLayout in a new
 * activity and collects title, message and other options. Its show() returns a snackbar whose view
 * holds the inflated toast layout. The tests bind that layout to check the texts, the icon and the
 * bottom margin.
 */
package ru.telvolin.design

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.toast.databinding.ToastBinding

@RunWith(AndroidJUnit4::class)
class Toast2Test {

    private fun root(): FrameLayout {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return FrameLayout(activity).also { activity.setContentView(it) }
    }

    /**
     * The toast layout is the first child of the snackbar's FrameLayout view.
     */
    private fun shown(snackbarView: View) = ToastBinding.bind((snackbarView as FrameLayout).getChildAt(0))

    @Test
    fun errorToastShowsTitleMessageAndIcon() {
        val snackbar = Toast2.ErrorToastBuilder(root()).withTitle("Ошибка").withMessage("Нет связи").show()
        snackbar.show()
        // Lets queued main-looper work run before the views are read.
        ShadowLooper.idleMainLooper()

        val toast = shown(snackbar.view)
        assertEquals("Ошибка", toast.title.text.toString())
        assertEquals("Нет связи", toast.message.text.toString())
        assertEquals(View.VISIBLE, toast.icon.visibility)
        // The error builder sets an icon drawable and shows it.
        assertNotNull(toast.icon.drawable)
    }

    @Test
    fun plainToastHidesEmptyTitleAndIcon() {
        val toast = shown(Toast2.ToastBuilder(root()).withMessage("Сохранено").show().view)
        // With no title and no icon given, both views are hidden and no drawable is set.
        assertEquals(View.GONE, toast.title.visibility)
        assertEquals(View.GONE, toast.icon.visibility)
        assertNull(toast.icon.drawable)
        assertEquals("Сохранено", (toast.message as TextView).text.toString())
    }

    @Test
    fun bottomMarginFallsBackToStandardMargin() {
        val standard = root().resources.getDimensionPixelOffset(ru.telvolin.design.toast.ToastDimenIds.dimen1)
        val own = Toast2.InfoToastBuilder(root()).withMessage("a").withDuration(40).show()
        val fallback = Toast2.InfoToastBuilder(root()).withMessage("a").show()
        // The value passed to withDuration, 40 here, ends up as the toast's bottom margin in
        // pixels. With none given, the margin equals dimen1 read from resources.
        assertEquals(40, (shown(own.view).root.layoutParams as FrameLayout.LayoutParams).bottomMargin)
        assertEquals(standard, (shown(fallback.view).root.layoutParams as FrameLayout.LayoutParams).bottomMargin)
    }
}
