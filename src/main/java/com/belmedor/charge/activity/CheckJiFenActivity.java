/*
 * Lets the user choose how many loyalty points to redeem and returns that count to the calling
 * screen. onCreate binds the views, shows the cached user's point balance, attaches a watcher to
 * the points field and then requests the conversion rule. The watcher and the confirm button both
 * read the shared integralBean and userModel. Until the rule arrives, typing shows a prompt
 * instead of a money value. Confirm re-checks the balance before returning the count with
 * RESULT_OK.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.charge.model.IntegralBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

public class CheckJiFenActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.ed_jifen)
    EditText edJifen;
    @BindView(R.id.ed_money)
    TextView edMoney;

    double money;

    /**
     * Cached user; getIntegral() is the upper limit for any entry, both in the watcher and at
     * confirm.
     */
    UserModel userModel;
    @BindView(R.id.tv_note)
    TextView tvNote;

    /**
     * Conversion rule from the server. It stays null until getIntegralConfig succeeds, and a
     * factor of 0 is treated the same as no rule.
     */
    IntegralBean integralBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_jifen);
        ButterKnife.bind(this);
        titleView.setText("积分抵扣");

        userModel = AppCacheUtil.getUserModel();
        // The caller passes the amount as a string extra named "money", so it must be a numeric
        // string.
        money = Double.parseDouble(getIntent().getStringExtra("money"));
        tvIntegral.setText(String.valueOf(userModel.getIntegral()));

        edJifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field, for example after deleting every digit, resets the shown money
                // to "0" without parsing.
                if (!StringUtils.isEmpty(charSequence.toString())){
                    if (integralBean != null && integralBean.getFactor() != 0){
                        // An entry above the balance is replaced by the balance. setText fires
                        // this watcher again with the clamped value, which then takes the else
                        // branch. For example, with a balance of 500, typing 600 leaves 500 in the
                        // field.
                        if (Long.parseLong(charSequence.toString()) > userModel.getIntegral()){
                            edJifen.setText(String.valueOf(userModel.getIntegral()));
                            // Puts the cursor after the clamped number so further typing continues
                            // at the end.
                            edJifen.setSelection(edJifen.getText().toString().length());
                        }else {
                            // Money is points times the factor, formatted with pattern "0.00".
                            // With a factor of 0.01, entering 150 gives 1.5 before formatting.
                            edMoney.setText(StringUtils.getFomartNumber(Long.parseLong(charSequence.toString()) * integralBean.getFactor(), "0.00"));
                        }
                    }else {
                        // Shown on every edit while the rule has not loaded or has a zero factor.
                        ToastUtils.showCSToast("获取积分兑换规则失败，请重试");
                    }
                }else {
                    edMoney.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Requested after the watcher is attached, so digits typed before the response land in the
        // toast branch.
        getIntegralConfig();
    }

    /**
     * 获取积分规则
     */
    private void getIntegralConfig(){
        // Only onSuccess acts. After an error or a cancel, integralBean keeps its previous value,
        // so the watcher keeps prompting.
        HttpUtils.getSington().get(ServerChargeNewURL.getIntegralConfig(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    integralBean = gson.fromJson(result, IntegralBean.class);
                    // The rule note is shown only for a usable rule with a nonzero factor.
                    if (integralBean != null && integralBean.getFactor() != 0){
                        tvNote.setText("积分使用规则："+integralBean.getNote());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel err) {

            }
        });
    }

    @OnClick({R.id.btn_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_sure){
            if (StringUtils.isEmpty(edJifen.getText().toString())){
                ToastUtils.showCSToast("请输入积分");
                return;
            }
            // Checked again here because the watcher clamps only after the rule has loaded, so a
            // larger number can still be in the field.
            if (Long.parseLong(edJifen.getText().toString()) > userModel.getIntegral()){
                ToastUtils.showCSToast("您输入的积分不能超过所拥有的积分数量");
                return;
            }
            Intent intent = new Intent();
            // Returned as an int under "jifennumber" to the activity that started this one for a
            // result.
            intent.putExtra("jifennumber", Integer.parseInt(edJifen.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
