/*
 * Collects drawable resource ids in public static int fields for UI code to pass to drawable
 * lookups. The first block is int literals and the second copies R.drawable ids at class
 * initialisation. No field is final, so a reassignment anywhere changes what every later reader
 * gets, and none can be a switch case label. Field names often differ from the resource names they
 * point to, so check the R.drawable target before choosing one.
 */
package ru.telvolin.money.uikit;

public abstract class UikitDrawableIds {
    /**
     * Literal values, fixed in this source; unlike the R.drawable references below, they are not
     * taken from the generated R class.
     */
    public static int drawableIdA = 2131231413;
    public static int drawableIdB = 2131231652;
    public static int drawableIdC = 2131231655;
    public static int drawableIdD = 2131232288;
    public static int drawableIdE = 2131232289;
    public static int drawableIdF = 2131232304;
    public static int drawableIdG = 2131232604;
    public static int drawableIdH = 2131232839;
    public static int drawableIdI = 2131233214;
    public static int drawableIdJ = 2131233457;
    public static int drawableIdK = 2131233486;
    public static int drawableIdL = 2131233487;
    public static int drawableIdM = 2131233489;
    public static int drawableIdN = 2131233490;
    public static int drawableIdO = 2131233496;
    public static int drawableIdP = 2131233532;
    public static int drawableIdQ = 2131233560;
    public static int drawableIdR = 2131233571;
    public static int drawableIdS = 2131233572;
    public static int drawableIdT = 2131233576;
    public static int drawableIdU = 2131233592;
    public static int drawableIdV = 2131233596;
    public static int drawableIdW = 2131233601;
    public static int drawableIdX = 2131233602;
    public static int drawableIdY = 2131233604;
    public static int drawableIdZ = 2131233615;
    public static int drawableIdAltA = 2131233616;
    public static int drawableIdAltB = 2131233619;
    public static int drawableIdAltC = 2131233643;
    public static int drawableIdAltD = 2131233644;
    public static int drawableIdAltE = 2131233645;
    public static int drawableIdAltF = 2131233646;
    public static int drawableIdAltG = 2131233655;
    public static int drawableIdAltH = 2131233658;
    public static int drawableIdAltI = 2131233659;
    public static int drawableIdAltJ = 2131233661;
    public static int drawableIdAltK = 2131233672;
    public static int drawableIdAltL = 2131233679;
    public static int drawableIdAltM = 2131233680;
    public static int drawableIdAltN = 2131233681;
    public static int drawableIdAltO = 2131233683;
    public static int drawableIdAltP = 2131233689;
    public static int drawableIdAltQ = 2131233695;
    public static int drawableIdAltR = 2131233696;
    public static int drawableIdAltS = 2131233746;
    /**
     * Each field from here copies an R.drawable id when the class is first loaded.
     */
    public static int addIcon = R.drawable.uikit_add_icon;
    public static int appBarBackground = R.drawable.uikit_app_bar_background;
    public static int clearIcon = R.drawable.uikit_clear_icon;
    public static int defaultNavigationIcon = R.drawable.uikit_default_navigation_icon;
    public static int documentIcon = R.drawable.uikit_document_icon;
    public static int errorIllustration = R.drawable.uikit_error_illustration;
    /**
     * icAdd points to uikit_ic_add and addIcon to uikit_add_icon, two separate resources, so the
     * fields are not interchangeable.
     */
    public static int icAdd = R.drawable.uikit_ic_add;
    public static int icBack = R.drawable.uikit_ic_back;
    public static int icCheckboxChecked = R.drawable.uikit_ic_checkbox_checked;
    public static int icCheckboxUnchecked = R.drawable.uikit_ic_checkbox_unchecked;
    /**
     * uikit_icon_back, a different resource from the uikit_ic_back held by icBack.
     */
    public static int iconBack = R.drawable.uikit_icon_back;
    public static int neutralIcon = R.drawable.uikit_neutral_icon;
    /**
     * Points to uikit_chevron_right; searching for that resource name will not turn up this field
     * name.
     */
    public static int objectscommonchevronright = R.drawable.uikit_chevron_right;
    public static int overflowIcon = R.drawable.uikit_overflow_icon;
    public static int qrCodeIcon = R.drawable.uikit_qr_code_icon;
    public static int requisitesIcon = R.drawable.uikit_requisites_icon;
    public static int roundedBackground = R.drawable.uikit_rounded_background;
    public static int rowIcon = R.drawable.uikit_row_icon;
    public static int statusErrorIcon = R.drawable.uikit_status_error_icon;
    public static int sendIcon = R.drawable.uikit_send_icon;
    public static int rejectedStatusIcon = R.drawable.uikit_rejected_status_icon;
    public static int storyProgress = R.drawable.uikit_story_progress;
    public static int toolbarIcon = R.drawable.uikit_toolbar_icon;
    /**
     * The only field in this class named exactly after its resource, uikit_ prefix included.
     */
    public static int uikit_money_category_sbp_from_nb_logo = R.drawable.uikit_money_category_sbp_from_nb_logo;
}
