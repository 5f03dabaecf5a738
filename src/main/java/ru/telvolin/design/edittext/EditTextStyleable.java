/*
 * Pairs the EditText styleable array with its attribute indices. Code passes the array to
 * obtainStyledAttributes and reads each value at one of these indices.
 */
package ru.telvolin.design.edittext;

/**
 * Attribute ids of the EditText, from the package's R.
 */
public abstract class EditTextStyleable {
    public static int[] EditText = R.styleable.DesignEditText;

    public static int EditText_moneySymbol = R.styleable.DesignEditText_moneySymbol;

    public static int EditText_inputStyle = R.styleable.DesignEditText_inputStyle;

    public static int EditText_topLabelText = R.styleable.DesignEditText_topLabelText;

    /**
     * Some field names drop the resource's design prefix: inputType, minLines, text and hint map
     * to designInputType, designMinLines, designText and designHint.
     */
    public static int EditText_inputType = R.styleable.DesignEditText_designInputType;

    public static int EditText_minLines = R.styleable.DesignEditText_designMinLines;

    public static int EditText_multilined = R.styleable.DesignEditText_multilined;

    public static int EditText_text = R.styleable.DesignEditText_designText;

    public static int EditText_bottomLabelText = R.styleable.DesignEditText_bottomLabelText;

    public static int EditText_hint = R.styleable.DesignEditText_designHint;

    public static int EditText_copyIconIfDisabled = R.styleable.DesignEditText_copyIconIfDisabled;

    public static int EditText_enabled = R.styleable.DesignEditText_enabled;

    public static int EditText_actionType = R.styleable.DesignEditText_actionType;

    public static int EditText_backgroundType = R.styleable.DesignEditText_backgroundType;

    /**
     * This field reads the validationState attribute, and EditText_enabled reads the one named
     * enabled.
     */
    public static int EditText_state = R.styleable.DesignEditText_validationState;

    public static int EditText_optionalLabelText = R.styleable.DesignEditText_optionalLabelText;
}
