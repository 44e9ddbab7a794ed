/*
 * Builds a centered prompt dialog with an image, title, text and a single button. builder()
 * inflates the layout, wires the button and creates the Dialog. Every setter writes into views
 * created there, so builder() must run first, and each method returns this for chaining. The
 * listener is read at click time, so it can be set in any order after builder().
 */
package com.belmedor.boardingcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.boardingcode.R;

/**
 * 居中的引导框（实名认证、开通乘车码等）：图片、标题、说明和一个按钮。点按钮先关闭，再调用监听。
 * new VerifiedDialog(context).builder().setTitle(..).setInfo(..).setBtnStr(..).setIvType(..).setOnClickListener(..).show()
 */
public class VerifiedDialog {

    private final Context context;
    /**
     * Created in builder(); show() and the button both use it, so both need builder() to have run.
     */
    private Dialog dialog;
    private ImageView ivType;
    private TextView tvTitle;
    private TextView tvInfo;
    private TextView btn;
    /**
     * Optional; when it is null, the button only closes the dialog.
     */
    private View.OnClickListener listener;

    public VerifiedDialog(Context context) {
        this.context = context;
    }

    public VerifiedDialog builder() {
        // Inflated with no parent, so the root's own layout parameters are not applied; the width
        // is set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_boardingcode_verified, null);
        LinearLayout layoutBg = (LinearLayout) view.findViewById(R.id.verified_bg);
        ivType = (ImageView) view.findViewById(R.id.verified_iv_type);
        tvTitle = (TextView) view.findViewById(R.id.verified_title);
        tvInfo = (TextView) view.findViewById(R.id.verified_info);
        btn = (TextView) view.findViewById(R.id.verified_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already gone when the listener opens another
                // screen or dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog = new Dialog(context, R.style.alertDialogStyle);
        dialog.setContentView(view);
        // 80% of the screen width, so a 1080 px screen gives 864 px; the height follows the
        // content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public VerifiedDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public VerifiedDialog setInfo(String info) {
        tvInfo.setText(info);
        return this;
    }

    public VerifiedDialog setBtnStr(String str) {
        btn.setText(str);
        return this;
    }

    public VerifiedDialog setIvType(int resId) {
        ivType.setImageResource(resId);
        return this;
    }

    public VerifiedDialog setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
