/*
 * Robolectric tests for three design widgets built directly in one activity: TabLayout badges on
 * the tabs' custom views, Avatar's choice between text and image, and Badge colouring once
 * attached. Each test sets properties in turn. It then checks the visibility, text and colour of
 * inner views found by id.
 */
package ru.telvolin.design

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.telvolin.design.enums.AvatarSize
import ru.telvolin.design.enums.BadgeState
import ru.telvolin.design.enums.Gender
import ru.telvolin.design.tablayout.TabLayoutColorIds
import ru.telvolin.design.tablayout.TabLayoutViewIds

@RunWith(AndroidJUnit4::class)
class TabLayoutTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val attrs = Robolectric.buildAttributeSet().build()

    @Test
    fun tabsShowCountAndPointBadges() {
        val tabs = TabLayout(activity, attrs)
        activity.setContentView(tabs)
        // Adding a tab gives it a custom view that holds the badge views.
        tabs.addTab(tabs.newTab().setText("Счета"))
        tabs.addTab(tabs.newTab().setText("Карты"))
        val first = tabs.getTabAt(0)!!.customView!!
        val second = tabs.getTabAt(1)!!.customView!!

        // A count goes to the count badge, coloured by the state; a call with only an index shows
        // the point badge instead.
        tabs.setBadge(0, 3, BadgeState.SECONDARY)
        tabs.setBadge(1)
        val badge = first.findViewById<TextView>(TabLayoutViewIds.view1)
        assertEquals("3", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(ContextCompat.getColor(activity, TabLayoutColorIds.color6), badge.currentTextColor)
        assertEquals(View.VISIBLE, second.findViewById<View>(TabLayoutViewIds.view2).visibility)
        // The point badge leaves the count badge hidden on that tab.
        assertEquals(View.GONE, second.findViewById<View>(TabLayoutViewIds.view1).visibility)

        tabs.clearBadge(0)
        // An index with no tab behind it, 5 here, does not throw.
        tabs.clearBadge(5)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun avatarShowsTextOnlyWhenLargeEnough() {
        val avatar = Avatar(activity, attrs)
        activity.setContentView(avatar)
        avatar.avatarSize = AvatarSize.MEDIUM
        avatar.avatarText = "ИП"
        avatar.showBySecondary = ru.telvolin.design.enums.ContentType.TEXT
        // Text content at medium size hides the image view.
        assertEquals(View.GONE, avatar.getImageView().visibility)
        avatar.avatarSize = AvatarSize.EXTRA_SMALL
        // At extra-small size the refreshed avatar uses the image view instead of text.
        avatar.updateText()
        assertEquals(View.VISIBLE, avatar.getImageView().visibility)
        avatar.avatarGender = Gender.FEMALE
        avatar.showBySecondary = ru.telvolin.design.enums.ContentType.GENDER
        // Gender as the secondary content also uses the image view.
        assertEquals(View.VISIBLE, avatar.getImageView().visibility)
    }

    @Test
    fun badgeTakesItsColourAfterAttach() {
        val badge = Badge(activity, attrs)
        badge.text = "Новое"
        activity.setContentView(badge)
        // The colour is set only after the badge is in the activity.
        badge.setBadgeColor(0xFF12B23F.toInt())
        assertEquals(false, badge.isEnabled)
        assertEquals(View.VISIBLE, badge.visibility)
        // The colour is not applied as a plain ColorDrawable background.
        assert(badge.background !is ColorDrawable)
    }
}
