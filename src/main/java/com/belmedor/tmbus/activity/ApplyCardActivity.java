/*
 * Runs an online card application: a card type picked from a list fetched at start, a document
 * number, three images and a name and phone, posted together as one request. Each image is
 * uploaded as soon as it is picked, and the server URL it returns is stored in urlPath1, urlPath2
 * or urlPath3. saveData later sends those URLs, not the files. checkForm gates every image pick
 * and the save, so a card type and a document number must exist before anything is uploaded. The
 * upload callbacks write the URL fields and the save button reads them.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.GridImageAdapter;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.GlideEngine;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.boardingcode.activity.ApplyCardRecordingListActivity;
import com.belmedor.boardingcode.model.UserCardTypeModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 码上办 IC 卡网上申请：卡类型、证件号码、证件正反面、一寸照片、姓名与电话，提交后在“申请记录”中查看。
 */
public class ApplyCardActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.ed_user_card)
    TextView edUserCard;
    @BindView(R.id.image_face)
    ImageView imageFace;
    @BindView(R.id.tv_face_check)
    TextView tvFaceCheck;
    @BindView(R.id.face_layout)
    LinearLayout faceLayout;
    @BindView(R.id.image_national_emblem)
    ImageView imageNationalEmblem;
    @BindView(R.id.tv_national_emblem_check)
    TextView tvNationalEmblemCheck;
    @BindView(R.id.national_emblem_layout)
    LinearLayout nationalEmblemLayout;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    @BindView(R.id.ed_user_phone)
    EditText edUserPhone;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Request codes for the two document-side pickers. onActivityResult tells them apart from
     * PictureConfig.CHOOSE_REQUEST, which the one-inch photo grid uses: 10001 goes to image_face
     * and type "01", 10002 to image_national_emblem and type "02".
     */
    final int PHOTORESULT1 = 10001;
    final int PHOTORESULT2 = 10002;

    private GridImageAdapter mAdapter;
    /**
     * Media shown in the photo grid; onActivityResult replaces the whole list with the picker's
     * result rather than adding to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Filled by getCardList, which swaps in a new list object. The picker's options1 index is read
     * against this list.
     */
    private List<UserCardTypeModel> cardTypeModelList = new ArrayList<>();
    /**
     * Stays null until the user confirms a choice in the picker; checkForm treats null as "no card
     * type chosen".
     */
    private UserCardTypeModel selectCard;
    /**
     * Read once from the cache here; its id goes into every image upload and into the final save.
     */
    UserModel userModel;
    // 00 一寸照片、01 证件正面、02 证件反面 上传后的地址
    String urlPath1, urlPath2, urlPath3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);
        ButterKnife.bind(this);
        titleView.setText("网上申请");
        userModel = AppCacheUtil.getUserModel();

        // Four columns, and setSelectMax(1) below, so the grid holds a single one-inch photo.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                if (checkForm()) {
                    // The one-inch photo is cropped 5:7 and comes back under CHOOSE_REQUEST.
                    checkPhoto(PictureConfig.CHOOSE_REQUEST, 5, 7);
                }
            }
        });
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(1);
        recyclerView.setAdapter(mAdapter);

        // Built once and reused. The custom layout replaces the picker's own buttons, so tv_finish
        // must call returnData to fire onOptionsSelect; cancel only dismisses, and selectCard
        // keeps its old value.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectCard = cardTypeModelList.get(options1);
                tvCardType.setText(selectCard.getName());
            }
        }).setLayoutRes(R.layout.pickerview_apply_card_options, new CustomListener() {
            @Override
            public void customLayout(View view) {
                view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).build();
        // Card types are fetched here, and again on a tap of the card type field if the list is
        // still empty.
        getCardList();
    }

    @OnClick({R.id.right_btn, R.id.tv_card_type, R.id.tv_face_check, R.id.tv_national_emblem_check, R.id.save_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.right_btn) {
            startActivity(new Intent(this, ApplyCardRecordingListActivity.class));
        } else if (id == R.id.tv_card_type) {
            // The list is empty while the first request is pending or after it failed; the user
            // then gets a toast and a new fetch, and must tap again.
            if (cardTypeModelList != null && cardTypeModelList.size() > 0) {
                pvCustomOptions.setPicker(cardTypeModelList);
                pvCustomOptions.setTitleText("请选择卡类型");
                pvCustomOptions.show();
            } else {
                ToastUtils.showCSToast("获取卡类型失败");
                getCardList();
            }
        } else if (id == R.id.tv_face_check) {
            if (checkForm()) {
                // Both document sides are cropped 16:9.
                checkPhoto(PHOTORESULT1, 16, 9);
            }
        } else if (id == R.id.tv_national_emblem_check) {
            if (checkForm()) {
                checkPhoto(PHOTORESULT2, 16, 9);
            }
        } else if (id == R.id.save_btn) {
            if (!checkForm()) {
                return;
            }
            // Checks run in this order, and only the first failure is shown. The URL fields are
            // set only when an upload answers code 200, so a picked image whose upload failed
            // still blocks saving.
            if (StringUtils.isEmpty(urlPath2)) {
                ToastUtils.showCSToast("请上传证件图片1");
            } else if (StringUtils.isEmpty(urlPath3)) {
                ToastUtils.showCSToast("请上传证件图片2");
            } else if (StringUtils.isEmpty(urlPath1)) {
                ToastUtils.showCSToast("请上传一寸照片");
            } else if (StringUtils.isEmpty(edUserName.getText().toString())) {
                ToastUtils.showCSToast("请输入姓名");
            } else if (!StringUtils.isPhoneValidate(edUserPhone.getText().toString())) {
                ToastUtils.showCSToast("请输入正确的手机号");
            } else {
                saveData();
            }
        }
    }

    /**
     * 上传照片与提交之前都要先选卡类型、填证件号码。
     */
    private boolean checkForm() {
        if (selectCard == null) {
            ToastUtils.showCSToast("请先选择卡类型");
            return false;
        }
        if (StringUtils.isEmpty(edUserCard.getText().toString())) {
            ToastUtils.showCSToast("请输入身份证号或其它证件号码");
            return false;
        }
        return true;
    }

    /**
     * Opens the gallery with a camera option, limited to one image, cropped to the given ratio and
     * compressed. The result arrives in onActivityResult with requestCode equal to type.
     */
    public void checkPhoto(int type, int aspectRatioX, int aspectRatioY) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxImageSelectNum(1)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .forResult(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous preview and URL untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.size() == 0) {
            return;
        }
        // Only the first item is used, since each picker allows at most one.
        String path = getPath(result.get(0));
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The grid shows the new photo at once; urlPath1 changes only when its upload
            // succeeds.
            selectList = result;
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
            upUserImg(path, "00");
        } else if (requestCode == PHOTORESULT1) {
            // The preview changes now, but urlPath2 changes only when the upload below answers
            // code 200.
            imageFace.setImageBitmap(ViewUtil.getLoacalBitmap(path));
            upUserImg(path, "01");
        } else if (requestCode == PHOTORESULT2) {
            imageNationalEmblem.setImageBitmap(ViewUtil.getLoacalBitmap(path));
            upUserImg(path, "02");
        }
    }

    // 压缩过的以压缩图为准，其次裁剪图，否则原图
    private String getPath(LocalMedia media) {
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else if (media.isCut()) {
            return media.getCutPath();
        }
        // For an image neither compressed nor cut, above Android 9 (API 28) the original path is
        // used; on 9 and below getPath is used.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? media.getOriginalPath() : media.getPath();
    }

    /**
     * GETs the card types as a JSON array of UserCardTypeModel. An empty body leaves the old list.
     * Errors are ignored here, so tapping the card type field is the only retry.
     */
    private void getCardList() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardTypeList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    cardTypeModelList = new Gson().fromJson(response, new TypeToken<ArrayList<UserCardTypeModel>>() {
                    }.getType());
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * Posts one image with its picType and the user id. The loading bar opened here is closed in
     * onFinished. The response is read as JSON: code 200 puts data into the URL field picked by
     * picType; any other code toasts message; a body that fails to parse toasts a generic failure.
     */
    private void upUserImg(String path, final String picType) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.upApplyCardImage(path, picType, userModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 200) {
                        String url = obj.getString("data");
                        if ("00".equals(picType)) {
                            urlPath1 = url;
                        } else if ("01".equals(picType)) {
                            urlPath2 = url;
                        } else {
                            urlPath3 = url;
                        }
                    } else {
                        ToastUtils.showCSToast(obj.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtils.showCSToast("上传图片失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!TextUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("上传图片失败");
            }
        });
    }

    /**
     * The button is disabled before the request so repeated taps cannot post twice; onFinished
     * enables it again on every outcome. The card code is turned into a string by concatenation
     * with "".
     */
    private void saveData() {
        saveBtn.setEnabled(false);
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.saveApplyCard(userModel.getId(), selectCard.getCode() + "",
                edUserCard.getText().toString(), edUserName.getText().toString(), edUserPhone.getText().toString(),
                urlPath1, urlPath2, urlPath3), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Any successful response counts as accepted: the record list opens and this page
                // closes.
                ToastUtils.showCSToast("申请信息上传成功");
                startActivity(new Intent(ApplyCardActivity.this, ApplyCardRecordingListActivity.class));
                finish();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                saveBtn.setEnabled(true);
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!TextUtils.isEmpty(error.getMessage()))
                    ToastUtils.showCSToast(error.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("申请信息提交失败");
            }
        });
    }
}
