/*
 * Lists stations near the current boarding or alighting point and returns the one tapped. onCreate
 * sets the title from the type extra and wires list clicks to return the item. It then requests
 * nearby stations using the coordinates of the poi extra. The response is handled by ListCallback,
 * which is given the adapter, the empty-result view, its message and the element type. The adapter
 * must exist before the request because the callback is built with it.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.utils.ListCallback;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 更换上车点或下车点：type 为 Contects.CHOOSE_ON_STATION_FLAG / CHOOSE_OFF_STATION_FLAG，poi 为当前的站点
 * （ResponseLaunchCarpoolModel.StationBean），列出其附近可上下车的站点。
 * 选中后以 Contects.RESULT_UPDATE_START_AND_END_STATION 返回，"station" 为 StationIdBean。
 */
public class ChooseOnAndOffStationActivity extends BaseActivity {

    /**
     * Shared between onCreate and the callback built in getStations.
     */
    TextView noResultView;
    StationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        // A missing type extra defaults to the boarding flag. Any other value gives the alighting
        // title.
        boolean isOn = getIntent().getIntExtra("type", Contects.CHOOSE_ON_STATION_FLAG) == Contects.CHOOSE_ON_STATION_FLAG;
        ((TextView) findViewById(R.id.title_view)).setText(isOn ? "选择上车点" : "选择下车点");
        noResultView = findViewById(R.id.no_result_view);
        adapter = new StationListAdapter(this);
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The returned extra is a StationIdBean from the list, not the StationBean that
                // came in as poi.
                data.putExtra("station", adapter.getItem(position));
                // The result code is this custom constant, not RESULT_OK, so the caller must
                // compare against RESULT_UPDATE_START_AND_END_STATION.
                setResult(Contects.RESULT_UPDATE_START_AND_END_STATION, data);
                finish();
            }
        });
        ResponseLaunchCarpoolModel.StationBean poi = (ResponseLaunchCarpoolModel.StationBean) getIntent().getSerializableExtra("poi");
        // onCreate reads the poi coordinates directly, so the starting screen must always supply
        // the poi extra.
        getStations(poi.getLat(), poi.getLng());
    }

    private void getStations(double lat, double lng) {
        showLoadingProgressBar("加载中...");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<StationIdBean>, so
        // Gson can build typed items despite erasure.
        HttpUtils.getSington().get(ServerNetCarURL.getSearchPoiAroundStationParams(lat, lng), new ListCallback<>(this, adapter, noResultView, "附近没有可选的站点",
                new TypeToken<ArrayList<ResponseLaunchCarpoolModel.StationBean.StationIdBean>>() {
                }.getType()));
    }

    /**
     * 站点名称。
     */
    static class StationListAdapter extends AdapterBase<ResponseLaunchCarpoolModel.StationBean.StationIdBean> {

        /**
         * The activity itself serves as the context the base adapter needs for inflating rows.
         */
        StationListAdapter(ChooseOnAndOffStationActivity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_address, parent, false);
                // The detail line is hidden only when a row is first inflated. Recycled rows stay
                // hidden because nothing here shows it again.
                convertView.findViewById(R.id.tv_address_detail).setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
