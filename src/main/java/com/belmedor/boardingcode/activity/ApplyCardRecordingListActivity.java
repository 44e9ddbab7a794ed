/*
 * Lists the current user's card applications. The user is read from AppCacheUtil once in onCreate,
 * and each onResume issues a GET for that user's records, so the list refreshes whenever the
 * screen comes back to the foreground. A successful response is parsed by Gson as a JSON array of
 * CardModel and handed to ApplyCardListAdapter. An empty array or a common error swaps the list
 * for the no-data layout.
 */
package com.belmedor.boardingcode.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.belmedor.boardingcode.adapter.ApplyCardListAdapter;
import com.belmedor.boardingcode.model.CardModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyCardRecordingListActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    ApplyCardListAdapter adapter;

    UserModel userModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_recording_list);
        ButterKnife.bind(this);
        titleView.setText("申请记录");
        adapter = new ApplyCardListAdapter(this);
        listview.setAdapter(adapter);

        // Read only here, so every later refresh in this activity's lifetime uses this same user.
        userModel = AppCacheUtil.getUserModel();

    }

    private void getCardList() {
        HttpUtils.getSington().get(ServerCarcodeURL.getApplyCardList(userModel.getUsername()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body skips every branch, leaving whatever list or placeholder was
                // showing before.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type at runtime, so Gson builds
                    // CardModel objects rather than maps.
                    List<CardModel> list = gson.fromJson(result, new TypeToken<ArrayList<CardModel>>() {
                    }.getType());
                    Log.e("---list---", String.valueOf(list));
                    // A JSON null and an empty array both fall to the else branch and show the
                    // placeholder.
                    if (list != null && list.size() > 0) {
                        adapter.setList(list);
                        listview.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        listview.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                    }
                }
            }

            // A server-reported error hides the list even if an earlier refresh had filled it.
            @Override
            public void onCommonError(ErrorResultModel error) {
                listview.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            // Transport failures and cancellation change nothing on screen, so the previous state
            // stays visible.
            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetching here rather than in onCreate repeats the request every time the screen becomes
     * visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCardList();
    }
}
