/*
 * Shows an arrival reminder as a dialog-styled activity that is about 85% of the screen wide, with
 * the message text taken from the launching intent. On arrival it vibrates for one second, shakes
 * the alarm icon, posts a notification and plays the bundled alarm sound once. A later intent
 * delivered to the running instance replaces the text, posts another notification and replays the
 * sound. The single MediaPlayer is created lazily, released after each playback or failure, and
 * released again on destroy.
 */
package com.belmedor.bus.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.util.NotificationUtil;
import com.belmedor.bus.R;

/**
 * 即将到站提醒
 */
public class UpDownRemindActicityDialog extends Activity {
    /**
     * Read only once, in onCreate, to get the screen width for sizing the background.
     */
    private Display display;
    TextView txt_msg;
    Button btn_neg;
    ImageView iv_alarm;
    LinearLayout lLayout_bg;
    private Vibrator mVibrator;

    /**
     * May be null: stopPlay releases and nulls it after playback ends, after an error, and on
     * destroy, and startPlay builds a new one when it finds null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set once in onCreate before the first startPlay; startPlay depends on it being set.
     */
    private Uri mUriOne;

    String title,msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_down_remind);
        // getStringExtra returns null when the extra is missing, so msg and title can be null
        // here.
        msg = getIntent().getStringExtra("msg");
        title = getIntent().getStringExtra("title");
        lLayout_bg = (LinearLayout) findViewById(R.id.lLayout_bg);
        iv_alarm=(ImageView)findViewById(R.id.iv_alarm);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        btn_neg = (Button) findViewById(R.id.btn_neg);
        txt_msg.setText(msg);

        // Width example: on a 1080 px wide display the background becomes (int)(1080 * 0.85) = 918
        // px, with height wrapping its content.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, which cancels vibration and releases the player.
                finish();
            }
        });

        // Must be assigned before doudong runs, because doudong and onDestroy both use mVibrator.
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        doudong(this, iv_alarm);
        NotificationUtil.addNotificaction(this,title,msg);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mUriOne = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm);//播放资源文件
        startPlay();
    }

    /**
     * Updates the text, notification and sound for a new reminder, but does not vibrate or shake
     * the icon again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        msg = intent.getStringExtra("msg");
        title = intent.getStringExtra("title");
        txt_msg.setText(msg);
        NotificationUtil.addNotificaction(this,title,msg);
        startPlay();
    }

    /**
     * 震动抖动
     */
    public void doudong(Context mcontext, View viewById) {
        // Vibrates for 1000 ms; onDestroy cancels any vibration still running.
        mVibrator.vibrate(1000);
        Animation shake = AnimationUtils.loadAnimation(mcontext, R.anim.shake);
        viewById.startAnimation(shake);  //加载动画资源文件
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops vibration if the activity closes before the 1000 ms vibration ends.
        mVibrator.cancel();
        stopPlay();
    }

    /**
     * Plays the alarm from the start: reuses the player, or recreates it if an earlier playback
     * released it, then resets, sets the source, prepares synchronously and starts.
     */
    public void startPlay() {
        try {
            // Null after a finished or failed playback, so each reminder after the first usually
            // gets a fresh player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(false);//不循环
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // 重置多媒体
            mediaPlayer.reset();
            // 为多媒体对象设置播放音频文件的地址
            mediaPlayer.setDataSource(this, mUriOne);
            // 准备播放音频
            mediaPlayer.prepare();
            // 播放音频
            mediaPlayer.start();
            // 监听音频播放完成
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Releasing on completion means each reminder plays the sound once and no player
                // is kept between reminders.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放完成后停止并释放
                    stopPlay();
                }
            });
        } catch (Exception e) {
            // Any failure in setDataSource, prepare or start releases the player; there is no
            // retry, so that reminder stays silent.
            stopPlay();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Does nothing when the player is already null, so the onDestroy call after a completed
        // playback has no effect.
        if (mediaPlayer != null) {
            // Stop and reset only apply while sound is playing; release runs in both cases.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            //如果音频资源不为空则释放
            mediaPlayer.release();
            //置为空
            mediaPlayer = null;
        }
    }
}
