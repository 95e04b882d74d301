/*
 * Compound view that inflates an input field and a toggle label, and copies the android hint and
 * inputType attributes from its XML onto the field. It switches the field between masked and
 * visible password text while keeping the cursor in place, and inputType mirrors the last type
 * applied.
 */
package app.core;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Input field with a show/hide toggle (login_view_holder); android:hint/inputType go to the EditText. */
public class LoginViewHolder extends LinearLayout {
    /**
     * The framework's android: namespace, needed to read those attributes from the raw
     * AttributeSet.
     */
    private static final String NS = "http://schemas.android.com/apk/res/android";

    public interface ErrorCallback {
        void onError();
    }

    public final Context context;
    public final EditText editText;
    /**
     * Another name for the same EditText as editText.
     */
    public final EditText accountInput;
    public final TextView toggleView;
    public int inputType;

    public LoginViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.login_view_holder, this);
        editText = (EditText) findViewById(R.id.login_input);
        accountInput = editText;
        toggleView = (TextView) findViewById(R.id.login_toggle);
        // 0 means the XML has no hint attribute, and then the inflated field keeps its own hint.
        int hint = attrs.getAttributeResourceValue(NS, "hint", 0);
        if (hint != 0) {
            editText.setHint(hint);
        }
        // Without an inputType attribute, the field becomes plain text.
        editText.setInputType(attrs.getAttributeIntValue(NS, "inputType", InputType.TYPE_CLASS_TEXT));
        // Read back from the field, so it holds the type actually applied.
        inputType = editText.getInputType();
    }

    public void setTextMask() {
        applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // While masked, the label offers to show the text; setTextNoMask sets the opposite label.
        toggleView.setText(R.string.show_password);
    }

    public void setTextNoMask() {
        applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        toggleView.setText("隱藏");
    }

    /** Setting the input type moves the cursor, so it is put back. */
    private void applyInputType(int type) {
        int cursor = editText.getSelectionEnd();
        inputType = type;
        editText.setInputType(type);
        // getSelectionEnd returns -1 when there is no selection, and Math.max keeps setSelection
        // from getting a negative index.
        editText.setSelection(Math.max(cursor, 0));
    }

    /** Marks the field as wrong: focuses and selects it, then runs the callback. */
    public void setErrorCallback(ErrorCallback callback) {
        // The callback runs synchronously, after the field has focus and its text is selected.
        editText.requestFocus();
        editText.selectAll();
        callback.onError();
    }
}
