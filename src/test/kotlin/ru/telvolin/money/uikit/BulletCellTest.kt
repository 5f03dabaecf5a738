/*
 * Checks how BulletCell indents its text. The left padding must equal the bullet gap plus the size
 * of the chosen bullet. Applying the same data again must not add more, and a style with no bullet
 * must remove the padding. The expected values are read from the dimension resources, so they hold
 * for any density.
 */
package ru.telvolin.money.uikit

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.bulletslist.BulletCell
import ru.telvolin.money.uikit.viewdata.BulletsViewData
import ru.telvolin.money.uikit.viewdata.BulletsViewData.BulletStyle

@RunWith(RobolectricTestRunner::class)
class BulletCellTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val bullet = BulletCell(activity).apply { activity.setContentView(this) }
    /**
     * getDimension returns pixels as a float, truncated here the way the cell's padding is
     * compared.
     */
    private fun dimen(id: Int) = activity.resources.getDimension(id).toInt()

    @Test
    fun bulletTextIsIndentedByGapAndBullet() {
        bullet.applyData(BulletsViewData("Первый пункт", BulletsViewData.BulletTextSize.MEDIUM, BulletStyle.ColoredBullet(BulletsViewData.BulletColor.PRIMARY, BulletsViewData.BulletSize.M)))

        assertEquals("Первый пункт", bullet.text.toString())
        // A medium colored bullet indents the text by bullet_gap plus bullet_size_m.
        assertEquals(dimen(R.dimen.bullet_gap) + dimen(R.dimen.bullet_size_m), bullet.paddingLeft)
    }

    @Test
    fun indentIsReplacedNotStackedAndRemovedWithoutBullet() {
        val numbered = BulletsViewData("Шаг", BulletsViewData.BulletTextSize.SMALL, BulletStyle.SizedBullet(2, BulletsViewData.BulletIconSize.L))
        bullet.applyData(numbered)
        // Applying the data twice must leave one indent, not two.
        bullet.applyData(numbered)
        assertEquals(dimen(R.dimen.bullet_gap) + dimen(R.dimen.bullet_number_size_l), bullet.paddingLeft)

        bullet.applyData(BulletsViewData("Текст", BulletsViewData.BulletTextSize.LARGE, BulletStyle.EmptyBullet))
        // EmptyBullet resets the padding to zero.
        assertEquals(0, bullet.paddingLeft)
    }

}
