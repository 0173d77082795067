// Stand-in for NumberPickerView (cn.com.cesgroup.numpickerview, served by JitPack only): a
// "-  [number]  +" row. The number stays between the minimum and the lesser of the maximum and
// the stock; going past them calls the warning listener instead.
package cn.com.cesgroup.numpickerview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NumberPickerView extends LinearLayout {
    /** Told when a click or an input goes past a limit. */
    public interface OnClickInputListener {
        void onWarningForInventory(int inventory);

        void onWarningMaxInput(int maxValue);

        void onWarningMinInput(int minValue);
    }

    /** Told of every change of the number's text. */
    public interface OnInputNumberListener extends TextWatcher {
    }

    private final EditText input;
    private int maxValue = Integer.MAX_VALUE;
    private int inventory = Integer.MAX_VALUE;
    private int minDefaultNum = 1;
    private OnClickInputListener clickInputListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setMinEms(2);
        input.setGravity(Gravity.CENTER);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(input);
        addView(plus);
        minus.setOnClickListener(v -> setNumber(getNumber() - 1));
        plus.setOnClickListener(v -> setNumber(getNumber() + 1));
    }

    public int getNumber() {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return minDefaultNum;
        }
    }

    /** Takes the number when within the limits, else tells the listener which limit it passed. */
    private void setNumber(int number) {
        if (number < minDefaultNum) {
            if (clickInputListener != null) clickInputListener.onWarningMinInput(minDefaultNum);
        } else if (number > inventory && inventory <= maxValue) {
            if (clickInputListener != null) clickInputListener.onWarningForInventory(inventory);
        } else if (number > maxValue) {
            if (clickInputListener != null) clickInputListener.onWarningMaxInput(maxValue);
        } else {
            input.setText(String.valueOf(number));
        }
    }

    public NumberPickerView setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumberPickerView setCurrentInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public NumberPickerView setMinDefaultNum(int minDefaultNum) {
        this.minDefaultNum = minDefaultNum;
        return this;
    }

    public NumberPickerView setCurrentNum(int currentNum) {
        input.setText(String.valueOf(currentNum));
        return this;
    }

    public NumberPickerView setmOnClickInputListener(OnClickInputListener listener) {
        this.clickInputListener = listener;
        return this;
    }

    public NumberPickerView setOnInputNumberListener(OnInputNumberListener listener) {
        input.addTextChangedListener(listener);
        return this;
    }
}
