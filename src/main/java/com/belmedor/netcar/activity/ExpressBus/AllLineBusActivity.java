/*
 * Shows the express bus lines for the current city near the device's location, and filters them as
 * the user types. onCreate builds the views and requests the lines using the latitude and
 * longitude from LocationUtil. A successful reply is parsed into lineBusList, which holds the full
 * set, and checkLineBus copies the matches for the typed keyword into the adapter. lineBusList is
 * never filtered in place, so each keystroke filters from the whole result. Tapping a row opens
 * LineBusDetailActivity with the line's id and its up and down station ids, and the refresh button
 * repeats the request.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AllLineBusActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * 返回
     */
    private ImageView back_view;

    /**
     * 标题
     */
    private TextView title_view;
    //输入框
    private EditText keyword_view;

    /**
     * 删除线路keyword_查询输入框中的内容
     */
    private ImageView delete_keyword_btn;

    /**
     * 列表布局
     */
    private LinearLayout listview_view;
    //刷新
    private PullToRefreshListView pull_refresh_listView;

    /**
     * 搜索无结果提示界面
     */
    private LinearLayout no_result_data_view;

    //提示文字
    private TextView tips_view;

    //异常图片上提示
    private ImageView tips_image_view;

    //刷新按钮
    private TextView refresh_btn;

    private LinearLayout bottom_layout;


    //适配器
    AllLineBusListAdapter adapter;

    /**
     * Holds the full, unfiltered result of the last successful load. It is replaced, not merged,
     * on each reload, and checkLineBus always filters from it.
     */
    List<LineBusModel> lineBusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_line_bus);

        initView();

        // The first load uses the location LocationUtil holds when the screen is created. The
        // refresh button reads the location again, so a retry can use a newer position.
        getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
    }

    /**
     * 初始化view
     */
    private void initView() {
        //返回
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("全部线路");

        keyword_view = (EditText) findViewById(R.id.keyword_view);

        //删除图标
        delete_keyword_btn = (ImageView) findViewById(R.id.delete_keyword_btn);
        delete_keyword_btn.setOnClickListener(this);

        //列表
        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new AllLineBusListAdapter(this);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        // Pull gestures are turned off, so the list reloads only through refresh_btn.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        //搜索无结果提示界面
        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        tips_image_view = (ImageView) findViewById(R.id.tips_image_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        //同伴匹配
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);

        // The carpool entry is shown only when a carpooling service is configured with a non-empty
        // type; in every other case it is removed from the layout.
        if (Contects.getServeByType(Contects.carpooling) != null && !StringUtils.isEmpty(Contects.getServeByType(Contects.carpooling).getType())){
            bottom_layout.setVisibility(View.VISIBLE);
        }else {
            bottom_layout.setVisibility(View.GONE);
        }
        keyword_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String key = charSequence.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    delete_keyword_btn.setVisibility(View.VISIBLE);
                } else {
                    delete_keyword_btn.setVisibility(View.GONE);
                }
                // Filtering is skipped while the adapter is empty, which is before the first
                // successful load. onSuccess applies the typed keyword itself once data arrives,
                // so text typed early still takes effect. A filter miss leaves the previous subset
                // in the adapter, so later keystrokes still filter.
                if (adapter.getList().size() > 0){
                    checkLineBus(key);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * 获取快线列表
     *
     * @param lat
     * @param lng
     */
    private void getRecommendedLineList(double lat, double lng) {
        // The request URL carries the current city code and the given coordinates.
        String url = ServerNetCarURL.getFastlineList(Contects.getCurrentCityCode(), lat, lng);
        // The progress bar is closed in onFinished rather than in each result branch.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    lineBusList.clear();

                    // Gson parses the body as a JSON array of LineBusModel into a new list, and
                    // that list replaces the old lineBusList reference.
                    lineBusList = new Gson().fromJson(result, new TypeToken<ArrayList<LineBusModel>>() {
                    }.getType());

                    if (lineBusList.size() > 0) {
                        adapter.setList(lineBusList);

                        listview_view.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);


                    } else {
                        tips_view.setText("没有找到合适结果");
                        listview_view.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        refresh_btn.setVisibility(View.VISIBLE);
                        tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                    // Reapplies whatever keyword is already typed, so text entered during loading
                    // filters the new lines. With an empty keyword, every line is shown. On an
                    // empty result this call also runs and ends in the no-result state.
                    checkLineBus(keyword_view.getText().toString());
                } else {
                    tips_view.setText("没有找到合适结果");
                    listview_view.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    refresh_btn.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                }


            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                listview_view.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tips_image_view.setImageResource(R.mipmap.no_data_icon);
                refresh_btn.setText("刷新");
                // Status 70001 shows the generic string resource instead of the server's message.
                // Any other status shows the server's message as sent.
                if (errorResultModel.getStatus() != 70001) {
                    tips_view.setText(errorResultModel.getMessage());
                } else {
                    tips_view.setText(R.string.get_data_error_tips);
                }
            }
        });
    }

    /**
     * 检测线路
     * @param key
     */
    public void checkLineBus(String key) {
        // A fresh list is built on each call, so filtering never changes lineBusList itself.
        List<LineBusModel> checkList = new ArrayList<>();
        if (!StringUtils.isEmpty(key)) {
            for (LineBusModel datum : lineBusList) {

                // A line matches when its lineNo, either as is or upper- or lower-cased, contains
                // the key exactly as typed; the key itself is not case-folded. For lineNo "K1",
                // the key "k1" matches through toLowerCase and "K1" matches as is. A mixed-case
                // key such as "kA" matches only a lineNo that contains exactly "kA".
                if (datum.getLineNo().contains(key) ||
                        datum.getLineNo().toUpperCase().contains(key) || datum.getLineNo().toLowerCase().contains(key)) {
                    checkList.add(datum);
                }
            }
        } else {
            // An empty key shows every loaded line.
            checkList.addAll(lineBusList);
        }

        if (checkList.size() > 0) {
            adapter.setList(checkList);
            no_result_data_view.setVisibility(View.GONE);
            listview_view.setVisibility(View.VISIBLE);

        } else {
            no_result_data_view.setVisibility(View.VISIBLE);
            listview_view.setVisibility(View.GONE);
            tips_view.setText("没有找到合适的结果");
            // The refresh button is hidden on a filter miss over loaded lines, since that miss
            // comes from the keyword; it stays shown when the load itself returned no lines.
            refresh_btn.setVisibility(lineBusList.isEmpty() ? View.VISIBLE : View.GONE);
            tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.delete_keyword_btn) {
            keyword_view.setText("");
        } else if (id == R.id.refresh_btn) {
            // Retries with the current location, and replaces lineBusList on success.
            getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
        } else if (id == R.id.bottom_layout) {
            Intent intent = new Intent();
            intent.setClass(this, CarPoolActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Intent intent = new Intent(this, LineBusDetailActivity.class);
        // The adapter index is position - 1, because the list's click positions count one leading
        // row before the first line.
        intent.putExtra("id", adapter.getItem(position - 1).getId());
        // Both station objects must be present in the model, since their ids are read and sent as
        // "upid" and "downid".
        intent.putExtra("upid", adapter.getItem(position - 1).getUpStation().getId());
        intent.putExtra("downid", adapter.getItem(position - 1).getDownStation().getId());
        startActivity(intent);
    }
}
