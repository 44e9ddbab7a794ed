/*
 * Renders each departure entry of a bus line as a list row, choosing texts, colours and icon
 * visibility from the entry's status code. getView inflates a row or reuses a recycled one, sets
 * the congestion icon's default visibility from the shared line model, and then lets the branch
 * for the status code override visibility and texts. Because rows are recycled, each branch resets
 * every view it relies on. setCurrentLineInfoModel replaces that shared model and redraws all
 * rows, and getBgRes maps an entry's comfort index to the congestion icon background.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.DimenUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.model.LineFlightModel;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

import java.util.List;

public class LastThreeBusAdapter extends AdapterBase<LineFlightModel> {

    /**
     * Kept to resolve colour resources and to convert sp sizes to pixels while rows are bound.
     */
    private Context context;

    /**
     * Line-level model read only for its comfort status; while it is null, no row shows the
     * congestion icon.
     */
    private LineInfoModel currentLineInfoModel = null;

    public LastThreeBusAdapter(Context context, List<LineFlightModel> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Redraws every row so the congestion icon visibility follows the new model at once.
     */
    public void setCurrentLineInfoModel(LineInfoModel currentLineInfoModel) {
        this.currentLineInfoModel = currentLineInfoModel;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its child views looked up once and stored as the row's tag; a recycled
        // row reads them back from that tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_new_item_last_three_bus_layout, parent, false);
            viewHolder.item_main_layout = (RelativeLayout) convertView.findViewById(R.id.ll_departure);
            viewHolder.tv_bus_state = (TextView) convertView.findViewById(R.id.tv_bus_state);
            viewHolder.iv_broadcast = (ImageView) convertView.findViewById(R.id.iv_broadcast);
            viewHolder.iv_congestion = (ImageView) convertView.findViewById(R.id.iv_congestion);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_bus_no = (TextView) convertView.findViewById(R.id.tv_busNo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LineFlightModel item = getItem(position);

        // This sets the default visibility of the congestion icon. It stays hidden when no line
        // model is set or when comfortStatus is non-zero. The branches for codes 1 to 4 below leave
        // it as set here.
        if (currentLineInfoModel == null) {
            viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
        } else if (currentLineInfoModel.getComfortStatus() != 0) {
            //线路拥挤度功能不开启
            viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_congestion.setVisibility(View.VISIBLE);
        }
        // A null entry shows the placeholder status text in grey with only the broadcast icon
        // visible, and its congestion icon is hidden whatever the line model says.
        if (item == null) {
            viewHolder.tv_time.setVisibility(View.INVISIBLE);
            viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
            viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
            viewHolder.tv_bus_no.setVisibility(View.INVISIBLE);
            viewHolder.tv_bus_state.setText("暂无数据");
            viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_979797));
        } else {
            //舒适度
            viewHolder.iv_congestion.setBackgroundResource(getBgRes(item.getComfortIndex()));
            // When the code is null or empty, the row shows the same "no data" state as other
            // unknown codes.
            if (!StringUtils.isEmpty(item.getCode())) {
                // The server message is the status text for codes 1 to 3; code 4 shows the note
                // there instead.
                String stateStr = item.getMsg();
                // Codes 1 and 2 render the same way: the message in the accent colour, the note as
                // the time text (null becomes empty), and the bus identifier.
                if ("1".equals(item.getCode())) {
                    viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_state.setText(stateStr);
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_F0652E));

                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.VISIBLE);
                    String note = item.getNote() == null ? "" : item.getNote();
                    viewHolder.tv_time.setText(note);

                    // display selects which identifier is shown: the literal busNo picks getBusNo,
                    // any other non-null value picks getBusNoChar, and null shows nothing. Any
                    // exception thrown here is printed, and the row keeps its other settings.
                    try {
                        if (item.getDisplay() == null) {
                            viewHolder.tv_bus_no.setText("");
                        } else {
                            viewHolder.tv_bus_no.setText(item.getDisplay().equals("busNo") ? item.getBusNo() : item.getBusNoChar());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("2".equals(item.getCode())) {
                    viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_state.setText(stateStr);
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_F0652E));
                    String note = item.getNote() == null ? "" : item.getNote();
                    viewHolder.tv_time.setText(note);

                    try {
                        if (item.getDisplay() == null) {
                            viewHolder.tv_bus_no.setText("");
                        } else {
                            viewHolder.tv_bus_no.setText(item.getDisplay().equals("busNo") ? item.getBusNo() : item.getBusNoChar());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("3".equals(item.getCode())) {
                    viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.VISIBLE);
                    // A null or empty msg shows as empty text, with no sizes to set.
                    SpannableString spannableString = new SpannableString(stateStr == null ? "" : stateStr);
                    // Code 3 sizes the message in two parts: every character but the last at 32sp
                    // and the last character at 14sp. For a 3-character message, characters 0 and
                    // 1 get the large span and character 2 the small one; a 1-character message
                    // gets an empty large span and a small last character.
                    int sp_14 = DimenUtil.sp2px(context, 14);
                    int sp_31 = DimenUtil.sp2px(context, 32);
                    if (spannableString.length() > 0) {
                        spannableString.setSpan(new AbsoluteSizeSpan(sp_31), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(sp_14), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewHolder.tv_bus_state.setText(spannableString);
                    // Code 3 uses the title bar colour rather than the accent colour of codes 1, 2
                    // and 4.
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.title_bar_color));
                    viewHolder.tv_time.setText(item.getNote());

                    try {
                        if (item.getDisplay() == null) {
                            viewHolder.tv_bus_no.setText("");
                        } else {
                            viewHolder.tv_bus_no.setText(item.getDisplay().equals("busNo") ? item.getBusNo() : item.getBusNoChar());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if ("4".equals(item.getCode())) {
                    viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.VISIBLE);
                    // Code 4 swaps the roles: the note becomes the status text, and the time view
                    // gets a fixed label.
                    viewHolder.tv_bus_state.setText(item.getNote());
                    viewHolder.tv_time.setText("发车时间");
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_F0652E));

                    try {
                        if (item.getDisplay() == null) {
                            viewHolder.tv_bus_no.setText("");
                        } else {
                            viewHolder.tv_bus_no.setText(item.getDisplay().equals("busNo") ? item.getBusNo() : item.getBusNoChar());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("6".equals(item.getCode())) {
                    //不在运营时间
                    viewHolder.tv_time.setVisibility(View.INVISIBLE);
                    // Outside service hours every icon is hidden, including the broadcast icon
                    // that the placeholder states keep visible, and the text is drawn in a lighter
                    // grey.
                    viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
                    viewHolder.iv_broadcast.setVisibility(View.INVISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.INVISIBLE);
                    viewHolder.tv_bus_state.setText("不在运营时间");
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_BBBBBB));
                } else {
                    //其他类型
                    viewHolder.tv_time.setVisibility(View.INVISIBLE);
                    viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
                    viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                    viewHolder.tv_bus_no.setVisibility(View.INVISIBLE);
                    viewHolder.tv_bus_state.setText("暂无数据");
                    viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_979797));
                }
            } else {
                // Same placeholder rendering as the null entry and the unknown code cases.
                viewHolder.tv_time.setVisibility(View.INVISIBLE);
                viewHolder.iv_congestion.setVisibility(View.INVISIBLE);
                viewHolder.iv_broadcast.setVisibility(View.VISIBLE);
                viewHolder.tv_bus_no.setVisibility(View.INVISIBLE);
                viewHolder.tv_bus_state.setText("暂无数据");
                viewHolder.tv_bus_state.setTextColor(context.getResources().getColor(R.color.color_979797));
            }
        }
        return convertView;
    }

    /**
     * Below 3 gives icon_congestion, above 8 gives icon_comfortable, and 3 through 8 give
     * icon_loose. For example, 2, 5 and 9 map to congestion, loose and comfortable.
     */
    private int getBgRes(int comfortIndex) {
        if (comfortIndex < 3) {
            return R.mipmap.icon_congestion;
        } else if (comfortIndex > 8) {
            return R.mipmap.icon_comfortable;
        } else {
            return R.mipmap.icon_loose;
        }
    }

    /**
     * Per-row cache of child views kept in the row's tag, so recycled rows skip the view lookups.
     */
    private static class ViewHolder {
        private TextView tv_bus_state;
        private ImageView iv_broadcast;
        private ImageView iv_congestion;
        private TextView tv_time;
        private TextView tv_bus_no;
        private RelativeLayout item_main_layout;
    }
}
