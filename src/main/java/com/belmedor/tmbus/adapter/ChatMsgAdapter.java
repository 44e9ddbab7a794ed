/*
 * Shows a list of ReplyModel chat entries, each as one row inflated from item_chatmsg. getView
 * reuses a recycled row through the ViewHolder kept in its tag and sets the timestamp. It then
 * shows the left or right bubble according to the user type. The name and the right-hand avatar
 * come from the user that was cached when the adapter was built. The ViewHolder fields are filled
 * by ButterKnife through the binding class.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.ReplyModel;

public class ChatMsgAdapter extends AdapterBase<ReplyModel> {

    /**
     * Read once when the adapter is created, so later changes to the cached user are not seen
     * here. It is null when no user is cached.
     */
    UserModel userModel = AppCacheUtil.getUserModel();

    public ChatMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyModel model = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The layout is inflated and its
        // holder stored in the tag, so later calls fetch the holder back instead of looking up the
        // views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chatmsg, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvMessageTime.setText(model.getCreateTime());
        // Type 0 shows only the left bubble and type 1 only the right. Any other value changes
        // neither layout, so a recycled row keeps the visibility of the entry it showed before.
        if (model.getUserType() == 0) {
            viewHolder.leftMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.rightMsgLayout.setVisibility(View.GONE);
            viewHolder.leftMsg.setText(model.getContent());
        } else if (model.getUserType() == 1) {
            viewHolder.leftMsgLayout.setVisibility(View.GONE);
            viewHolder.rightMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.rightMsg.setText(model.getContent());
        }

        // With no cached user the name becomes empty and imgUrl becomes "", so the image is
        // requested from photo_base alone. The error drawable is used if that load fails.
        String nickname = userModel == null ? null : userModel.getNickname();
        String imgUrl = userModel == null ? "" : userModel.getImgUrl();
        viewHolder.tvUserName.setText(StringUtils.isEmpty(nickname) ? "" : nickname);
        // Runs for every row whatever its user type, so headRight is always loaded from the cached
        // user. Disk caching keeps both the source image and the transformed image.
        Glide.with(getContext()).load(UrlApi.photo_base + imgUrl)
                .centerCrop()
                .error(R.mipmap.share_gjx_logo_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.headRight);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.head_left)
        CircularImage headLeft;
        @BindView(R.id.left_msg)
        TextView leftMsg;
        @BindView(R.id.left_msg_layout)
        LinearLayout leftMsgLayout;
        @BindView(R.id.right_msg)
        TextView rightMsg;
        @BindView(R.id.head_right)
        CircularImage headRight;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.right_msg_layout)
        LinearLayout rightMsgLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
