/*
 * Runs an express-line search and shows its results. The static search method is the entry point.
 * It shows a loading bar on the calling activity and requests lines for the current city between
 * start and end. Only when at least one line comes back does it start this activity, with the
 * parsed result and both endpoints as extras. onCreate then titles the screen with the endpoint
 * names and lists the lines; tapping one opens LineBusDetailActivity.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.google.gson.Gson;

import org.xutils.common.Callback;

/**
 * 快车线路搜索结果："bean"（LineBusSearchModel）中从 start 到 end 的线路，点击打开线路详情。
 */
public class SearchLineBusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        // start, end and bean are all required here, and search supplies all three.
        SearchResultModel start = (SearchResultModel) getIntent().getSerializableExtra("start");
        SearchResultModel end = (SearchResultModel) getIntent().getSerializableExtra("end");
        ((TextView) findViewById(R.id.title_view)).setText(start.getName() + " - " + end.getName());
        LineBusSearchModel bean = (LineBusSearchModel) getIntent().getSerializableExtra("bean");
        // Declared final so the click listener can read the tapped item from it.
        final AllLineBusListAdapter adapter = new AllLineBusListAdapter(this);
        adapter.setList(bean.getFastLineList());
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineBusModel line = adapter.getItem(position);
                Intent intent = new Intent(SearchLineBusActivity.this, LineBusDetailActivity.class);
                // The detail screen receives the line id plus the ids of the line's getUpStation
                // and getDownStation stations, under "upid" and "downid".
                intent.putExtra("id", line.getId());
                intent.putExtra("upid", line.getUpStation().getId());
                intent.putExtra("downid", line.getDownStation().getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 搜索 start 到 end 的快车线路：有线路时从 from 打开本页（finishFrom 时随后关闭 from），没有线路时提示。
     */
    public static void search(final BaseActivity from, final SearchResultModel start, final SearchResultModel end, final boolean finishFrom) {
        from.showLoadingProgressBar("搜索中...");
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineSearch(Contects.getCurrentCityCode(), start, end), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A new Gson is built per response. The result is read in full before deciding
                // whether to open the screen.
                LineBusSearchModel resultModel = new Gson().fromJson(result, LineBusSearchModel.class);
                // An empty list shows a toast instead of opening a result screen with no lines.
                if (resultModel.getFastLineList().size() > 0) {
                    Intent intent = new Intent(from, SearchLineBusActivity.class);
                    intent.putExtra("bean", resultModel);
                    intent.putExtra("start", start);
                    intent.putExtra("end", end);
                    from.startActivity(intent);
                    // Finishing the caller after startActivity removes it from the back stack.
                    // Back from the results then skips it, as the address picker requests with
                    // true.
                    if (finishFrom) {
                        from.finish();
                    }
                } else {
                    ToastUtils.showCSToast("暂无搜索出的线路信息");
                }
            }

            // A cancelled request shows nothing; closing the loading bar is left to onFinished.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Reached for failures that HttpUtils could not read as an ErrorResultModel, such
                // as connection errors.
                ToastUtils.showCSToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinished() {
                // The bar is closed on from, the activity that showed it, whichever outcome came
                // first.
                from.closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                // Prefixing "" makes a missing message show as the text "null" rather than passing
                // null to the toast.
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }
}
