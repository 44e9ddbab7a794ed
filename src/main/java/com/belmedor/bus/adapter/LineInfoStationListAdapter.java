/*
 * Binds an ordered list of stations on a bus line to rows that draw the station name, connector
 * lines coloured by road speed, bus icons and markers. setDatas supplies the station list.
 * setBusList and setRoadList then attach buses and road segments to stations by matching labelNo,
 * and they iterate that list, so they must follow setDatas. setShowLabelNo and
 * setShortLengthStation choose the highlighted and nearest stations, and each setter ends with
 * notifyDataSetChanged so onBindViewHolder redraws all rows from this shared state. Row taps and
 * bypass tag taps go to the registered OnBusItemClickListener with the row position.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.LineRoadModel;
import com.belmedor.bus.model.StationBusModel;
import com.belmedor.bus.view.FocusedTextView;
import com.belmedor.library.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LineInfoStationListAdapter extends RecyclerView.Adapter<LineInfoStationListAdapter.ViewHolder1> implements View.OnClickListener {

    /**
     * Station list shared with callers through getList; setBusList and setRoadList write bus and
     * road data into its elements.
     */
    private List<LineInfoModel.StationListBean> datas;

    private Context mContext;

    /**
     * The selected station is stored offset by one: a row is highlighted when its labelNo equals
     * showLabelNo + 1, so the default 0 highlights the station labelled 1.
     */
    private int showLabelNo = 0;

    /**
     * labelNo of the station marked as nearest; it is compared directly, without the offset used
     * for showLabelNo.
     */
    private int shortLengthLabelNo = 0;

    /**
     * Written during binding with the stationId of the highlighted row.
     */
    private int showStationId = 0;

    /**
     * Reminder flags from setShowLabelNo; they only change the icon of the highlighted station.
     */
    private boolean onCarRemindIsCheck;
    private boolean offCarRemindIsCheck;

    private LineInfoModel currentLineInfoModel = null;

    boolean ifSpeek = false;

    public void setOnItemClickListener(OnBusItemClickListener listener) {
        this.mOnBusItemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnBusItemClickListener mOnBusItemClickListener = null;//自定义的item监听器

    public LineInfoStationListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Rebuilds each station's bus lists from scratch. For every station, buses with the same
     * labelNo go to the on-station list when onStation is 1 and to the out-station list when it is
     * 2; other onStation values are dropped. A station without buses gets empty lists, which
     * clears buses shown by an earlier call. The work is stations times buses, e.g. 30 stations
     * and 5 buses give 150 comparisons.
     */
    public void setBusList(List<StationBusModel> ibusList) {
        //清除所有的车辆
        for (int i = 0; i < datas.size(); i++) {
            List<StationBusModel> mOnStationBusList = new ArrayList<>();
            List<StationBusModel> mOutStationBusList = new ArrayList<>();
            mOnStationBusList.clear();
            mOutStationBusList.clear();
            for (StationBusModel busModel : ibusList) {
                //属于该站的车辆，按在站和出站分开
                if (datas.get(i).getLabelNo() == busModel.getLabelNo()) {
                    if (busModel.getOnStation() == 1) {
                        mOnStationBusList.add(busModel);
                    }
                    if (busModel.getOnStation() == 2) {
                        mOutStationBusList.add(busModel);
                    }
                }
            }
            datas.get(i).setOnStationBusList(mOnStationBusList);
            datas.get(i).setOutStationBusList(mOutStationBusList);
        }

        notifyDataSetChanged();
    }

    public List<LineInfoModel.StationListBean> getList() {
        return datas;
    }

    public void setDatas(List<LineInfoModel.StationListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Attaches to each station the road model with the same labelNo. If several models share a
     * labelNo the last one wins, and stations without a match keep any model set earlier. A
     * station's road model describes the segment to the next station, so it colours that station's
     * right line and the next station's left line.
     */
    public void setRoadList(List<LineRoadModel> lineRoadList) {
        //设置线路状态
        for (int i = 0; i < datas.size(); i++) {
            for (LineRoadModel lineRoadModel : lineRoadList) {
                if (datas.get(i).getLabelNo() == lineRoadModel.getLabelNo()) {
                    datas.get(i).setLineRoadMode(lineRoadModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCurrentLineInfoModel(LineInfoModel currentLineInfoModel) {
        this.currentLineInfoModel = currentLineInfoModel;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is the click listener of every row; onClick reads the position from
        // the tag set in onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_buswaitresult, parent, false);
        ViewHolder1 holder = new ViewHolder1(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder1 holder, final int position) {
        LineInfoModel.StationListBean sj = datas.get(position);
        final String stationNo = sj.getStationName();

        // Type A shows the full-bypass label, B or C the partial-bypass label, and anything else
        // hides the tag. Greying the name below applies to A and B only, so a type C station keeps
        // its normal colours.
        if (!StringUtils.isEmpty(sj.getOffBusType()) && "A".equals(sj.getOffBusType())) {
            //全部绕行
            holder.tvBypass.setVisibility(View.VISIBLE);
            holder.tvBypass.setText("全部绕行");
        } else if ((!StringUtils.isEmpty(sj.getOffBusType()) && "B".equals(sj.getOffBusType())) ||
                (!StringUtils.isEmpty(sj.getOffBusType()) && "C".equals(sj.getOffBusType()))) {
            //部分绕行
            holder.tvBypass.setVisibility(View.VISIBLE);
            holder.tvBypass.setText("部分绕行");
        } else {
            holder.tvBypass.setVisibility(View.GONE);
        }

        // The listener captures the position of this bind and is replaced on every bind, so a
        // recycled view reports its current row.
        holder.tvBypass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBusItemClickListener != null) {
                    mOnBusItemClickListener.onByPassClick(position);
                }
            }
        });
        String ss = stationNo;
        //站名过长时截断并显示省略号
        if (ss.length() >= 8) {
            holder.tv_Ellipsis.setVisibility(View.VISIBLE);
            if (ss.contains("（")) {
                ss = ss.substring(0, 7);
            } else {
                ss = ss.substring(0, 7);
            }
        } else {
            holder.tv_Ellipsis.setVisibility(View.GONE);
        }

        // Full-width parentheses become the vertical presentation forms ︵ and ︶, with the opening
        // one checked first.
        if (ss.contains("（")) {
            ss = ss.replace("（", "︵");
        } else if (ss.contains("）")) {
            ss = ss.replace("）", "︶");
        }
        holder.stationName.setText(ss);
        holder.tv_station_no.setText(sj.getLabelNo() + "");
        //当前选中的站
        if (sj.getLabelNo() == (showLabelNo + 1)) {
            showStationId = sj.getStationId();
            if (!StringUtils.isEmpty(sj.getOffBusType()) && ("A".equals(sj.getOffBusType()) || "B".equals(sj.getOffBusType()))) {
                holder.stationName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tv_station_no.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                holder.stationName.setTextColor(mContext.getResources().getColor(R.color.title_bar_color));
                holder.tv_station_no.setTextColor(mContext.getResources().getColor(R.color.title_bar_color));
            }
        } else {
            //其他站
            if (!StringUtils.isEmpty(sj.getOffBusType()) && ("A".equals(sj.getOffBusType()) || "B".equals(sj.getOffBusType()))) {
                holder.stationName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tv_station_no.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                holder.stationName.setTextColor(mContext.getResources().getColor(R.color.color_212121));
                holder.tv_station_no.setTextColor(mContext.getResources().getColor(R.color.color_212121));
            }
        }

        //设置进出公交车
        if (sj.getOnStationBusList() != null && sj.getOnStationBusList().size() > 0) {
            holder.onLineBasView.setVisibility(View.VISIBLE);
            holder.outLineBasView.setVisibility(View.INVISIBLE);
            if (sj.getOnStationBusList().size() > 1) {
                holder.tvOnlineCount.setVisibility(View.VISIBLE);
                holder.tvOnlineCount.setText(sj.getOnStationBusList().size() + "");
            } else {
                holder.tvOnlineCount.setVisibility(View.INVISIBLE);
            }
            holder.tvOutlineCount.setVisibility(View.INVISIBLE);
        } else if (sj.getOutStationBusList() != null && sj.getOutStationBusList().size() > 0) {
            holder.onLineBasView.setVisibility(View.INVISIBLE);
            holder.outLineBasView.setVisibility(View.VISIBLE);
            if (sj.getOutStationBusList().size() > 1) {
                holder.tvOutlineCount.setVisibility(View.VISIBLE);
                holder.tvOutlineCount.setText(sj.getOutStationBusList().size() + "");
            } else {
                holder.tvOutlineCount.setVisibility(View.INVISIBLE);
            }
            holder.tvOnlineCount.setVisibility(View.INVISIBLE);
        } else {
            holder.onLineBasView.setVisibility(View.INVISIBLE);
            holder.outLineBasView.setVisibility(View.INVISIBLE);
            holder.tvOnlineCount.setVisibility(View.INVISIBLE);
            holder.tvOutlineCount.setVisibility(View.INVISIBLE);
        }

        // The highlighted station uses the large station icon instead of the small dot; the up-car
        // reminder wins over the down-car reminder when both flags are set.
        if (sj.getLabelNo() == (showLabelNo + 1)) {
            holder.stationNo.setVisibility(View.VISIBLE);
            holder.llSmallStation.setVisibility(View.GONE);
            //如果是在站登车或者是离站下车
            if (onCarRemindIsCheck) {
                holder.stationNo.setBackgroundResource(R.mipmap.icon_up_car);
            } else if (offCarRemindIsCheck) {
                holder.stationNo.setBackgroundResource(R.mipmap.icon_down_car);
            } else {
                holder.stationNo.setBackgroundResource(R.mipmap.icon_station);
            }
        } else {

            // Non-highlighted stations draw a small dot with short connectors: the left one is
            // hidden on the first row and the right one on the last row.
            holder.llSmallStation.setVisibility(View.VISIBLE);
            holder.stationNo.setVisibility(View.GONE);
            //根据前后路段的路况设置小站点两侧连线的颜色
            if (position == 0) {
                holder.viewLeftSmallStation.setVisibility(View.INVISIBLE);
            } else {
                holder.viewLeftSmallStation.setVisibility(View.VISIBLE);
            }

            holder.vRightSmallStation.setVisibility(position == this.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            // The left connector takes the previous station's road speed and the right connector
            // this station's. Speeds 1, 2 and 3 pick a colour, while other values or a missing
            // road model leave the background the recycled view already had.
            if (position > 0) {
                final LineInfoModel.StationListBean beforeSj = datas.get(position - 1);
                final LineRoadModel beforeLineRoadModel = beforeSj.getLineRoadMode();
                if (beforeLineRoadModel != null) {
                    if (beforeLineRoadModel.getSpeed() == 1) {
                        holder.viewLeftSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_1));
                    } else if (beforeLineRoadModel.getSpeed() == 2) {
                        holder.viewLeftSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_2));
                    } else if (beforeLineRoadModel.getSpeed() == 3) {
                        holder.viewLeftSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_3));
                    }
                }
            }

            final LineRoadModel lineRoadModel = sj.getLineRoadMode();

            if (lineRoadModel != null) {
                if (lineRoadModel.getSpeed() == 1) {
                    holder.vRightSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_1));
                } else if (lineRoadModel.getSpeed() == 2) {
                    holder.vRightSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_2));
                } else if (lineRoadModel.getSpeed() == 3) {
                    holder.vRightSmallStation.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_3));
                }
            }
        }

        // The full-width lines follow the same rule as the small connectors: hidden at the ends,
        // right coloured by this station's segment and left by the previous one, so adjacent rows
        // join with one colour per segment.
        holder.leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.rightLine.setVisibility(position == this.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        final LineRoadModel lineRoadModel = sj.getLineRoadMode();

        if (lineRoadModel != null) {
            if (lineRoadModel.getSpeed() == 1) {
                holder.rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_1));
            } else if (lineRoadModel.getSpeed() == 2) {
                holder.rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_2));
            } else if (lineRoadModel.getSpeed() == 3) {
                holder.rightLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_3));
            }

        }

        //根据前一路段的路况设置左侧连线颜色
        if (position > 0) {
            final LineInfoModel.StationListBean beforeSj = datas.get(position - 1);
            final LineRoadModel beforelineRoadModel = beforeSj.getLineRoadMode();
            if (beforelineRoadModel != null) {
                if (beforelineRoadModel.getSpeed() == 1) {
                    holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_1));
                } else if (beforelineRoadModel.getSpeed() == 2) {
                    holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_2));
                } else if (beforelineRoadModel.getSpeed() == 3) {
                    holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_road_speed_3));
                }
            }
        }

        // Nearest-station marker; with the default shortLengthLabelNo of 0, it appears only on a
        // station labelled 0.
        if (sj.getLabelNo() == shortLengthLabelNo) {
            holder.tvNearToMe.setVisibility(View.VISIBLE);
        } else {
            holder.tvNearToMe.setVisibility(View.INVISIBLE);
        }

        // Position read by onClick; it is reset on every bind, so recycled views report their
        // current row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDatas provides a list, so the RecyclerView stays empty before data
        // arrives.
        return datas == null ? 0 : datas.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnBusItemClickListener != null) {
            mOnBusItemClickListener.onBusItemClick(v, (int) v.getTag());
        }
    }

    public int getShowLabelNo() {
        return showLabelNo;
    }

    /**
     * Sets the highlighted station and both reminder flags together, then redraws all rows. The
     * off-car flag comes before the on-car flag in the arguments, and labelNo is stored as given
     * and matched as labelNo + 1 during binding.
     */
    public void setShowLabelNo(int labelNo, boolean offCarRemind, boolean onCarRemind) {
        this.showLabelNo = labelNo;
        this.onCarRemindIsCheck = onCarRemind;
        this.offCarRemindIsCheck = offCarRemind;
        notifyDataSetChanged();
    }

    /**
     * 设置最近离自己站
     *
     * @param labelNo 离自己最近的站的序号
     */
    public void setShortLengthStation(int labelNo) {
        this.shortLengthLabelNo = labelNo;
        notifyDataSetChanged();
    }

    public void setIfSpeek(boolean ifSpeek) {
        this.ifSpeek = ifSpeek;
        notifyDataSetChanged();
    }

    /**
     * Receives row taps with the tapped view and row position, and bypass tag taps with the row
     * position.
     */
    public interface OnBusItemClickListener {
        void onBusItemClick(View view, int position);

        void onByPassClick(int position);
    }

    /**
     * Holds every child view of a row, looked up once at creation; binding switches between the
     * small-station views and the large station icon by visibility.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView stationNo;
        public LinearLayout rightLine;
        public LinearLayout leftLine;
        public FocusedTextView stationName;
        private TextView tv_station_no;
        public ImageView onLineBasView;
        public ImageView outLineBasView;
        public TextView tvNearToMe;
        public LinearLayout llSmallStation;
        public ImageView ivSmallStation;
        public View viewLeftSmallStation;
        public View vRightSmallStation;
        private TextView tvOnlineCount;
        private TextView tvOutlineCount;
        private TextView tvBypass; //绕行
        private TextView tv_Ellipsis;

        public ViewHolder1(View view) {
            super(view);
            stationNo = (ImageView) view.findViewById(R.id.station_no);
            rightLine = (LinearLayout) view.findViewById(R.id.ll_right_line);
            leftLine = (LinearLayout) view.findViewById(R.id.ll_left_line);
            stationName = (FocusedTextView) view.findViewById(R.id.station_name);
            tv_station_no = (TextView) view.findViewById(R.id.tv_station_no);
            onLineBasView = (ImageView) view.findViewById(R.id.iv_bus);
            outLineBasView = (ImageView) view.findViewById(R.id.iv_bus2);
            tvNearToMe = (TextView) view.findViewById(R.id.tv_near_to_me);
            llSmallStation = (LinearLayout) view.findViewById(R.id.ll_small_station);
            ivSmallStation = (ImageView) view.findViewById(R.id.station_no_small);
            viewLeftSmallStation = (View) view.findViewById(R.id.small_station_left_view);
            vRightSmallStation = (View) view.findViewById(R.id.small_station_right_view);
            tvOnlineCount = (TextView) view.findViewById(R.id.iv_bus_online_count);
            tvOutlineCount = (TextView) view.findViewById(R.id.iv_bus_out_line_count);
            tvBypass = (TextView) view.findViewById(R.id.tv_bypass);
            tv_Ellipsis = (TextView) view.findViewById(R.id.tv_Ellipsis);
        }
    }

}
