/*
 * Lists recommended carpool lines near the user's current location. Tapping a line opens the join
 * screen, and the launch button opens the carpool creation screen. The list is fetched in onResume
 * with the city code and the latest location, so each return to the fragment reloads it. The
 * response is parsed with Gson into the adapter. The empty-state view then shows a prompt to start
 * a carpool or an error text, or it is hidden when there are rows.
 */
package com.belmedor.netcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.adapter.RecommendedLineListAdapter;
import com.belmedor.netcar.model.RecommendedLineModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车（定制服务页的拼车标签）：附近推荐的拼车线路，点击一条线路加入拼车；“发起拼车”打开 CarPoolActivity。
 * 每次回到本页都重新加载。
 */
public class FragmentCarPool extends BaseFragment {

    private RecommendedLineListAdapter adapter;
    private TextView noResultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carpool_layout, container, false);
        view.findViewById(R.id.launch_carpool_btn).setOnClickListener(this);
        noResultView = view.findViewById(R.id.no_result_view);
        adapter = new RecommendedLineListAdapter(getActivity());
        ListView listview = view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarPoolJoinActivity.class);
                // Only the line id goes into the Intent, under the lineId key.
                intent.putExtra("lineId", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The location is read again on each resume, so a move since the last visit changes the
        // results.
        LocationModel location = LocationUtil.getLocationModel();
        getRecommendedLines(location.getLat(), location.getLng());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launch_carpool_btn) {
            startActivity(new Intent(getActivity(), CarPoolActivity.class));
        }
    }

    private void getRecommendedLines(double lat, double lng) {
        // The query uses the city code from Contects plus the coordinates. All handling of the
        // reply happens in the HttpCallback methods below.
        HttpUtils.getSington().get(ServerNetCarURL.getRecommendedLineListParams(Contects.getCurrentCityCode(), lat, lng), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body counts as no lines and gives a null list instead of going through
                // Gson.
                List<RecommendedLineModel> list = StringUtils.isEmpty(result) ? null
                        : new Gson().<List<RecommendedLineModel>>fromJson(result, new TypeToken<ArrayList<RecommendedLineModel>>() {
                }.getType());
                adapter.setList(list);
                // The prompt text is set on every success, which replaces any error text left from
                // a failed load. The view is shown only when the adapter ends up with no rows.
                noResultView.setText("暂无推荐线路，发起一个拼车吧");
                noResultView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {
                // On a server error the old rows are cleared so stale lines are not shown next to
                // the message.
                adapter.clearList();
                // Status 70001 shows the app's generic data-error string; any other status shows
                // the server's own message.
                noResultView.setText(errorBean.getStatus() == 70001 ? getString(R.string.get_data_error_tips) : errorBean.getMessage());
                noResultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the list and the empty-state view keep
                // their previous state.
                ToastUtils.showCSToast("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
