package app.core;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input field of the login and password screens (children from layout login_view_holder): an
 * EditText and a show/hide toggle, hidden until the screen makes it visible. android:hint and android:inputType of the XML tag are applied to
 * the EditText.
 */
public class LoginViewHolder extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Told when the server reports an error for this field. */
    public interface ErrorCallback {
        void onError();
    }

    public final Context context;
    public final EditText editText;
    /** The same EditText, under the name the login screen uses. */
    public final EditText accountInput;
    public final TextView toggleView;
    public int inputType;
    private ErrorCallback errorCallback;

    public LoginViewHolder(Context context) {
        this(context, null);
    }

    public LoginViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.login_view_holder, this);
        editText = (EditText) findViewById(R.id.login_input);
        accountInput = editText;
        toggleView = (TextView) findViewById(R.id.login_toggle);
        if (attrs != null) {
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hintRes != 0) {
                editText.setHint(hintRes);
            } else {
                editText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
            }
            editText.setInputType(attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT));
        }
        inputType = editText.getInputType();
    }

    public void setTextMask() {
        applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggleView.setText(R.string.show_password);
    }

    public void setTextNoMask() {
        applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        toggleView.setText("隱藏");
    }

    /** Changing the input type moves the cursor, so it is put back where it was. */
    private void applyInputType(int type) {
        int cursor = editText.getSelectionEnd();
        inputType = type;
        editText.setInputType(type);
        if (cursor >= 0) {
            editText.setSelection(cursor);
        }
    }

    /** Marks the field as wrong: focuses and selects its text, then runs the callback. */
    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
        editText.requestFocus();
        editText.selectAll();
        if (errorCallback != null) {
            errorCallback.onError();
        }
    }
}
