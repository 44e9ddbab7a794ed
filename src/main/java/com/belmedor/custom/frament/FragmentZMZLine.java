/*
 * Loads a list of lines that are still recruiting and shows it in a list, or an image-and-text
 * panel when the list is empty or the request fails. onCreateView binds the views, and initview
 * installs the adapter and row click handler before getLineList starts the request, whose
 * callbacks fill the adapter. The refresh button and CutScreenRefresh both call getLineList again.
 * Tapping a row checks the cached user, the login token, the identity state and the remaining
 * seats before it opens WebActivity on a purchase URL. Each success or error callback sets both
 * the list and the panel visibility.
 */
package com.belmedor.custom.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.adapter.ZMZLineAdapter;
import com.belmedor.custom.model.ZMZLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.custom.widget.NoScrollListView;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class FragmentZMZLine extends BaseFragment {

    @BindView(R2.id.pull_refresh_listView)
    NoScrollListView pullRefreshListView;
    @BindView(R2.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R2.id.tips_view)
    TextView tips_view;
    @BindView(R2.id.refresh_btn)
    TextView refresh_btn;
    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;


    /**
     * Holds the last parsed response; each successful fetch replaces it, and it reaches the
     * adapter only when it is non-empty.
     */
    private List<ZMZLineModel> mList = null;
    /**
     * Created once in initview and reused; later fetches only swap its data through setList.
     */
    ZMZLineAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_zmz_line, container, false);

        // Binding has to come before initview, which uses pullRefreshListView and would otherwise
        // hit a null field.
        ButterKnife.bind(this, view);
        initview();
        // Started after initview so that onSuccess can fill an adapter that is already attached.
        getLineList();
        return view;
    }

    private void initview() {

        adapter = new ZMZLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);

        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast relies on the adapter returning ZMZLineModel items from
                // getItemAtPosition.
                ZMZLineModel model = (ZMZLineModel) parent.getItemAtPosition(position);

                UserModel loginuserModel = AppCacheUtil.getUserModel();
                // Both a cached user and a non-empty token are needed; if either is missing the
                // user goes to the login route and the tap stops there.
                if (loginuserModel == null || StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                    return;
                }
                // Only an identity state of 0 sends the user to verification; other values
                // continue.
                if (loginuserModel.getIdentityState() == 0) {
                    ToastUtils.showCSToast("未实名认证");
                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                    return;
                }
                // no seats left on this line
                if(model.getBusPc()-model.getCount()==0){
                    // For example, busPc 40 and count 40 leave 0, so the tap ends with this toast;
                    // 40 and 38 leave 2 and the tap continues to the purchase page.
                    ToastUtils.showCSToast("该线路已无余座, 请订阅其他线路");
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), WebActivity.class);
                // For example, lineOpenId 12 and user id 7 give url_line_buy followed by
                // ?lineOpenId=12&id=7.
                intent.putExtra("url", HttpUrl.url_line_buy+"?lineOpenId="+model.getLineOpenId()+ "&id="+loginuserModel.getId());
                intent.putExtra("title", "购买");
                getContext().startActivity(intent);
            }
        });

    }

    private void getLineList() {
        // The request runs asynchronously, and the views change only inside these callbacks.
        HttpUtils.getSington().get(ServerCustomURL.getZMZLineList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type, so Gson builds an ArrayList of
                    // ZMZLineModel.
                    mList = gson.fromJson(result, new TypeToken<ArrayList<ZMZLineModel>>() {
                    }.getType());
                    // A null result and an empty array both show the no-data image, which differs
                    // from the failure image.
                    if (mList == null || mList.size() == 0) {
                        pullRefreshListView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                    } else {
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取招募中数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                tips_view.setText("获取招募中数据异常，请稍后再试");
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                if (errorResultModel.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取招募中数据异常，请稍后再试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    @OnClick(R2.id.refresh_btn)
    public void onViewClicked(View view) {
        // Only refresh_btn reaches this handler, and a click reloads the list.
        if (view.getId() == R.id.refresh_btn) {
            getLineList();
        }
    }

    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        getLineList();
    }

    @Override
    public void onClick(View view) {

    }

}
