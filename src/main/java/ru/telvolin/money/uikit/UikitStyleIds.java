/*
 * Holds style resource ids as mutable public static ints. The first block is int literals, and the
 * rest copy R.style ids at class initialisation. Several field names do not match their targets,
 * so check the R.style reference before applying one as a theme or text appearance.
 */
package ru.telvolin.money.uikit;

public abstract class UikitStyleIds {
	/**
	 * Literal values, fixed in this source rather than read from the generated R class.
	 */
	public static int styleIdA = 2132083190;
	public static int styleIdB = 2132083211;
	public static int styleIdC = 2132083255;
	public static int styleIdD = 2132083513;
	public static int styleIdE = 2132083525;
	public static int styleIdF = 2132083526;
	public static int styleIdG = 2132083527;
	public static int styleIdH = 2132083528;
	public static int styleIdI = 2132083529;
	public static int styleIdJ = 2132083537;
	public static int styleIdK = 2132083538;
	public static int styleIdL = 2132083541;
	public static int styleIdM = 2132083542;
	public static int styleIdN = 2132083543;
	public static int styleIdO = 2132083544;
	public static int styleIdP = 2132083545;
	public static int styleIdQ = 2132083552;
	public static int styleIdR = 2132083562;
	public static int styleIdS = 2132083566;
	public static int styleIdT = 2132083577;
	public static int styleIdU = 2132083602;
	public static int styleIdV = 2132083603;
	public static int styleIdW = 2132083604;
	public static int styleIdX = 2132083605;
	public static int styleIdY = 2132083606;
	public static int styleIdZ = 2132083607;
	public static int styleIdAltA = 2132083608;
	public static int styleIdAltB = 2132083609;
	public static int styleIdAltC = 2132083614;
	public static int styleIdAltD = 2132083855;
	/**
	 * Typography styles, each field named exactly after its R.style entry.
	 */
	public static int UikitTypography_Geom_Body1 = R.style.UikitTypography_Geom_Body1;
	public static int UikitTypography_Geom_Body2 = R.style.UikitTypography_Geom_Body2;
	public static int UikitTypography_Geom_Body3 = R.style.UikitTypography_Geom_Body3;
	public static int UikitTypography_Geom_H1 = R.style.UikitTypography_Geom_H1;
	public static int UikitTypography_Geom_H2 = R.style.UikitTypography_Geom_H2;
	public static int UikitTypography_Geom_H3 = R.style.UikitTypography_Geom_H3;
	public static int UikitTypography_Geom_H6 = R.style.UikitTypography_Geom_H6;
	/**
	 * The lower-case h5 matches the resource name UikitTypography_Geom_h5, so renaming the field
	 * alone would break nothing, but the resource must be referenced as written.
	 */
	public static int UikitTypography_Geom_h5 = R.style.UikitTypography_Geom_h5;
	public static int expandedTitleLarge = R.style.uikit_expanded_title_large;
	public static int expandedTitleMedium = R.style.uikit_expanded_title_medium;
	/**
	 * These four margin fields hold text styles, uikit_text_body_regular through
	 * uikit_text_small_medium, not dimension values.
	 */
	public static int marginStart = R.style.uikit_text_body_regular;
	public static int marginTop = R.style.uikit_text_body_medium;
	public static int marginEnd = R.style.uikit_text_small_regular;
	public static int marginBottom = R.style.uikit_text_small_medium;
	/**
	 * spacingStart and spacingTop hold the same style, uikit_sheet_title, so changing that style
	 * affects both.
	 */
	public static int spacingStart = R.style.uikit_sheet_title;
	public static int spacingTop = R.style.uikit_sheet_title;
	public static int spacingEnd = R.style.uikit_sheet_option;
	public static int spacingBottom = R.style.uikit_sheet_option_description;
	/**
	 * Also a style id, uikit_sheet_cancel, though the name reads like a stroke width.
	 */
	public static int spacingStrokeWidth = R.style.uikit_sheet_cancel;
	public static int toolbarPopup = R.style.uikit_toolbar_popup;
	public static int toolbarSubtitle = R.style.uikit_toolbar_subtitle;
	public static int toolbarTitle = R.style.uikit_toolbar_title;
	public static int toolbarTitleWithSubtitle = R.style.uikit_toolbar_title_with_subtitle;
}
