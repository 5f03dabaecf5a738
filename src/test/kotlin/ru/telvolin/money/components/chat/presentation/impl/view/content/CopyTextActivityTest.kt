/*
 * Starts CopyTextActivity with text in EXTRA_TEXT and checks that setup alone puts that text on
 * the clipboard, shows a confirmation toast and finishes the activity.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class CopyTextActivityTest {
    @Test
    fun copiesTextAndCloses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // No user action follows, so the copy has to happen during the create-to-resume steps run
        // by setup().
        val intent = Intent(context, CopyTextActivity::class.java).putExtra(Intent.EXTRA_TEXT, "Реквизиты: 40702810")
        val activity = Robolectric.buildActivity(CopyTextActivity::class.java, intent).setup().get()

        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("Реквизиты: 40702810", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Текст скопирован", ShadowToast.getTextOfLatestToast())
        // isFinishing shows that the activity closes itself right after copying.
        assertTrue(activity.isFinishing)
    }
}
