/*
 * Shows a searchable list of cities fetched from the server, grouped into sections by letter, and
 * returns the city the user taps. onCreate sets up the RecyclerView, its header and divider
 * decorations, the adapter, the side index bar and the keyword watcher, and then requests the
 * list. On success, each city gets an uppercase pinyin and the list is sorted by its first letter.
 * The header decoration and the adapter then receive the same list. Typing refilters from
 * mAllCities, index-bar touches scroll the adapter to a section, and a tapped city is put in the
 * cache before the screen closes.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.adapter.CityListAdapter;
import com.belmedor.charge.adapter.InnerListener;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.charge.view.DividerItemDecoration;
import com.belmedor.charge.view.SectionItemDecoration;
import com.belmedor.charge.view.SideIndexBar;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Takes letter changes from the side index bar and item callbacks from the adapter through the two
 * listener interfaces it implements.
 */
public class CitySelectActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, InnerListener {
    @BindView(R.id.keyword_view)
    EditText keywordView;

    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.cp_city_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.cp_overlay)
    TextView mOverlayTextView;
    @BindView(R.id.cp_side_index_bar)
    SideIndexBar mIndexBar;

    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.data_layout)
    RelativeLayout dataLayout;

    private CityListAdapter mAdapter;
    /**
     * Null until the city request succeeds. After that, mResults refers to this same list
     * instance, not a copy, until a keyword narrows it to the cities whose name contains it.
     */
    private List<CityBean> mAllCities;
    /**
     * The list being shown. It is either mAllCities itself or a filtered list built by the keyword
     * watcher, and it is handed to both the header decoration and the adapter each time it
     * changes.
     */
    private List<CityBean> mResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Both decorations start with the still-null city list. The header decoration must sit at
        // index 0 because the rest of the class fetches it with getItemDecorationAt(0), so these
        // two indices must not be swapped.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this),1);
        // The adapter also starts with a null list and is filled later through updateData once the
        // request succeeds.
        mAdapter = new CityListAdapter(this, mAllCities);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager((mLayoutManager));
        mRecyclerView.setAdapter(mAdapter);
        mOverlayTextView = (TextView) findViewById(R.id.cp_overlay);
        mIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        mIndexBar.setNavigationBarHeight(ViewUtil.getNavigationBarHeight(this));
        // Touched letters are shown in the overlay text view and reported to onIndexChanged.
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this);
        // A refresh repeats the same request as the first load, so the same callback handles both.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStationList();
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores the full list by reference, so every loaded city is shown
                // again; before any successful load this hands null back to the decoration and
                // adapter.
                if (TextUtils.isEmpty(editable.toString())) {
                    mResults = mAllCities;
                    SectionItemDecoration decoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
                    decoration.setData(mResults);
                    mAdapter.updateData(mResults);
                } else {
                    mResults = new ArrayList<>();
                    // Before the first successful load mAllCities is null, so filtering yields an
                    // empty list instead of failing. The match is a case-sensitive substring test
                    // on the name and keeps the sorted order: a character found in three names
                    // shows those three in their sorted positions.
                    for (CityBean city : mAllCities == null ? new ArrayList<CityBean>() : mAllCities) {
                        if (city.getName().contains(editable.toString())) {
                            mResults.add(city);
                        }
                    }
                    SectionItemDecoration decoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
                    decoration.setData(mResults);
                    mAdapter.updateData(mResults);
                }
                // Each keyword change jumps back to the top, because the old scroll position may
                // lie past the end of the new, shorter list.
                mRecyclerView.scrollToPosition(0);
            }
        });

        getStationList();
    }

    /**
     * Loads the city list. An empty body or an empty array shows the no-data tip, while both error
     * callbacks also label the refresh button and show an error tip.
     */
    private void getStationList() {
        HttpUtils.getSington().get(ServerChargeNewURL.getCityList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<CityBean>>(){}.getType();
                    // mAllCities is replaced by the parsed list at once, but mResults keeps
                    // pointing at the previous list until the sort below has finished.
                    mAllCities = gson.fromJson(result, listType);
                    // A null or empty parse result falls to the same no-data view as an empty
                    // body.
                    if (mAllCities != null && mAllCities.size() > 0) {
                        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        for (CityBean city : mAllCities) {
                            // The name in capital pinyin, whose first letter is the section and the
                            // index bar's letter; other characters stay as they are. The comparator
                            // below needs it to be at least one character long.
                            try {
                                city.setPinyin(PinyinHelper.toHanYuPinyinString(city.getName(), format, "", true));
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                city.setPinyin(city.getName());
                            }
                        }
                        // Collections.sort is stable, so cities sharing a first letter keep the
                        // order the server sent. For example, server order BEIJING, ANQING,
                        // BAODING sorts to ANQING, BEIJING, BAODING.
                        Collections.sort(mAllCities, new CityComparator());
                        mResults = mAllCities;
                        // The header decoration must get the same list the adapter shows, or
                        // section titles would be drawn against the wrong rows.
                        SectionItemDecoration decoration = (SectionItemDecoration) mRecyclerView.getItemDecorationAt(0);
                        decoration.setData(mResults);
                        mAdapter.updateData(mAllCities);
                        // Swapping visibility here also hides a tip view left from an earlier
                        // failed attempt.
                        dataLayout.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else{
                        // The no-data branches set the image and text but leave the refresh
                        // button's label as it was.
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无城市数据");
                        dataLayout.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }
                }else{
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无城市数据");
                    dataLayout.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both error callbacks use the error icon and set the button label, so the tip
                // view doubles as a retry prompt.
                dataLayout.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                tipsView.setText(R.string.get_data_error_tips);
            }

            @Override
            public void onFinished() {
                // The loading bar is closed when the request ends, whatever its outcome.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel result) {
                dataLayout.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                // Status 70001 gets the generic error tip instead of the server's message, and any
                // other status shows the message text as given.
                if (result.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(result.getMessage());
                }
            }
        });
    }

    @Override
    public void dismiss(int position, CityBean data) {
        mCache.put("SELECTCITY", data);
        finish();
    }

    @Override
    public void locate() {
    }

    @Override
    public void onIndexChanged(String sectionTitle, int position) {
        mAdapter.scrollToSection(sectionTitle);
    }

    // Orders cities by the first letter of their pinyin
    private class CityComparator implements Comparator<CityBean> {
        /**
         * Only the first character of each pinyin is compared, so BEIJING and BAODING compare as
         * equal. Their final order comes from the stability of the sort.
         */
        @Override
        public int compare(CityBean o1, CityBean o2) {
            String py1 = o1.getPinyin().substring(0, 1);
            String py2 = o2.getPinyin().substring(0, 1);
            return py1.compareTo(py2);
        }
    }

}
