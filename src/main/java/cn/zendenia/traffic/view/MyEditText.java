/*
 * Adds nothing to EditText: its three constructors only pass their arguments on, so wherever a
 * layout names it, it behaves as a plain EditText.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，布局中代替EditText使用
 */
public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
