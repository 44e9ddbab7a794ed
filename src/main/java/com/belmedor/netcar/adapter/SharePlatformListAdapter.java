/*
 * Binds each share platform to a grid cell showing its icon, from a drawable resource id, and its
 * name. A cell is inflated only when no recycled one is given.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.SharePlatformModel;

/**
 * 分享平台（图标和名称）。
 */
public class SharePlatformListAdapter extends AdapterBase<SharePlatformModel> {

    public SharePlatformListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.grid_item_share_platform_layout, parent, false);
        }
        // getPlatRes must be a valid drawable resource id because it goes straight to
        // setImageResource.
        SharePlatformModel model = getItem(position);
        ((ImageView) convertView.findViewById(R.id.plat_icon_view)).setImageResource(model.getPlatRes());
        ((TextView) convertView.findViewById(R.id.plat_name_view)).setText(model.getPlatName());
        return convertView;
    }
}
