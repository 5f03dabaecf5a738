/*
 * Robolectric tests for ModalCard. A builder sets texts, a button and a cancel handler, then
 * builds a ModalCardContent dialog fragment. The fragment is shown through the activity's fragment
 * manager, after which the tests read its views and drive its dialog.
 */
package ru.telvolin.design

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.modalcard.ModalCardLayouts

@RunWith(AndroidJUnit4::class)
class ModalCardTest {

    /**
     * One activity per test instance; every card a test shows goes into its fragment manager.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(builder: ModalCard.ModalCardBuilder): ModalCardContent {
        val card = builder.build()
        card.show(activity.supportFragmentManager, ModalCard.TAG)
        // Runs the pending fragment transaction, so the card's views and dialog exist before the
        // test reads them.
        ShadowLooper.idleMainLooper()
        return card
    }

    @Test
    fun cardShowsTextsAndAButtonRunsItsListenerAndClosesTheCard() {
        var retried = 0
        val card = show(
            ModalCard.ModalCardBuilder()
                .setTitle("Не удалось загрузить")
                .setMessage("Повторите попытку")
                .setPrimaryButtonText("Повторить")
                .setPrimaryButtonClickListener { retried++ }
        )
        assertEquals("Не удалось загрузить", card.titleView!!.text.toString())
        assertEquals("Повторите попытку", card.subtitleView!!.text.toString())
        assertTrue(card.dialog!!.isShowing)

        // The primary button runs its listener once and dismisses the card.
        card.actionButton!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, retried)
        // Passes whether the dialog is gone entirely or only no longer showing.
        assertTrue(card.dialog?.isShowing != true)
    }

    @Test
    fun emptyTextsHideTheirViewsAndCancelRunsAction() {
        var cancelled = false
        // Only a title is given, so the message, the action button and the image stay hidden.
        val card = show(ModalCard.ModalCardBuilder(title = "Готово").setCancelAction { cancelled = true })
        val root = card.requireView()
        assertEquals(View.GONE, root.findViewById<TextView>(ModalCardLayouts.message).visibility)
        assertEquals(View.GONE, card.actionButton!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(ModalCardLayouts.image).visibility)

        // Cancelling the dialog runs the cancel action set on the builder.
        card.dialog!!.cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(cancelled)
    }

    @Test
    fun showingUnderSameTagReplacesOldCard() {
        show(ModalCard.ModalCardBuilder(title = "Первая"))
        val second = show(ModalCard.ModalCardBuilder(title = "Вторая"))
        val cards = activity.supportFragmentManager.fragments.filterIsInstance<ModalCardContent>()
        // A second show under the same tag leaves only the second card in the fragment manager.
        assertEquals(listOf(second), cards)
    }
}
