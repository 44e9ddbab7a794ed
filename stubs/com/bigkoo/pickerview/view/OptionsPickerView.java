/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView), which is not
 * served by Maven Central. It shows the caller's custom bar above a wheel of the options (the
 * framework's NumberPicker), at the bottom of the activity or in a dialog, and hands the chosen
 * index to its OnOptionsSelectListener on returnData(). One level of options, as the project uses.
 * Only the members the project calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean isDialog;
    private final FrameLayout overlay;
    private final LinearLayout panel;
    private final TextView titleView;
    private final NumberPicker wheel;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.isDialog = isDialog;

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, panel, false);
            panel.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        panel.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        panel.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        if (outSideCancelable) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            overlay.setClickable(true);
        }
        if (!isDialog) {
            overlay.addView(panel, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            dialog = new Dialog(context);
            dialog.setContentView(panel);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
        }
    }

    /** The options to show; the wheel goes back to the first one. */
    public void setPicker(List<T> optionsItems) {
        String[] texts = new String[Math.max(optionsItems.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) {
            T item = optionsItems.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (isDialog) {
            dialog.show();
        } else {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private boolean isShowing() {
        return isDialog ? dialog.isShowing() : overlay.getParent() != null;
    }

    /** Hands the index chosen on the wheel to the listener (the other two levels are 0). */
    public void returnData() {
        if (listener != null) {
            // Unlike the library, whose returnData passes the view given to show(View) (null after
            // a plain show()), this stub always passes its own panel as the view, and reports 0
            // for the second and third levels because it holds only one.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, panel);
        }
    }

    public void dismiss() {
        if (isDialog) {
            dialog.dismiss();
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
