/*
 * Lists the user's past reservations from the server in a ListView, or shows a tip view with an
 * image and a message when there are none or the request fails. onCreate sets the title, attaches
 * the adapter and starts the request. The refresh button, bound through ButterKnife's @OnClick,
 * repeats the request. Each request shows a loading bar that the callback closes when it ends.
 * Each branch of the callback shows one of the list and the tip view and hides the other.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.HistoryReservationListNewAdapter;
import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryReservationNewActivity extends BaseActivity {

    @BindView(R.id.pull_refresh_listView)
    ListView pullRefreshListView;

    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    @BindView(R.id.title_view)
    TextView titleView;

    /**
     * Starts empty and is replaced by the parsed list on each reply that has a body.
     */
    List<ReservationNewModel> reservationList = new ArrayList<>();

    HistoryReservationListNewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_reservation_new);
        ButterKnife.bind(this);
        titleView.setText("历史预约");
        adapter = new HistoryReservationListNewAdapter(this);
        pullRefreshListView.setAdapter(adapter);
        getMyReservationList();
    }

    private void getMyReservationList() {
        // Shown on every load, including refreshes, and closed in onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getReservationList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<ReservationNewModel>>() {
                    }.getType();
                    reservationList = gson.fromJson(result, listType);
                    // The adapter is updated only when there are items. On an empty array the list
                    // view is hidden instead, so rows from an earlier load are never on screen.
                    if (reservationList.size() > 0) {
                        adapter.setList(reservationList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else{
                        tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                        tipsView.setText("暂无历史预约");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                }else{
                    tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                    tipsView.setText("暂无历史预约");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures keep the no-reservation image and change only the text, so the same tip
                // view serves as the error view.
                tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                tipsView.setText("加载失败，请重试");
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel result) {
                // Server-side errors show the server's message as given, with no status-specific
                // text.
                tipsImageView.setImageResource(R.mipmap.image_no_reservation);
                tipsView.setText(result.getMessage());
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // The id check keeps this handler limited to the refresh button if more ids are added to
        // @OnClick.
        if(view.getId() == R.id.refresh_btn){
            getMyReservationList();
        }
    }
}
