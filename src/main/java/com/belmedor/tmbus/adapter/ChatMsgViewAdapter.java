/*
 * Renders a chat made of ChatMsgEntity items, each shown as either an incoming row with one of
 * four content kinds or an outgoing row with the user's name and avatar. getView inflates a fresh
 * row on every call and picks the left or right layout from isComMeg. For incoming rows it then
 * fills, according to getType, a grid of questions, a list of phone entries, a list of answers, or
 * plain text. Taps on those items go to the ItemClick set through setItemClick. The ifShowAll flag
 * is shared by all rows and decides whether long question lists are cut to seven items plus a
 * "more" entry.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.ChatMsgEntity;
import com.belmedor.tmbus.model.PhoneModel;
import com.belmedor.tmbus.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgViewAdapter extends AdapterBase<ChatMsgEntity> {
    /**
     * Starts false and is set true only by tapping the "more" placeholder. Nothing here resets it,
     * so once it is set every question list in this adapter is shown in full.
     */
    boolean ifShowAll = false;
    /**
     * Cache handle taken from the adapter context in the constructor.
     */
    public CacheUtils mCache;
    /**
     * Read once at construction. When it is null, outgoing rows show a fixed name and the logo
     * instead.
     */
    UserModel userModel = AppCacheUtil.getUserModel();
    /**
     * Used to fetch resources in the outgoing branch when no user is cached.
     */
    private Context mcontext;

    public ChatMsgViewAdapter(Context context) {
        super(context);
        this.mCache = CacheUtils.get(getContext());
        mcontext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity item = getItem(position);
        ViewHolderLeft leftHolder;
        ViewHolderRight rightHolder;
        // A null entry yields a null view.
        if (item == null) {
            return null;
        }
        // convertView is not recycled here. Each call inflates a new row, because left and right
        // rows use different layouts and holders. The new holder is still stored in the tag.
        if (item.isComMeg()) {
            convertView = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_left, parent, false);
            leftHolder = new ViewHolderLeft(convertView);
            convertView.setTag(leftHolder);
            // Type 0 is a question grid, 1 a phone list, 2 plain text and 3 an answer list. Any
            // other type leaves the inflated layout's default visibility.
            switch (item.getType()) {
                case 0:
                    // A new question adapter is built on each call. The click listener below reads
                    // items from this same instance, so click positions match what is shown.
                    final ChatMsgQuestionListAdapter questionAdapter = new ChatMsgQuestionListAdapter(getContext());
                    leftHolder.questionGridview.setAdapter(questionAdapter);
                    // Lists of up to eight questions are shown whole. Lists of nine or more are
                    // cut unless ifShowAll is set.
                    if (item.getQuestionList().size() < 9) {
                        questionAdapter.setList(item.getQuestionList());
                    } else {
                        if (ifShowAll) {
                            questionAdapter.setList(item.getQuestionList());
                        } else {
                            // 只显示前7个问题，第8项为展开全部的入口
                            List<QuestionModel> list = new ArrayList<>();
                            list.clear();
                            // For example, with 12 questions, indices 0 to 6 are copied and the
                            // "more" placeholder becomes the eighth item at index 7, giving 8
                            // cells in total.
                            for (int i = 0; i < item.getQuestionList().size(); i++) {
                                if (i < 7) {
                                    list.add(item.getQuestionList().get(i));
                                }
                            }
                            // The placeholder has a title but no id, which is how the click
                            // handler below tells it apart from a real question.
                            QuestionModel questionModel = new QuestionModel();
                            questionModel.setTitle("更多问题>");
                            list.add(questionModel);
                            questionAdapter.setList(list);
                        }

                    }
                    leftHolder.questionLayout.setVisibility(View.VISIBLE);
                    leftHolder.phoneLayout.setVisibility(View.GONE);
                    leftHolder.tvChatcontent.setVisibility(View.GONE);
                    leftHolder.questionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            QuestionModel questionModel = (QuestionModel) questionAdapter.getItem(position);
                            // Index 7 is either the placeholder or, when the list is shown whole,
                            // a real eighth question. A real question has both a title and an id
                            // and is forwarded to the callback. The placeholder has an empty id,
                            // so tapping it sets ifShowAll and redraws, and the grid then lists
                            // every question.
                            if (position == 7) {
                                if (!StringUtils.isEmpty(questionModel.getTitle())
                                        && !StringUtils.isEmpty(questionModel.getId())) {
                                    itemClick.questionOnClisk(questionModel);
                                } else {
                                    ifShowAll = true;
                                    notifyDataSetChanged();
                                }
                            } else {
                                itemClick.questionOnClisk(questionModel);
                            }
                        }
                    });
                    break;
                case 2:
                    leftHolder.tvChatcontent.setText(item.getContent());
                    leftHolder.questionLayout.setVisibility(View.GONE);
                    leftHolder.phoneLayout.setVisibility(View.GONE);
                    leftHolder.tvChatcontent.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // With no phone entries all three sections are hidden, and no adapter or
                    // listener is attached.
                    List<PhoneModel> phoneModels = item.getPhoneList();
                    if (phoneModels == null
                            || phoneModels.size() == 0) {
                        leftHolder.questionLayout.setVisibility(View.GONE);
                        leftHolder.phoneLayout.setVisibility(View.GONE);
                        leftHolder.tvChatcontent.setVisibility(View.GONE);
                        break;
                    }
                    final ChatMsgPhoneListAdapter phoneListAdapter = new ChatMsgPhoneListAdapter(getContext());
                    leftHolder.phoneListview.setAdapter(phoneListAdapter);
                    phoneListAdapter.setList(item.getPhoneList());
                    leftHolder.questionLayout.setVisibility(View.GONE);
                    leftHolder.phoneLayout.setVisibility(View.VISIBLE);
                    leftHolder.tvChatcontent.setVisibility(View.GONE);
                    leftHolder.phoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhoneModel model = (PhoneModel) phoneListAdapter.getItem(position);
                            itemClick.phoneOnClisk(model);
                        }
                    });
                    break;
                case 3:
                    // Answers reuse the phone list view and phone layout, with a
                    // ChatMsgAnswerListAdapter holding the entry's question list. A tap forwards
                    // the QuestionModel just as a question tap does.
                    final ChatMsgAnswerListAdapter answerListAdapter = new ChatMsgAnswerListAdapter(getContext());
                    leftHolder.phoneListview.setAdapter(answerListAdapter);
                    answerListAdapter.setList(item.getQuestionList());
                    leftHolder.questionLayout.setVisibility(View.GONE);
                    leftHolder.phoneLayout.setVisibility(View.VISIBLE);
                    leftHolder.tvChatcontent.setVisibility(View.GONE);
                    leftHolder.phoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            QuestionModel model = (QuestionModel) answerListAdapter.getItem(position);
                            itemClick.questionOnClisk(model);
                        }
                    });
                    break;

            }
        } else {
            convertView = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_right, parent, false);
            rightHolder = new ViewHolderRight(convertView);
            convertView.setTag(rightHolder);
            rightHolder.tvChatcontent.setText(item.getContent());
            // With a cached user, the row shows the nickname and loads the avatar from photo_base
            // plus the stored image path, falling back to the person icon if the load fails.
            if (userModel != null) {
                rightHolder.tvUserNickName.setText(userModel.getNickname());
                Glide.with(getContext()).load(UrlApi.photo_base + userModel.getImgUrl())
                        .centerCrop()
                        .error(R.mipmap.person_center_touxiang_icon)//加载失败时显示的图
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(rightHolder.ivUserhead);
            } else {
                // Without a cached user the nickname gets a fixed guest label. The logo drawable
                // is set as the avatar view's background rather than loaded as an image.
                rightHolder.tvUserNickName.setText("临时用户");
                rightHolder.ivUserhead.setBackground(mcontext.getResources().getDrawable(R.mipmap.share_gjx_logo_big));
            }
        }

        return convertView;
    }

    class ViewHolderLeft {

        @BindView(R.id.question_gridview)
        MyGridView questionGridview;
        @BindView(R.id.question_layout)
        LinearLayout questionLayout;
        @BindView(R.id.phone_listview)
        MyListView phoneListview;
        @BindView(R.id.phone_layout)
        LinearLayout phoneLayout;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;

        ViewHolderLeft(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for taps. Question-grid and answer-list taps arrive through questionOnClisk, and
     * phone-list taps through phoneOnClisk.
     */
    public interface ItemClick {
        void questionOnClisk(QuestionModel model);

        void phoneOnClisk(PhoneModel model);
    }

    /**
     * Set by the owner through setItemClick. The item listeners call it directly on every tap.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    static class ViewHolderRight {
        @BindView(R.id.tv_user_nick_name)
        TextView tvUserNickName;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;
        @BindView(R.id.iv_userhead)
        CircularImage ivUserhead;

        ViewHolderRight(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
