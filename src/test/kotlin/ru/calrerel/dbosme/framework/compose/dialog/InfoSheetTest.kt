/*
 * Tests that InfoSheet, shown over an AppCompatActivity, displays its title and optional
 * description, also after its arguments have been written to and read back from a Parcel.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.AnnotatedString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoSheetTest {

    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    /**
     * Null strings stay null, so newInstance receives no description in that case.
     */
    private fun show(title: String?, description: String?) = compose.runOnIdle {
        InfoSheet.newInstance(title?.let(::AnnotatedString), description?.let(::AnnotatedString))
            .show(compose.activity.supportFragmentManager, InfoSheet.TAG)
    }

    @Test
    fun sheetShowsTitleAndDescription() {
        show("Комиссия", "Переводы между своими счетами бесплатны")
        compose.onNodeWithText("Комиссия").assertExists()
        compose.onNodeWithText("Переводы между своими счетами бесплатны").assertExists()
    }

    @Test
    fun missingDescriptionLeavesOnlyTheTitle() {
        show("Комиссия", null)
        compose.onNodeWithText("Комиссия").assertExists()
        compose.onNodeWithText("Переводы между своими счетами бесплатны").assertDoesNotExist()
    }

    @Test
    fun restoredSheetStillShowsTitleAndDescription() {
        val sheet = InfoSheet.newInstance(AnnotatedString("Комиссия"), AnnotatedString("Переводы между своими счетами бесплатны"))
        // After process death the arguments come back from a parcel.
        val parcel = Parcel.obtain()
        // The write-and-read round trip works only if every argument value can be parceled.
        parcel.writeBundle(sheet.arguments)
        // The read must start from the beginning of the parcel, where the bundle was written.
        parcel.setDataPosition(0)
        // The class loader is used to rebuild the bundle's values when they are read.
        sheet.arguments = parcel.readBundle(javaClass.classLoader)
        parcel.recycle()
        compose.runOnIdle { sheet.show(compose.activity.supportFragmentManager, InfoSheet.TAG) }

        compose.onNodeWithText("Комиссия").assertExists()
        compose.onNodeWithText("Переводы между своими счетами бесплатны").assertExists()
    }
}
