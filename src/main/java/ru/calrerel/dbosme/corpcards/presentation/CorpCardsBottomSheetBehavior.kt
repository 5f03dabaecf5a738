/*
 * BottomSheetBehavior subclass that sizes its peek height from the corp cards screen layout and
 * keeps it in step with the pager. setDependenceView sets the height once. It then registers a
 * page listener that resizes the pager and recomputes the height on each page change.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.calrerel.dbosme.corpcards.databinding.FragmentCorpCardsBinding

class CorpCardsBottomSheetBehavior(
    private val context: Context,
    attrs: AttributeSet
) : BottomSheetBehavior<View>(context, attrs) {

    fun changePeekHeight(binding: FragmentCorpCardsBinding) {
        // Peek height is the space left below the pager header and toolbar. For example, root
        // 1920, header 600 and toolbar 168 give 1152 px. All heights are zero before layout.
        val peekHeight = binding.root.height - binding.partPager.header.height - binding.bar.toolbar.height
        peekHeight.let { setPeekHeight(it) }
    }

    fun setDependenceView(binding: FragmentCorpCardsBinding) {
        changePeekHeight(binding = binding)

        binding.partPager.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The pager is resized first, then the peek height is recomputed from the
                    // current view heights.
                    binding.partPager.viewPager.resize()
                    changePeekHeight(binding)
                }
            }
        )
    }
}
