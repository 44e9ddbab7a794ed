/*
 * Bottom sheet for picking one image, either from the camera or from the gallery. Both paths go
 * through PictureSelector with cropping and compression, and both use the same request code.
 * onActivityResult returns the first LocalMedia under extra "path" with RESULT_OK. finish is
 * overridden so every exit plays the sheet's slide-out animation.
 */
package com.belmedor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmedor.tmbus.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择照片：底部弹出“拍照 / 从相册选择 / 取消”，拍照或选图（裁剪、压缩）后以 extra "path"（LocalMedia）返回 RESULT_OK。
 * extra "dimmedlayer" 为 true 时用圆形裁剪框。取消或未选图片时直接关闭。
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Read once from the intent and passed to both picker flows as circleDimmedLayer.
     */
    private boolean dimmedlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_photo_layout);
        dimmedlayer = getIntent().getBooleanExtra("dimmedlayer", false);
        // Tapping the root area outside the buttons closes the sheet the same way as cancel.
        findViewById(R.id.base_photo_root).setOnClickListener(this);
        findViewById(R.id.base_photo_camera).setOnClickListener(this);
        findViewById(R.id.base_photo_album).setOnClickListener(this);
        findViewById(R.id.base_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_photo_camera) {
            // Camera and gallery share CHOOSE_REQUEST, so onActivityResult handles both results
            // the same way.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .enableCrop(true)
                    .circleDimmedLayer(dimmedlayer)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (id == R.id.base_photo_album) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxImageSelectNum(1)
                    .isCamera(false)
                    .enableCrop(true)
                    .circleDimmedLayer(dimmedlayer)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (id == R.id.base_photo_root || id == R.id.base_photo_cancel) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker fails this check, so the sheet stays open and the user can choose
        // again.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // An empty result list skips setResult, so the caller receives RESULT_CANCELED.
            if (list != null && list.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("path", list.get(0));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Placed here rather than at each finish() call, so cancel, root tap and a delivered
        // result all animate the same way.
        overridePendingTransition(0, R.anim.actionsheet_dialog_out);
    }
}
