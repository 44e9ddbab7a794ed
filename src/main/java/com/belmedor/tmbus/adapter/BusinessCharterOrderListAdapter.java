/*
 * Renders charter order rows. getView reuses or inflates a row and fills it from the order at that
 * position. The status code selects a label, a text color and which price to show; prices are held
 * in cents and formatted to two decimals. The return-time view is shown only when the order has a
 * return time, and its text is not set here.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;

public class BusinessCharterOrderListAdapter extends AdapterBase<BusinessCharterOrderModel> {

	public BusinessCharterOrderListAdapter(Context mContext) {
		super(mContext);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(convertView == null){
			convertView = getLayoutInflater().inflate(R.layout.list_item_businesscharter_order_list_layout,parent, false);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		BusinessCharterOrderModel order = getItem(position);
		mViewHolder.dateView.setText(order.getStartTime());
		// Visibility is set in both branches because a recycled row keeps whatever state the
		// previous order left on it.
		if (StringUtils.isEmpty(order.getReturnTime())) {
			mViewHolder.tvReturnTime.setVisibility(View.GONE);
		} else {
			mViewHolder.tvReturnTime.setVisibility(View.VISIBLE);
		}
		// Codes 0 and 2 show the estimated original price, while 1, 3, 5 and 6 show the paid
		// price. Code 4 depends on whether a payment number exists. Any other code leaves the
		// status and price text of the recycled row unchanged.
		switch (order.getStatus()) {
			case 0:
				mViewHolder.statusView.setText("未受理");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_F0652E));
				// Prices are in cents: an original price of 12345 becomes 123.45 after dividing by
				// 100.0 and formatting with the pattern "0.00".
				mViewHolder.discountPriceView.setText("预计:¥" + StringUtils.getFomartNumber(order.getOriginPrice() / 100.0, "0.00"));
				break;
			case 1:
				mViewHolder.statusView.setText("待支付");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_F0652E));
				mViewHolder.discountPriceView.setText("实际:¥" + StringUtils.getFomartNumber(order.getPayPrice() / 100.0, "0.00"));
				break;
			case 2:
				mViewHolder.statusView.setText("已拒单");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_ff3300));
				mViewHolder.discountPriceView.setText("预计:¥" + StringUtils.getFomartNumber(order.getOriginPrice() / 100.0, "0.00"));
				break;
			case 3:
				mViewHolder.statusView.setText("已支付");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_ff3300));
				mViewHolder.discountPriceView.setText("实际:¥" + StringUtils.getFomartNumber(order.getPayPrice() / 100.0, "0.00"));
				break;
			case 4:
				mViewHolder.statusView.setText("已取消");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
				// Without a payment number the estimate is shown; with one, the paid amount is
				// shown.
				if (StringUtils.isEmpty(order.getPaymentNo())) {
					mViewHolder.discountPriceView.setText("预计:¥" + StringUtils.getFomartNumber(order.getOriginPrice() / 100.0, "0.00"));
				} else {
					mViewHolder.discountPriceView.setText("实际:¥" + StringUtils.getFomartNumber(order.getPayPrice() / 100.0, "0.00"));
				}
				break;
			case 5:
				mViewHolder.statusView.setText("已调度");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_ff3300));
				mViewHolder.discountPriceView.setText("实际:¥" + StringUtils.getFomartNumber(order.getPayPrice() / 100.0, "0.00"));
				break;
			case 6:
				mViewHolder.statusView.setText("已完成");
				mViewHolder.statusView.setTextColor(getContext().getResources().getColor(R.color.color_ff3300));
				mViewHolder.discountPriceView.setText("实际:¥" + StringUtils.getFomartNumber(order.getPayPrice() / 100.0, "0.00"));
				break;
			default:
				break;
		}
		// Station names are set after the switch, so they are filled for every status, including
		// codes the switch does not list.
		mViewHolder.itemStartStationName.setText(order.getUpName());
		mViewHolder.itemEndStationName.setText(order.getDownName());
		return convertView;
	}


	class ViewHolder {
		@BindView(R.id.date_view)
		TextView dateView;
		@BindView(R.id.tv_return_time)
		TextView tvReturnTime;
		@BindView(R.id.status_view)
		TextView statusView;
		@BindView(R.id.item_start_station_name)
		TextView itemStartStationName;
		@BindView(R.id.item_end_station_name)
		TextView itemEndStationName;
		@BindView(R.id.discount_price_view)
		TextView discountPriceView;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
