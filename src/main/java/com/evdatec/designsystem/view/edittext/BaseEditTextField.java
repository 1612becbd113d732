package com.evdatec.designsystem.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the design system's text fields: a vertical layout whose subclass inflates the field,
 * hands over its edit text and input layout, then calls setupBase and setupDrawables. The layout
 * may set android:hint, android:inputType, android:drawableLeft and android:drawableTint (a colour
 * resource). While callbacks are disabled, the text change callbacks of the field don't run.
 */
public abstract class BaseEditTextField extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes needs them.
    private static final int[] ATTRS = {
            android.R.attr.hint,
            android.R.attr.drawableLeft,
            android.R.attr.inputType,
            android.R.attr.drawableTint
    };

    private TextInputEditText editText;
    private TextInputLayout textInputLayout;
    private String editTextExplanation;
    private final String hint;
    private final int drawableLeft;
    private final int inputType;
    private final int drawableTint;
    private boolean callbackEnabled = true;

    protected BaseEditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            hint = array.getString(0);
            drawableLeft = array.getResourceId(1, -1);
            inputType = array.getInt(2, EditorInfo.TYPE_NULL);
            drawableTint = array.getResourceId(3, 0);
        } finally {
            array.recycle();
        }
    }

    public TextInputEditText getEditText() {
        return editText;
    }

    public void setEditText(TextInputEditText editText) {
        this.editText = editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public void setTextInputLayout(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public String getEditTextExplanation() {
        return editTextExplanation;
    }

    public void setEditTextExplanation(String editTextExplanation) {
        this.editTextExplanation = editTextExplanation;
    }

    /**
     * -1 when the layout sets no drawable.
     */
    public int getDrawableLeft() {
        return drawableLeft;
    }

    /**
     * 0 when the layout sets no tint.
     */
    public int getDrawableTint() {
        return drawableTint;
    }

    protected void setupBase() {
        if (hint != null) {
            if (textInputLayout != null) {
                textInputLayout.setHint(hint);
            } else if (editText != null) {
                editText.setHint(hint);
            }
        }
        if (editText != null && inputType != EditorInfo.TYPE_NULL) {
            editText.setInputType(inputType);
        }
    }

    protected void setupDrawables() {
        if (editText != null && drawableLeft != -1) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        }
    }

    /**
     * A tap anywhere on the field puts the cursor in its edit text.
     */
    protected void setupListeners() {
        setOnClickListener(view -> {
            if (editText != null) {
                editText.requestFocus();
            }
        });
    }

    public String getText() {
        return editText != null && editText.getText() != null ? editText.getText().toString() : "";
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    public void setCallbackEnabled(boolean enabled) {
        callbackEnabled = enabled;
    }

    public void setFieldEnabled(boolean enabled) {
        setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
        }
        if (textInputLayout != null) {
            textInputLayout.setEnabled(enabled);
        }
    }
}
