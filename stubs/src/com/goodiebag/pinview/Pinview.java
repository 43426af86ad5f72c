// Stand-in for com.goodiebag.pinview (GoodieBag Pinview, not served): a row of one-digit boxes for an OTP.
// Typing moves to the next box, backspace on an empty box to the previous one; once every box is
// filled the PinViewEventListener hears of it. The box count is the app:pinLength attribute, 4 when
// not set.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Pinview extends LinearLayout {

    public interface PinViewEventListener {

        /** All boxes are filled; fromUser is false when setValue filled them. */
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    private boolean settingValue;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int length = attrs == null ? 4 : attrs.getAttributeIntValue(APP_NS, "pinLength", 4);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.max(1, length); i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingValue || s.length() == 0) {
                        return;
                    }
                    if (index + 1 < boxes.size()) {
                        boxes.get(index + 1).requestFocus();
                    } else {
                        notifyIfComplete(true);
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes.get(index).length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            boxes.add(box);
            addView(box, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far, box by box. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /** Puts one character per box from the start of value; extra characters are dropped. */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText(value != null && i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        settingValue = false;
        notifyIfComplete(false);
    }

    /** Empties every box and puts the focus on the first. */
    public void clearValue() {
        setValue("");
        boxes.get(0).requestFocus();
    }

    /** Focuses the first empty box (the last one when all are filled) and shows the keyboard. */
    public void requestPinEntryFocus() {
        EditText target = boxes.get(boxes.size() - 1);
        for (EditText box : boxes) {
            if (box.length() == 0) {
                target = box;
                break;
            }
        }
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void notifyIfComplete(boolean fromUser) {
        if (listener != null && getValue().length() == boxes.size()) {
            listener.onDataEntered(this, fromUser);
        }
    }
}
