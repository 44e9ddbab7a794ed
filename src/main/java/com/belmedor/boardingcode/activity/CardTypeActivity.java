/*
 * Lists the user's card-type change applications and lets some of them be reopened. It reuses the
 * application record layout, with its list view and no-data placeholder. Each onResume re-reads
 * the cached user and POSTs for that user's records. The response is a JSON object whose "list"
 * array Gson turns into CardTypeRecoedModel items for ChangeCardListAdapter. Tapping an item in
 * state 3 or 4 starts ChangeCardTypeActivity, and taps on items in other states are ignored.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.ChangeCardListAdapter;
import com.belmedor.boardingcode.model.CardTypeRecoedModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardTypeActivity extends BaseActivity{

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    ChangeCardListAdapter adapter;

    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the record-list layout, so that layout must contain the ids title_view, listview
        // and no_data_layout.
        setContentView(R.layout.activity_apply_card_recording_list);
        ButterKnife.bind(this);
        titleView.setText("卡类型变更申请记录");
        initView();
    }

    private void initView(){
        adapter = new ChangeCardListAdapter(this);
        listview.setAdapter(adapter);
        // ChangeCardTypeActivity is started without extras, so the tapped record is not passed on.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardTypeRecoedModel model = adapter.getItem(position);
                if(model.getState() == 3 ||model.getState() == 4 ){
                    Intent intent = new Intent(CardTypeActivity.this,ChangeCardTypeActivity.class);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the next refresh uses whichever user is cached at that
        // moment.
        userModel = AppCacheUtil.getUserModel();
        getCardRecord();
    }

    /**
     * Puts the user id into the URL built by ServerCarcodeURL and fills the list from the reply.
     */
    private void getCardRecord(){
        Log.d("---ID---",userModel.getId());
        HttpUtils.getSington().post(ServerCarcodeURL.getCardTypeRecord(userModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)) {
                    try {
                        // The body must be a JSON object with a "list" key. A missing key or
                        // malformed JSON throws, and the exception is only printed, so the screen
                        // stays as it was.
                        JSONObject object = new JSONObject(result);
                        Gson gson = new Gson();
                        // The TypeToken preserves the element type, so Gson returns
                        // CardTypeRecoedModel objects.
                        List<CardTypeRecoedModel> list = gson.fromJson(object.getString("list"), new TypeToken<ArrayList<CardTypeRecoedModel>>() {}.getType());
                        Log.d("---model---",String.valueOf(list));
                        // A null or empty "list" array shows the no-data layout instead of the
                        // list.
                        if(list != null && list.size() >0){
                            adapter.setList(list);
                            listview.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        }else{
                            listview.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // A server error replaces any earlier list with the placeholder, while transport
            // errors and cancellation below leave the screen unchanged.
            @Override
            public void onCommonError(ErrorResultModel error) {
                listview.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
