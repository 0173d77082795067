// Stand-in for XEditText (com.xw.repo:xedittext, JCenter only, not served here): an EditText whose
// getTextEx()/setTextEx() read and write the text without display separators. No separator
// pattern is set here, so they are the plain text.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    public void setTextEx(CharSequence text) {
        setText(text);
        if (text != null) setSelection(length());
    }
}
