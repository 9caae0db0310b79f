package net.welrelia.tongxinbang.ui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时自动加空格：手机号 3-4-4，银行卡号每 4 位一组；maxLength 含空格
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        mobilePhoneNumberType,
        bankCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        String formatted = format(text.replace(" ", ""));
        if (formatted.equals(text)) {
            return;
        }
        // 光标前的非空格字符数不变
        int selection = editText.getSelectionEnd();
        int chars = 0;
        for (int i = 0; i < selection && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                chars++;
            }
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int cursor = 0;
        while (cursor < s.length() && chars > 0) {
            if (s.charAt(cursor) != ' ') {
                chars--;
            }
            cursor++;
        }
        editText.setSelection(Math.min(cursor, s.length()));
    }

    private String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            boolean space = spaceType == SpaceType.mobilePhoneNumberType
                    ? (i == 3 || i == 7)
                    : (i > 0 && i % 4 == 0);
            if (space) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
