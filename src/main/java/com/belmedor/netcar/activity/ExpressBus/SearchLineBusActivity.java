package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.model.LineBusSearchModel;

/**
 * 快车线路搜索结果："bean"（LineBusSearchModel）中从 start 到 end 的线路，点击打开线路详情。
 */
public class SearchLineBusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_list);
        SearchResultModel start = (SearchResultModel) getIntent().getSerializableExtra("start");
        SearchResultModel end = (SearchResultModel) getIntent().getSerializableExtra("end");
        ((TextView) findViewById(R.id.title_view)).setText(start.getName() + " - " + end.getName());
        LineBusSearchModel bean = (LineBusSearchModel) getIntent().getSerializableExtra("bean");
        final AllLineBusListAdapter adapter = new AllLineBusListAdapter(this);
        adapter.setList(bean.getFastLineList());
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineBusModel line = adapter.getItem(position);
                Intent intent = new Intent(SearchLineBusActivity.this, LineBusDetailActivity.class);
                intent.putExtra("id", line.getId());
                intent.putExtra("upid", line.getUpStation().getId());
                intent.putExtra("downid", line.getDownStation().getId());
                startActivity(intent);
            }
        });
    }
}
