/*
 * Adapts the platform checked-change callback to a listener typed with this class. Callers then
 * receive the SmoothCheckBox itself without a cast. The wrapper is rebuilt on each call to
 * setOnCheckedChangeListener.
 */
package com.quaronex.storysaverforwhatsapp.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A plain checkbox whose listener hears of each change of its checked state.
 */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null listener removes the one set before. */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // The parameter is the nested interface, so this overloads rather than overrides the
        // inherited setter; a CompoundButton listener passed directly still goes to the superclass
        // unchanged.
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SmoothCheckBox.this, isChecked);
            }
        });
    }

    /**
     * Implementations get the checkbox and its new state on every change, whether caused by a tap
     * or by setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
