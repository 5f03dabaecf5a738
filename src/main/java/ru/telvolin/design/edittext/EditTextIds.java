/*
 * View IDs that EditTextBinding.bind and EditTextCompactBinding.bind look up under the inflated
 * root. When a lookup fails, the thrown message names the ID through getResourceName.
 * textInputLayout is looked up only by the full binding.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextIds {
    public static int startIcon = 2131361879;

    public static int label = 2131362215;

    public static int endIcon = 2131362370;

    public static int clearButton = 2131362433;

    public static int passwordToggle = 2131362566;

    public static int inputField = 2131362615;

    public static int textInput = 2131362626;

    public static int textInputLayout = 2131362949;

    public static int helperText = 2131363310;

    public static int warningIcon = 2131363340;

    public static int infoIcon = 2131363786;

    public static int counterText = 2131364144;

    public static int container = 2131364145;
}
