/*
 * Shows the welcome layout without a title bar and starts UpdateService. It moves on either when
 * the layout is tapped or when a 2000 ms timer fires.
 */
package com.milabex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.milabex.R;
import com.milabex.service.UpdateService;

import java.util.Timer;

import unnamed.SkipClickListener;
import unnamed.SplashTimerTask;

/**
 * 启动页
 */
public class WelActivity extends Activity {

    public Timer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        Intent intent = new Intent(WelActivity.this, UpdateService.class);
        startService(intent);
        findViewById(R.id.welcemo_ll).setOnClickListener(new SkipClickListener(this));

        //2 秒后执行跳转任务
        splashTimer = new Timer();
        // java.util.Timer runs the task on its own background thread, not on the UI thread.
        splashTimer.schedule(new SplashTimerTask(this), 2000);
    }
}
