/*
 * Caps the text in ModifyName's name field at 15 characters by cutting it back after each change.
 */
package app.myself.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilalio.mailianbao.myself.ModifyName;

/**
 * 最大长度
 */
public class MaxLengthTextWatcher implements TextWatcher {

    public final ModifyName activity;

    public MaxLengthTextWatcher(ModifyName activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Example: pasting 18 characters keeps the first 15 and puts the cursor at index 15, the
        // end. setText calls afterTextChanged again, but the text is then exactly 15 long, so this
        // check stops the loop.
        if (str.length() > 15) {
            ModifyName.getNameEditView(activity).setText(str.substring(0, 15));
            ModifyName.getNameEditView(activity).setSelection(15);
        }
    }
}
