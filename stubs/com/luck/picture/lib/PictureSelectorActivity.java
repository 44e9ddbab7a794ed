/*
 * Stand-in for PictureSelector's gallery/camera screen (com.luck.picture.lib.PictureSelectorActivity).
 * The library is not served by Maven Central, and the gallery and camera are a device that is not
 * here. This screen picks at once the picture file named by the system property
 * "tmbus.picture.file" and returns it, as a one-item LocalMedia list, with RESULT_OK; with no
 * such setting, or no such file, nothing is picked and it returns RESULT_CANCELED.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    /** The system property that names the picture the device "picks". */
    public static final String PICTURE_FILE_PROPERTY = "tmbus.picture.file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(PICTURE_FILE_PROPERTY);
        if (path != null && !path.isEmpty() && new File(path).isFile()) {
            ArrayList<LocalMedia> selection = new ArrayList<>();
            selection.add(new LocalMedia(path));
            Intent data = new Intent();
            data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
