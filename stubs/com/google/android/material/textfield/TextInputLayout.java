// Small stand-in for material's TextInputLayout, written from the app's calls: a password field
// with an end icon that shows or hides the password, kept across a saved state.
package com.google.android.material.textfield;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.animation.SheetTask;

public class TextInputLayout extends LinearLayout {

    public final EditText editText;
    public final EndCompoundLayout endLayout;

    public TextInputLayout(Context context) {
        super(context);
        // Builds its own password EditText; material's layout starts empty and takes the EditText
        // as a child.
        editText = new EditText(context);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        endLayout = new EndCompoundLayout(new Button(context));
        endLayout.endIconView.setOnClickListener(v -> editText.setTransformationMethod(
            editText.getTransformationMethod() == null ? PasswordTransformationMethod.getInstance() : null));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(endLayout.endIconView);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putBoolean("shown", editText.getTransformationMethod() == null);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle b = (Bundle) state;
        super.onRestoreInstanceState(b.getParcelable("super"));
        if (b.getBoolean("shown")) {
            post(new SheetTask(6, this));
        }
    }

    public static final class EndCompoundLayout {
        public final Button endIconView;

        EndCompoundLayout(Button endIconView) {
            this.endIconView = endIconView;
            // A text button reading Show, where material's end icon is a CheckableImageButton.
            endIconView.setText("Show");
        }
    }
}
