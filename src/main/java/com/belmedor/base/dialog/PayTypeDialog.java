/*
 * Bottom sheet for choosing how to pay. Usage runs builder(), then the setters, then show(). The
 * chosen type is held in payType and kept in step with the three radio buttons by selectPayType.
 * show() offers the balance row only when a balance string and a module type are both set and
 * ViewUtil.getBalancePayType accepts that module type, and then preselects it. Otherwise it hides
 * the row and moves a balance selection back to type 1. Confirm dismisses the sheet and passes
 * payType to the listener; close only dismisses.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belmedor.base.util.ViewUtil;
import com.belmedor.tmbus.R;

/**
 * 从底部弹出的支付方式选择：余额（3）、支付宝（1）、微信（2）。点“确认支付”关闭并把所选方式交给 getPayType 的监听。
 * 余额一行只在 setShowBalancePay 给出余额、且该业务（setModuleType）允许余额支付时出现，出现时默认选中。
 */
public class PayTypeDialog {

    /**
     * These codes are the values handed to OnPayTypeListener.onPayType.
     */
    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WECHAT = 2;
    private static final int PAY_TYPE_BALANCE = 3;

    public interface OnPayTypeListener {
        void onPayType(int payType);
    }

    private final Context context;
    private Dialog dialog;
    private TextView moneyView;
    private TextView timeOutView;
    private View balanceLayout;
    private TextView balanceView;
    private RadioButton balanceCheck;
    private RadioButton alipayCheck;
    private RadioButton wechatCheck;

    private String moduleType;
    private String balance;
    /**
     * Starts at type 1; builder() applies this to the radio buttons.
     */
    private int payType = PAY_TYPE_ALIPAY;
    private OnPayTypeListener listener;

    public PayTypeDialog(Context context) {
        this.context = context;
    }

    public PayTypeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_pay_type_layout, null);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        moneyView = (TextView) view.findViewById(R.id.base_pay_money);
        timeOutView = (TextView) view.findViewById(R.id.base_pay_timeout);
        balanceLayout = view.findViewById(R.id.base_pay_balance_layout);
        balanceView = (TextView) view.findViewById(R.id.base_pay_balance_text);
        balanceCheck = (RadioButton) view.findViewById(R.id.base_pay_balance_check);
        alipayCheck = (RadioButton) view.findViewById(R.id.base_pay_alipay_check);
        wechatCheck = (RadioButton) view.findViewById(R.id.base_pay_wechat_check);
        timeOutView.setVisibility(View.GONE);
        // Hidden until show() decides whether the balance row may appear.
        balanceLayout.setVisibility(View.GONE);

        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PAY_TYPE_BALANCE);
            }
        });
        view.findViewById(R.id.base_pay_alipay_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PAY_TYPE_ALIPAY);
            }
        });
        view.findViewById(R.id.base_pay_wechat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PAY_TYPE_WECHAT);
            }
        });
        view.findViewById(R.id.base_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing to the listener.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.base_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the currently selected type.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPayType(payType);
                }
            }
        });

        dialog = new Dialog(context, R.style.baseActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        // Syncs the radio buttons with the default type, so exactly one of them is checked from
        // the start.
        selectPayType(PAY_TYPE_ALIPAY);
        return this;
    }

    /**
     * The only place where payType changes, so the field and the radio buttons never disagree.
     */
    private void selectPayType(int type) {
        payType = type;
        balanceCheck.setChecked(type == PAY_TYPE_BALANCE);
        alipayCheck.setChecked(type == PAY_TYPE_ALIPAY);
        wechatCheck.setChecked(type == PAY_TYPE_WECHAT);
    }

    /**
     * 显示“超时未支付订单将自动取消”的提示。
     */
    public PayTypeDialog setShowTimeOut(boolean show) {
        timeOutView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 业务类型（Contects 中的 carpooling、fastline、charge、account 等），决定能否用余额支付。
     */
    public PayTypeDialog setModuleType(String moduleType) {
        this.moduleType = moduleType;
        return this;
    }

    /**
     * 应付金额（元，已格式化）。
     */
    public PayTypeDialog setPayMoney(String money) {
        // The amount is prefixed with the yuan sign; the caller passes it already formatted.
        moneyView.setText("\u00a5" + money);
        return this;
    }

    /**
     * 可用余额（元，已格式化）：显示余额支付一行。
     */
    public PayTypeDialog setShowBalancePay(String balance) {
        // Only stored here. The row's text and visibility are decided in show().
        this.balance = balance;
        return this;
    }

    public PayTypeDialog getPayType(OnPayTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Example: with balance "12.50" and an allowed module type, the row reads the
        // available-balance label plus "¥12.50" and balance is preselected. With a null balance or
        // module type, the row stays hidden.
        if (balance != null && moduleType != null && ViewUtil.getBalancePayType(moduleType)) {
            balanceView.setText("可用余额\u00a5" + balance);
            balanceLayout.setVisibility(View.VISIBLE);
            // On each show with balance available, this overrides whatever was chosen before.
            selectPayType(PAY_TYPE_BALANCE);
        } else {
            balanceLayout.setVisibility(View.GONE);
            // A balance choice from an earlier show falls back to type 1, so confirm never reports
            // type 3 while the balance row is hidden.
            if (payType == PAY_TYPE_BALANCE) {
                selectPayType(PAY_TYPE_ALIPAY);
            }
        }
        dialog.show();
    }
}
