/*
 * Collects view ids in public static int fields: a large block of int literals followed by
 * references to R.id entries. Every field is non-final, so any code can reassign it, and none can
 * be used as a switch case label. Code that looks up views with these must pass the id the layout
 * actually uses, or findViewById returns null.
 */
package ru.telvolin.money.uikit;

public abstract class UikitIdsSecondary {
    /**
     * Literal ids, fixed in this source; source order does not match numeric order, since the Alt
     * group is listed after the ..0 group but holds smaller values.
     */
    public static int viewIdA = 2131362074;
    public static int viewIdB = 2131362075;
    public static int viewIdC = 2131362076;
    public static int viewIdD = 2131362077;
    public static int viewIdE = 2131362149;
    public static int viewIdF = 2131362162;
    public static int viewIdG = 2131362163;
    public static int viewIdH = 2131362166;
    public static int viewIdI = 2131362167;
    public static int viewIdJ = 2131362170;
    public static int viewIdK = 2131362185;
    public static int viewIdL = 2131362214;
    public static int viewIdM = 2131362219;
    public static int viewIdN = 2131362243;
    public static int viewIdO = 2131362280;
    public static int viewIdP = 2131362281;
    public static int viewIdQ = 2131362282;
    public static int viewIdR = 2131362283;
    public static int viewIdS = 2131362284;
    public static int viewIdT = 2131362285;
    public static int viewIdU = 2131362286;
    public static int viewIdV = 2131362288;
    public static int viewIdW = 2131362296;
    public static int viewIdX = 2131362297;
    public static int viewIdY = 2131362298;
    public static int viewIdZ = 2131362354;
    public static int viewIdA0 = 2131363309;
    public static int viewIdB0 = 2131363316;
    public static int viewIdC0 = 2131363553;
    public static int viewIdD0 = 2131363625;
    public static int viewIdE0 = 2131363735;
    public static int viewIdF0 = 2131363823;
    public static int viewIdG0 = 2131364082;
    public static int viewIdH0 = 2131364090;
    public static int viewIdI0 = 2131364101;
    public static int viewIdJ0 = 2131364121;
    public static int viewIdK0 = 2131364142;
    public static int viewIdL0 = 2131364198;
    public static int viewIdAltA = 2131362421;
    public static int viewIdAltB = 2131362423;
    public static int viewIdAltC = 2131362438;
    public static int viewIdAltD = 2131362526;
    public static int viewIdAltE = 2131362574;
    public static int viewIdAltF = 2131362609;
    public static int viewIdAltG = 2131362626;
    public static int viewIdAltH = 2131362629;
    public static int viewIdAltI = 2131362656;
    public static int viewIdAltJ = 2131362657;
    public static int viewIdAltK = 2131362658;
    public static int viewIdAltL = 2131362683;
    public static int viewIdAltM = 2131362684;
    public static int viewIdAltN = 2131362792;
    public static int viewIdAltO = 2131362814;
    public static int viewIdAltP = 2131362833;
    public static int viewIdAltQ = 2131362837;
    public static int viewIdAltR = 2131362850;
    public static int viewIdAltS = 2131362944;
    public static int viewIdAltT = 2131363075;
    public static int viewIdAltU = 2131363077;
    public static int viewIdAltV = 2131363086;
    public static int viewIdAltW = 2131363104;
    public static int viewIdAltX = 2131363140;
    public static int viewIdAltY = 2131363307;
    public static int viewIdAltZ = 2131363308;
    /**
     * From here each field copies an R.id value when the class is first loaded, so it follows the
     * generated R class.
     */
    public static int actionText = R.id.actionText;
    public static int background = R.id.background;
    public static int barrier = R.id.barrier;
    public static int caption = R.id.caption;
    public static int content = R.id.content;
    public static int divider = R.id.divider;
    public static int firstIcon = R.id.firstIcon;
    public static int icon = R.id.icon;
    public static int iconFrame = R.id.iconFrame;
    public static int leadingIcon = R.id.leadingIcon;
    public static int list = R.id.list;
    public static int progress = R.id.progress;
    public static int secondIcon = R.id.secondIcon;
    public static int secondaryText = R.id.secondaryText;
    /**
     * secondaryText, subtitle and subtitleText are three distinct ids; a view tagged with one is
     * not found through the others.
     */
    public static int subtitle = R.id.subtitle;
    public static int subtitleText = R.id.subtitleText;
    public static int thirdIcon = R.id.thirdIcon;
    /**
     * title and titleText are separate ids, so pick the one the target layout declares.
     */
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    public static int valueText = R.id.valueText;
    /**
     * Points to R.id.cancelButton; the field name alone carries an Id suffix.
     */
    public static int cancelButtonId = R.id.cancelButton;
}
