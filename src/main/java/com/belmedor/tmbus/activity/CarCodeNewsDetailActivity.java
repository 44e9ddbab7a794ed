/*
 * Shows one message passed in the launching intent under the key "bean". onCreate inflates the
 * layout, binds the four text views and then fills them, so initView relies on binding having run
 * first.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;

public class CarCodeNewsDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.news_title)
    TextView tvNewsTitle;
    @BindView(R.id.news_content)
    TextView tvNewsContent;
    @BindView(R.id.news_time)
    TextView tvNewsTime;

    MessageModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_news_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        model = (MessageModel) getIntent().getSerializableExtra("bean");
        titleView.setText("详情");
        // With no message in the intent, only the title is set and the three news fields keep
        // their layout text.
        if (model != null){
            tvNewsTitle.setText(model.getTitle());
            tvNewsContent.setText(model.getContent());
            tvNewsTime.setText(model.getInsTime());
        }
    }
}
