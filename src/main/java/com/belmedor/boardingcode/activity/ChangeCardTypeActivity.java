/*
 * Runs a screen where a user applies to change their electronic card type. It fetches the
 * available card types, lets the user pick one, takes an ID number and attaches three images, then
 * submits the application. Each image is chosen and cropped through PictureSelector and returns in
 * onActivityResult under its request code. upUserImg then uploads it at once and stores the
 * server's returned value in urlPath1, urlPath2 or urlPath3, chosen by a picture-type code. Image
 * picking and saving are blocked until a card type is chosen and an ID number is entered, and
 * saveData posts everything together once all three uploads have values.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.adapter.GridImageAdapter;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.GlideEngine;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.UserCardTypeModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Description: 更换卡类型
 */
public class ChangeCardTypeActivity extends BaseActivity {

    @BindView(R.id.face_layout)
    LinearLayout faceLayout;
    @BindView(R.id.image_face)
    ImageView imageFace;
    @BindView(R.id.national_emblem_layout)
    LinearLayout nationalEmblemLayout;
    @BindView(R.id.image_national_emblem)
    ImageView imageNationalEmblem;
    @BindView(R.id.ed_user_card)
    TextView edUserCard;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_national_emblem_check)
    TextView tvNationalEmblemCheck;
    @BindView(R.id.tv_face_check)
    TextView tvFaceCheck;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    /**
     * Controls what the picker's confirm callback does. The card-type tap sets it to 0, and 0 is
     * the only value onOptionsSelect acts on.
     */
    int checkType = 0;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Grid adapter that shows the one-inch photo; its add tile calls onAddPicClickListener.
     */
    private GridImageAdapter mAdapter;
    private ArrayList<String> haveCard = new ArrayList<>();
    /**
     * Media currently shown in the grid. The CHOOSE_REQUEST branch replaces it with the picker
     * result, and checkPhoto passes it back into the picker as preselected media on every call,
     * whichever image is being chosen.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private OptionsPickerView pvCustomOptions;
    /**
     * Crop-screen colours built in onCreate and applied by checkPhoto.
     */
    private PictureCropParameterStyle mCropParameterStyle;
    UserModel userModel;
    /**
     * Server-side values returned by upUserImg: urlPath1 comes from picture type "00" (one-inch
     * photo), urlPath2 from "01" (first document image) and urlPath3 from "02" (second document
     * image). Save refuses to submit while any of them is empty.
     */
    String urlPath1,urlPath2,urlPath3;
    /**
     * Set only by the picker's confirm callback; it stays null until a card type is confirmed, and
     * every photo or save action checks it first.
     */
    private UserCardTypeModel selectCard;
    private List<UserCardTypeModel> cardTypeModelList = new ArrayList<>();

    /**
     * Request codes for the two document images; onActivityResult switches on them to decide which
     * preview and which path field to fill.
     */
    final int PHOTORESULT1 = 10001;
    final int PHOTORESULT2 = 10002;

    /**
     * Local file paths of the last chosen images, numbered like urlPath1..3; each is recomputed on
     * every pick before its upload.
     */
    String path1 = "", path2 = "", path3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_card_type);
        ButterKnife.bind(this);

        titleView.setText("网上申请");
        rightBtn.setTextColor(getResources().getColor(R.color.color_333333));
        rightBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        userModel = AppCacheUtil.getUserModel();
        // The two image tiles share the width left after 40dp of margins. For example, a
        // 1080px-wide screen at density 3 gives 120px of margin, so each tile is (1080 - 120) / 2
        // = 480px wide and 380px high.
        int itemWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 40)) / 2;
        ViewGroup.LayoutParams faceParams = faceLayout.getLayoutParams();
        faceParams.width = itemWidth;

        // Height subtracts a fixed 100 pixels rather than dp, so the tile's shape changes with
        // screen density.
        faceParams.height = itemWidth - 100;
        faceLayout.setLayoutParams(faceParams);

        ViewGroup.LayoutParams emblemParams = nationalEmblemLayout.getLayoutParams();
        emblemParams.width = itemWidth;
        emblemParams.height = itemWidth - 100;
        nationalEmblemLayout.setLayoutParams(emblemParams);

        // Four columns with 8dp spacing. selectMax 1 limits the grid to a single photo, matching
        // maxImageSelectNum(1) in checkPhoto.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spacingInPixels = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(1);
        recyclerView.setAdapter(mAdapter);

        // The picker must exist before any tap on the card-type field, because that tap calls
        // setPicker and show on it.
        initCustomOptionPicker();


        haveCard.add("是");
        haveCard.add("否");
        String color = "#393a3e";
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.title_bar_color),
                ContextCompat.getColor(this, R.color.title_bar_color), Color.parseColor(color)
                , ContextCompat.getColor(this, R.color.white), false);

        // Starts the card-type request. Until it succeeds, cardTypeModelList stays empty and
        // tapping the card-type field only retries the request.
        getCardList();
    }

    /**
     * Single click handler for every bound control, dispatched by view id.
     */
    @OnClick({R.id.right_btn, R.id.tv_card_type, R.id.tv_face_check, R.id.face_layout, R.id.tv_national_emblem_check, R.id.national_emblem_layout, R.id.save_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.right_btn) {

            startActivity(new Intent(this, ApplyCardRecordingListActivity.class));

        } else if (id == R.id.tv_card_type) {
            // With a loaded list the picker opens; otherwise a failure toast is shown and the list
            // is fetched again, so a later tap can succeed.
            if (cardTypeModelList != null && cardTypeModelList.size() > 0) {
                checkType = 0;
                pvCustomOptions.setPicker(cardTypeModelList);
                pvCustomOptions.setTitleText("请先选择电子卡类型");
                pvCustomOptions.show();
            } else {
                ToastUtils.showCSToast("获取卡类型失败");
                getCardList();
            }
        } else if (id == R.id.tv_face_check || id == R.id.face_layout) {
            // Card type and ID number must be set before any image is picked. The same two checks
            // guard the second document image, save and the grid's add tile.
            if (selectCard==null){
                ToastUtils.showCSToast("请先选择电子卡类型");
                return;
            }
            if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                return;
            }

            // The first document image is cropped 16:9 and returns under PHOTORESULT1, which fills
            // path2, the imageFace preview and urlPath2.
            checkPhoto(PHOTORESULT1,16,9);
        } else if (id == R.id.tv_national_emblem_check || id == R.id.national_emblem_layout) {

            if (selectCard==null){
                ToastUtils.showCSToast("请先选择电子卡类型");
                return;
            }
            if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                return;
            }

            // The second document image, also cropped 16:9, returns under PHOTORESULT2 and fills
            // path3, imageNationalEmblem and urlPath3.
            checkPhoto(PHOTORESULT2,16,9);
        } else if (id == R.id.save_btn) {
            if (selectCard==null){
                ToastUtils.showCSToast("请先选择电子卡类型");
                return;
            }
            if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                return;
            }else if (StringUtils.isEmpty(urlPath2)){
                ToastUtils.showCSToast("请上传证件图片1");
                return;
            }else if (StringUtils.isEmpty(urlPath3)){
                ToastUtils.showCSToast("请上传证件图片2");
                return;
            }else if (StringUtils.isEmpty(urlPath1)){
                ToastUtils.showCSToast("请上传一寸照片");
                return;
            }

            saveData();
        }
    }

    // 初始化自定义选项选择器
    private void initCustomOptionPicker() {
        // Confirm calls returnData, which delivers the selected indices to this listener. options1
        // indexes cardTypeModelList, the same list handed to setPicker.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (checkType == 0) {
                    selectCard = cardTypeModelList.get(options1);
                    tvCardType.setText((cardTypeModelList.get(options1)).getName());
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_apply_card_options, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        // The custom layout replaces the picker's own buttons, so confirm and
                        // cancel must be wired here. Confirm returns the selection and then
                        // dismisses; cancel dismisses without returning anything.
                        final TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
                        //点击确定
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        //点击取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                }).build();
    }


    /**
     * Opens the gallery, with a camera button, for one image. The image is cropped to
     * aspectRatioX:aspectRatioY with a draggable frame, saved as PNG and compressed at quality 80
     * unless it is under 100 KB. The result comes back to onActivityResult under the given request
     * code.
     */
    public void checkPhoto(int type,int aspectRatioX,int aspectRatioY) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .setPictureCropStyle(mCropParameterStyle)// 裁剪主题样式
                .maxImageSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否能预览视频
                .enablePreviewAudio(false) // 是否能预览音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .withAspectRatio(aspectRatioX, aspectRatioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(type);
    }

    /**
     * Results other than RESULT_OK are ignored, leaving earlier previews and uploaded values
     * unchanged. Every branch picks one path with the same precedence: a cut but uncompressed
     * image uses its cut path, any compressed image uses its compressed path, and an untouched
     * image uses getOriginalPath above Android 9 (API 28) or getPath otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Handles the grid's one-inch photo. The new list replaces selectList and the
                // adapter's list so the grid shows it, and the image is uploaded as type "00",
                // which sets urlPath1.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // An empty result leaves the grid and urlPath1 as they were.
                    if (selectList != null && selectList.size() > 0) {
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                        LocalMedia media = selectList.get(0);
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path1 = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path1 = media.getCompressPath();
                        } else {
                            // 原图地址
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                path1 = media.getOriginalPath();
                            } else {
                                path1 = media.getPath();
                            }
                        }
                        upUserImg(path1,"00");
                    }
                    break;
                case PHOTORESULT1:
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (PictureSelector.obtainMultipleResult(data).size() > 0) {
                        // The result list is read again here; only the first item is used, since
                        // the picker allows one image.
                        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path2 = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path2 = media.getCompressPath();
                        } else {
                            // 原图地址
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                path2 = media.getOriginalPath();
                            } else {
                                path2 = media.getPath();
                            }
                        }
                        // The preview is set before the upload, so the image shows even if the
                        // upload later fails.
                        Bitmap loacalBitmap = ViewUtil.getLoacalBitmap(path2);
                        imageFace.setImageBitmap(loacalBitmap);
                        // Code "01" makes upUserImg store the returned value in urlPath2.
                        upUserImg(path2,"01");
                    }
                    break;
                case PHOTORESULT2:
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (PictureSelector.obtainMultipleResult(data).size() > 0) {
                        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path3 = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path3 = media.getCompressPath();
                        } else {
                            // 原图地址
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                path3 = media.getOriginalPath();
                            } else {
                                path3 = media.getPath();
                            }
                        }
                        Bitmap loacalBitmap = ViewUtil.getLoacalBitmap(path3);
                        imageNationalEmblem.setImageBitmap(loacalBitmap);
                        // Code "02" makes upUserImg store the returned value in urlPath3.
                        upUserImg(path3,"02");
                    }
                    break;

            }


        }
    }

    /**
     * Loads the card types. A non-empty response is parsed by Gson as a JSON array of
     * UserCardTypeModel and replaces cardTypeModelList. Empty bodies, server errors and network
     * failures leave the previous list in place, and no message is shown from here.
     */
    private void getCardList() {
        HttpUtils.getSington().post(ServerCarcodeURL.getUserCardList(),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            cardTypeModelList = gson.fromJson(response, new TypeToken<ArrayList<UserCardTypeModel>>() {
                            }.getType());
                            Log.d("---cardTypeModelList---", String.valueOf(cardTypeModelList));

                        }
                    }

                    @Override
                    public void onFinished() {


                    }

                    @Override
                    public void onCommonError(ErrorResultModel error) {
                        if (error.getStatus() == 70001) {
                        }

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
     * Uploads one local image for the current user together with a picture-type code, showing a
     * loading bar that onFinished closes. Each call is independent, so picking a new image for the
     * same slot overwrites the earlier value once its own upload succeeds.
     */
    private void upUserImg(String path,String picType) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.upChangeCardImage(path,picType,userModel.getId()),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {

                            try {
                                JSONObject obj = new JSONObject(response);
                                // Only code 200 stores the "data" string. Any other code shows the
                                // server's message, and a body that cannot be read as this JSON
                                // reaches the catch and shows a generic upload-failure toast.
                                if (obj.getInt("code") == 200) {
                                    String result = obj.getString("data");
                                    if (result != null || !result.equals("")){
                                        // Codes other than "00", "01" and "02" store nothing.
                                        switch (picType){
                                            case "00":
                                                    urlPath1 = result;
                                                    break;
                                            case "01":
                                                    urlPath2 = result;
                                                    break;
                                            case "02":
                                                    urlPath3 = result;
                                                    break;
                                        }
                                    }


                                } else {
                                    ToastUtils.showCSToast(obj.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showCSToast("上传图片失败");
                            }

                        }

                    }

                    @Override
                    public void onFinished() {

                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel error) {
                        if (!TextUtils.isEmpty(error.getMessage()))
                            ToastUtils.showCSToast("" + error.getMessage());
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
     * Posts the user id, the card type code, the three uploaded values in order 1, 2, 3, and the
     * ID number.
     */
    private void saveData() {
        // The button is disabled first so a second tap cannot send the application twice while the
        // request runs; each callback re-enables it.
        saveBtn.setEnabled(false);
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(
                ServerCarcodeURL.saveApplyChangeCard(
                        userModel.getId(),
                        selectCard.getCode() + "",
                        urlPath1,urlPath2,urlPath3,edUserCard.getText().toString()),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a code that is present and not 200 counts as failure. A body
                            // without "code", or one that fails JSON parsing and lands in the
                            // catch, continues to the success toast and closes the screen.
                            if (obj.has("code") && obj.getInt("code") != 200) {
                                ToastUtils.showCSToast(obj.optString("message", "申请信息上传失败"));
                                saveBtn.setEnabled(true);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showCSToast("申请信息上传成功");
                        // Success is reported and the screen closes unless the body carries a
                        // non-200 code.
                        finish();
                        saveBtn.setEnabled(true);
                    }

                    @Override
                    public void onFinished() {
                        // Also closes the loading bar opened before the request, whatever the
                        // outcome.
                        closeLoadingProgressBar();
                        saveBtn.setEnabled(true);
                    }

                    @Override
                    public void onCommonError(ErrorResultModel error) {
                        if (!TextUtils.isEmpty(error.getMessage()))
                            ToastUtils.showCSToast("" + error.getMessage());
                        saveBtn.setEnabled(true);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        saveBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        saveBtn.setEnabled(true);
                    }

                });
    }


    /**
     * Add tile of the grid, guarded by the same card-type and ID-number checks as the other image
     * slots.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener=new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            if (selectCard==null){
                ToastUtils.showCSToast("请先选择卡类型");
                return;
            }
            if (StringUtils.isEmpty(edUserCard.getText().toString())) {
                ToastUtils.showCSToast("请输入身份证号或其它证件号码");
                return;
            }

            // The one-inch photo is cropped 5:7 and comes back under request code 188.
            checkPhoto(188,5,7);
        }
    };
}
