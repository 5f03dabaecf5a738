/*
 * Avatar shows a circular avatar card with one secondary item on it: a placeholder drawable, a
 * gender icon or a text label. Each public property setter stores its value and then refreshes the
 * card. updateImage and updateText each decide which of the image view and the text view is
 * visible. In the constructor, the binding must be inflated before the XML attributes are read,
 * because every setter writes to binding. Attributes are applied in a fixed order, and the last
 * setter that runs decides the final visibility.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ru.telvolin.design.avatar.AvatarDimenIds
import ru.telvolin.design.avatar.AvatarDrawableIds
import ru.telvolin.design.avatar.AvatarStyleable
import ru.telvolin.design.avatar.databinding.AvatarBinding
import ru.telvolin.design.enums.AvatarSize
import ru.telvolin.design.enums.ContentType
import ru.telvolin.design.enums.Gender

/**
 * XML-only view: both constructor parameters are required, so the overloads add no shorter
 * constructor.
 */
open class Avatar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Set in initBinding. Any property setter that runs before initBinding throws, because the
     * field is lateinit.
     */
    private lateinit var binding: AvatarBinding

    var avatarGender: Gender? = null

    set(value) {
        field = value
        updateImage()
    }

    var avatarPlaceholder: Drawable? = null

    set(value) {
        field = value

        // A non-null placeholder shows the image view and hides the text; null restores the icon or label.
        binding.avatarPlaceholderImageView.setImageDrawable(value)
        if (value == null) {
            updateImage()
        } else {
            binding.avatarPlaceholderImageView.visibility = View.VISIBLE
            binding.avatarTextView.visibility = View.GONE
        }
    }

    /**
     * Chooses between the gender icon and the text label as the secondary content. A placeholder
     * still overrides either choice.
     */
    var showBySecondary: ContentType = ContentType.GENDER

    set(value) {
        field = value

        if (value == ContentType.GENDER) {
            updateImage()
        } else if (value == ContentType.TEXT) {
            updateText()
        }
    }

    var avatarBackgroundColor = ContextCompat.getColor(context, AvatarDefaults.defaultBackgroundColor())
    set(value) {
        field = value

        binding.card.setCardBackgroundColor(value)
    }

    /**
     * Size decides the text size and the card diameter. In TEXT mode it also decides the image
     * choice, because EXTRA_SMALL forces the icon.
     */
    var avatarSize = AvatarSize.EXTRA_SMALL
    set(value) {
        field = value

        setAvatarParams(value)
        if (showBySecondary == ContentType.TEXT) {
            updateImage()
        }
    }

    var avatarText: String? = ""

    set(value) {
        field = value
        updateText()
    }


    init {
        initBinding()

        readAttributes(context, attrs)
    }

    /**
     * MEDIUM and LARGE use the badge dimension for the text size; every other size uses the icon
     * dimension. The value is applied in raw pixels.
     */
    private fun setAvatarParams(size: AvatarSize) {
        val iconSize = when (size) {
            AvatarSize.MEDIUM,
            AvatarSize.LARGE -> resources.getDimension(AvatarDimenIds.avatarBadgeSize)
                else -> resources.getDimension(AvatarDimenIds.avatarIconSize)
            }
            binding.avatarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize)

            binding.card.apply {
                // The card gets a square of this diameter and a corner radius of half of it, which
                // makes it a circle. For example, 40px gives radius 20f, and 41px also gives 20f
                // because of integer division.
                val diameter = resources.getDimensionPixelOffset(size.diameter)
                layoutParams = layoutParams.apply {
                    width = diameter
                    height = diameter
                }
                radius = (diameter / 2).toFloat()
            }

    }

    open fun getImageView(): ImageView {
        return binding.avatarPlaceholderImageView
    }

    /**
     * Example: TEXT mode, MEDIUM size, text "AB" and no placeholder gives showImage false, so the
     * image view is gone and the label shows.
     */
    fun updateImage() {
        // A placeholder always suppresses the gender icon. Without one, the icon shows in GENDER
        // mode, or in TEXT mode when the text is blank or the size is too small for a label.
        val showImage = avatarPlaceholder == null &&
            (showBySecondary == ContentType.GENDER || avatarText.isNullOrBlank() || avatarSize == AvatarSize.EXTRA_SMALL)

        if (showImage) {
            // With no gender set, the offline drawable is used.
            val imageRes = avatarGender?.icon

            binding.avatarPlaceholderImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    imageRes
                        ?: AvatarDrawableIds.avatarOfflineDrawable
                )
            )
        }

        // The two views are kept mutually exclusive: the text view is visible exactly when the
        // image view is not.
        val imageVisibility = if (showImage || avatarPlaceholder != null) View.VISIBLE else View.GONE
        binding.avatarPlaceholderImageView.visibility = imageVisibility
        binding.avatarTextView.visibility = if (imageVisibility != View.VISIBLE) View.VISIBLE else View.GONE

    }

    /**
     * The text is always assigned, even when hidden. The image drawable is not reloaded here, so
     * the image view shows whatever drawable it last held.
     */
    fun updateText() {
        val showLabel =
            avatarPlaceholder == null && showBySecondary == ContentType.TEXT && avatarSize != AvatarSize.EXTRA_SMALL && !avatarText.isNullOrBlank()
        with(binding.avatarTextView) {
            text = avatarText
            visibility = if (showLabel) View.VISIBLE else View.GONE
        }

        binding.avatarPlaceholderImageView.visibility = if (showLabel) View.GONE else View.VISIBLE
    }

    fun initBinding() {
        val layoutInflater = LayoutInflater.from(context)
        binding = AvatarBinding.inflate(layoutInflater)
        addView(binding.root)
    }

    fun readAttributes(context: Context, attributes: AttributeSet) {
        // Each assignment below goes through a setter and refreshes the views immediately.
        // showBySecondary may therefore be changed again at the end.
        val typedArray = context.obtainStyledAttributes(attributes, AvatarStyleable.Avatar)

        try {
            this.showBySecondary = ContentType.fromOrdinal(
                typedArray.getInteger(
                    AvatarStyleable.avatarShowBySecondary,
                    ContentType.GENDER.ordinal
                )
            )
            this.avatarBackgroundColor = typedArray.getColor(
                AvatarStyleable.avatarBackgroundColor,
                ContextCompat.getColor(context, AvatarDefaults.defaultBackgroundColor())
            )
            this.avatarSize = AvatarSize.fromOrdinal(
                typedArray.getInteger(
                    AvatarStyleable.avatarSize,
                    AvatarSize.EXTRA_SMALL.ordinal
                )
            )
            this.avatarPlaceholder = typedArray.getDrawable(AvatarStyleable.avatarPlaceholder)
            val genderInt = typedArray.getInteger(
                AvatarStyleable.avatarGender,
                -1
            )

            // -1 is the default used when the attribute is missing, and it means no gender.
            this.avatarGender = if (genderInt == -1) null else Gender.fromOrdinal(genderInt)

            this.avatarText = typedArray.getString(AvatarStyleable.avatarText)

            // A text without a gender switches the secondary content to the text
            if (!avatarText.isNullOrBlank()) {
                if (avatarGender == null) {
                    this.showBySecondary = ContentType.TEXT
                }
            }
        } finally {
            // Runs even if an attribute lookup throws, so the TypedArray is always returned.
            typedArray.recycle()
        }
    }
}
