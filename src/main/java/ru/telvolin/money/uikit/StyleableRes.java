/*
 * Holds the styleable arrays and attribute indexes of the uikit views as public static fields
 * copied from R when the class is first used. An int[] field is the array passed to
 * obtainStyledAttributes. Each int field is a position in the TypedArray that call returns for its
 * own array, so an index is meaningful only together with the array named by the R field it was
 * copied from. No field is final, so any assignment changes the value for every reader.
 */
package ru.telvolin.money.uikit;

/**
 * Styleable arrays and attribute indexes of the uikit views, read at runtime like the other id holders.
 */
public abstract class StyleableRes {
    /**
     * Use this array with the BadgeCell_ indexes below. For example, obtainStyledAttributes(attrs,
     * BadgeCell) followed by getString(BadgeCell_text) reads the text attribute from the resulting
     * TypedArray.
     */
    public static int[] BadgeCell = R.styleable.BadgeCell;
    public static int BadgeCell_cellMediumText = R.styleable.BadgeCell_cellMediumText;
    public static int BadgeCell_cellRegularText = R.styleable.BadgeCell_cellRegularText;
    public static int BadgeCell_disableRipple = R.styleable.BadgeCell_disableRipple;
    public static int BadgeCell_mediumFont = R.styleable.BadgeCell_mediumFont;
    public static int BadgeCell_mediumTextAppearance = R.styleable.BadgeCell_mediumTextAppearance;
    public static int BadgeCell_regularFont = R.styleable.BadgeCell_regularFont;
    public static int BadgeCell_regularTextAppearance = R.styleable.BadgeCell_regularTextAppearance;
    public static int BadgeCell_shapeType = R.styleable.BadgeCell_shapeType;
    public static int BadgeCell_sizeScale = R.styleable.BadgeCell_sizeScale;
    public static int BadgeCell_smallMediumTextAppearance = R.styleable.BadgeCell_smallMediumTextAppearance;
    public static int BadgeCell_smallRegularTextAppearance = R.styleable.BadgeCell_smallRegularTextAppearance;
    public static int BadgeCell_text = R.styleable.BadgeCell_text;
    public static int BadgeCell_textColor = R.styleable.BadgeCell_textColor;
    public static int BadgeCell_textWeight = R.styleable.BadgeCell_textWeight;
    public static int BadgeCell_twoWeightText = R.styleable.BadgeCell_twoWeightText;
    /**
     * calendarCellMode and calendarCellWithInputFields are positions within the TypedArray
     * obtained with this CalendarCell array.
     */
    public static int[] calendarCell = R.styleable.CalendarCell;
    public static int calendarCellMode = R.styleable.CalendarCell_calendarCellMode;
    public static int calendarCellWithInputFields = R.styleable.CalendarCell_calendarCellWithInputFields;
    /**
     * These three indexes are copied from LoaderCell entries, so they apply to a TypedArray
     * obtained with the LoaderCell array, not with calendarCell above.
     */
    public static int cellLoaderType = R.styleable.LoaderCell_cellLoaderType;
    public static int cellLoaderForegroundColor = R.styleable.LoaderCell_cellLoaderForegroundColor;
    public static int cellLoaderBackgroundColor = R.styleable.LoaderCell_cellLoaderBackgroundColor;
    /**
     * Use this array with the six indexes that follow: the tone, the four sides and the spacing.
     */
    public static int[] checkBoxCell = R.styleable.CheckBoxCell;
    public static int checkBoxCellTone = R.styleable.CheckBoxCell_checkBoxCellTone;
    public static int checkBoxCellLeft = R.styleable.CheckBoxCell_checkBoxCellLeft;
    public static int checkBoxCellTop = R.styleable.CheckBoxCell_checkBoxCellTop;
    public static int checkBoxCellRight = R.styleable.CheckBoxCell_checkBoxCellRight;
    public static int checkBoxCellBottom = R.styleable.CheckBoxCell_checkBoxCellBottom;
    public static int checkBoxCellSpacing = R.styleable.CheckBoxCell_checkBoxCellSpacing;
    /**
     * The text colour and size indexes below belong to a TypedArray obtained with this array.
     */
    public static int[] collapsingToolbarLayoutCell = R.styleable.CollapsingToolbarLayoutCell;
    public static int collapsingToolbarLayoutCellTextColor = R.styleable.CollapsingToolbarLayoutCell_collapsingToolbarLayoutCellTextColor;
    public static int collapsingToolbarLayoutCellTextSize = R.styleable.CollapsingToolbarLayoutCell_collapsingToolbarLayoutCellTextSize;
    /**
     * Use this array with its seven indexes: title, subtitle, theme, background colour, shape,
     * text colour and menu.
     */
    public static int[] navbarCell2 = R.styleable.NavbarCell2;
    public static int navbarCell2Title = R.styleable.NavbarCell2_navbarCell2Title;
    public static int navbarCell2Subtitle = R.styleable.NavbarCell2_navbarCell2Subtitle;
    public static int navbarCell2Theme = R.styleable.NavbarCell2_navbarCell2Theme;
    public static int navbarCell2BackgroundColor = R.styleable.NavbarCell2_navbarCell2BackgroundColor;
    public static int navbarCell2Shape = R.styleable.NavbarCell2_navbarCell2Shape;
    public static int navbarCell2TextColor = R.styleable.NavbarCell2_navbarCell2TextColor;
    public static int navbarCell2Menu = R.styleable.NavbarCell2_navbarCell2Menu;
    /**
     * Two separate arrays. sliderTextSize is copied from the Slider index, so it belongs with
     * sliderAttrs.
     */
    public static int[] sliderAttrs = R.styleable.Slider;
    public static int[] rangeSliderAttrs = R.styleable.RangeSlider;
    public static int sliderTextSize = R.styleable.Slider_sliderTextSize;
    /**
     * styleableIdG2 through styleableIdU2 are fifteen indexes copied from InputCell entries. The
     * attribute each one reads is given only by the R field on its right, not by its name.
     */
    public static int styleableIdG2 = R.styleable.InputCell_inputBorderColor;
    public static int styleableIdH2 = R.styleable.InputCell_inputBorderFocusedColor;
    public static int styleableIdI2 = R.styleable.InputCell_inputIconMarginTop;
    public static int styleableIdJ2 = R.styleable.InputCell_inputBorderErrorColor;
    public static int styleableIdK2 = R.styleable.InputCell_inputBackgroundColor;
    public static int styleableIdL2 = R.styleable.InputCell_inputIconColor;
    public static int styleableIdM2 = R.styleable.InputCell_inputPaddingTop;
    public static int styleableIdN2 = R.styleable.InputCell_inputTextColor;
    public static int styleableIdO2 = R.styleable.InputCell_inputHintFont;
    public static int styleableIdP2 = R.styleable.InputCell_inputLabelFont;
    public static int styleableIdQ2 = R.styleable.InputCell_inputStrokeColor;
    public static int styleableIdR2 = R.styleable.InputCell_inputSuffixColor;
    public static int styleableIdS2 = R.styleable.InputCell_inputClearIconColor;
    public static int styleableIdT2 = R.styleable.InputCell_inputPaddingBottom;
    public static int styleableIdU2 = R.styleable.InputCell_inputPaddingStart;
}
