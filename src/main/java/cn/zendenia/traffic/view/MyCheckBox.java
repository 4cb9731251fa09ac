/*
 * A Button that acts as a check box: setChecked stores the flag, loads one of two drawable
 * resources as the left compound drawable and picks one of two text colors, and toggle flips the
 * flag through setChecked. The two-argument constructor reads the text, size, color and starting
 * state from the MyCheckBox styled attributes.
 */
package cn.zendenia.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.Checkable;

import cn.zendenia.traffic.R;

public class MyCheckBox extends Button implements Checkable {
    private boolean mChecked;
    private Drawable mButtonDrawable;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tpa = context.obtainStyledAttributes(attrs, R.styleable.MyCheckBox);
        this.mButtonDrawable = tpa.getDrawable(1);
        float cb_text_size = tpa.getDimension(3, getTextSize());
        String cb_text = tpa.getString(0);
        boolean cb_select = tpa.getBoolean(2, false);
        int text_color = tpa.getColor(4, Color.parseColor("#000000"));

        setBackgroundColor(Color.parseColor("#00000000"));
        // setChecked runs before setTextColor, so the attribute color (black by default) replaces
        // the state color until the next setChecked call.
        setChecked(cb_select);
        setTextColor(text_color);
        setText(cb_text);
        // getDimension returns pixels, and so does the getTextSize fallback, so the size is set in
        // px to avoid scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, cb_text_size);

        this.mButtonDrawable.setBounds(0, 0,
                this.mButtonDrawable.getMinimumWidth(),
                this.mButtonDrawable.getMinimumHeight());

        setCompoundDrawablePadding(5);

        setCompoundDrawables(this.mButtonDrawable, null, null, null);

        // Recycling must come after every read from the TypedArray.
        tpa.recycle();
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return this.mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        if (this.mChecked) {
            this.mButtonDrawable = getResources().getDrawable(R.drawable.checkbox_checked);
            setTextColor(Color.parseColor("#47A8F1"));
        } else {
            setTextColor(Color.parseColor("#8C8C8C"));
            this.mButtonDrawable = getResources().getDrawable(R.drawable.checkbox_unchecked);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size before it is attached.
        this.mButtonDrawable.setBounds(0, 0,
                this.mButtonDrawable.getMinimumWidth(),
                this.mButtonDrawable.getMinimumHeight());
        setCompoundDrawables(this.mButtonDrawable, null, null, null);
    }

    @Override
    public void toggle() {
        setChecked(!this.mChecked);
    }
}
