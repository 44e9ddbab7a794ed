/*
 * Reuses the inherited place search and changes only two things: a home or company title and hint,
 * chosen from the type extra, and the result, which returns the chosen place as a JSON string
 * under its own result code.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.google.gson.Gson;

/**
 * 设置家或公司的地址（"/netcar/SelectHomeAndCompanyActivity"）：与 SelectAddressActivity 一样选地点。
 * 额外参数 type：Contects.SET_HOME_ADDRESS_FLAG 或 SET_COMPANY_ADDRESS_FLAG。
 * 选中后以 Contects.RESULT_SET_HOMEA_AND_COMPANY 返回，"model" 为 SearchResultModel 的 JSON 字符串。
 */
public class SelectHomeAndCompanyActivity extends SelectAddressActivity {

    @Override
    protected void initTitle() {
        // Any type other than the home flag, including a missing one, is treated as company.
        boolean isHome = Contects.SET_HOME_ADDRESS_FLAG.equals(getIntent().getStringExtra("type"));
        titleView.setText(isHome ? "设置家的地址" : "设置公司的地址");
        keywordView.setHint(isHome ? "请输入家的地址" : "请输入公司的地址");
    }

    @Override
    protected void choose(SearchResultModel model) {
        Intent data = new Intent();
        // Unlike the coupon screen, the model is sent as a Gson string, so the receiver must parse
        // it back into a SearchResultModel.
        data.putExtra("model", new Gson().toJson(model));
        setResult(Contects.RESULT_SET_HOMEA_AND_COMPANY, data);
        finish();
    }
}
