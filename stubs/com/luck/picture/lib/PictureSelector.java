/*
 * Stand-in for com.luck.picture.lib.PictureSelector, which is not served by Maven Central. The
 * gallery and the camera are a device that is not here: the stand-in picker
 * (PictureSelectorActivity) gives back the picture file named by the system property
 * "tmbus.picture.file" as the caller's activity result. Only the members the project calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Starts the choice of pictures of the given media kind (PictureMimeType.ofImage(), the only
     * kind the project asks for).
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    /** Takes a picture: the same stand-in picker, which gives back the file of the setting. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    /** The pictures a picker returned in its result Intent; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            ArrayList<LocalMedia> list = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }
}
