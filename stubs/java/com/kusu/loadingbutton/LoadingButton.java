package com.kusu.loadingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the LoadingButton library, which no registry here serves: a Button whose text
 * gives way to a loading mark between startLoading() and stopLoading().
 */
public class LoadingButton extends Button {

    private CharSequence label;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        if (label == null) {
            label = getText();
            setText("…");
        }
    }

    public void stopLoading() {
        if (label != null) {
            setText(label);
            label = null;
        }
    }
}
