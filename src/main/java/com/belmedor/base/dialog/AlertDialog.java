/*
 * Centered alert dialog. builder() must be called first: it inflates the layout, hides every part
 * and creates the Dialog. Each setter fills in text and sets a flag. show() calls setLayout, which
 * turns the flags into visibility: it adds a default title when neither title nor message was set,
 * and a close-only button when no button was set. Every button dismisses the dialog before calling
 * its own listener.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.tmbus.R;

/**
 * 居中的提示框：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()。
 * 点任一按钮先关闭提示框，再调用该按钮的监听。
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout layoutBg;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View imgLine;
    /**
     * Set by the setters and read only in setLayout when show() is called.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_alert_layout, null);
        layoutBg = (LinearLayout) view.findViewById(R.id.base_alert_bg);
        txtTitle = (TextView) view.findViewById(R.id.base_alert_title);
        // Every part starts hidden; setLayout decides which ones to show.
        txtTitle.setVisibility(View.GONE);
        txtMsg = (TextView) view.findViewById(R.id.base_alert_msg);
        txtMsg.setVisibility(View.GONE);
        btnNeg = (TextView) view.findViewById(R.id.base_alert_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos = (TextView) view.findViewById(R.id.base_alert_pos);
        btnPos.setVisibility(View.GONE);
        imgLine = view.findViewById(R.id.base_alert_line);
        imgLine.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.alertDialogStyle);
        dialog.setContentView(view);
        // 宽度为屏幕宽度的 80%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        // An empty title falls back to the default prompt text.
        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Uses the title-bar colour as the default positive button colour.
        return setPositiveButton(text, context.getResources().getColor(R.color.baseui_title_bar), listener);
    }

    public AlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btnPos.setTextColor(color);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the caller's listener, which may be null.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btnNeg.setTextColor(color);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    private void setLayout() {
        // With neither title nor message set, the default title is shown, so the dialog is not
        // empty.
        if (!showTitle && !showMsg) {
            txtTitle.setText("提示");
            txtTitle.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            txtTitle.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            txtMsg.setVisibility(View.VISIBLE);
        }
        if (!showPosBtn && !showNegBtn) {
            // 没有设置按钮时给一个“确定”按钮用来关闭
            btnPos.setText("确定");
            btnPos.setTextColor(context.getResources().getColor(R.color.baseui_title_bar));
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (showPosBtn) {
            btnPos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            btnNeg.setVisibility(View.VISIBLE);
        }
        // The divider appears only when both buttons are shown, to separate them.
        if (showPosBtn && showNegBtn) {
            imgLine.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }
}
