/*
 * Routes an incoming view intent to a detail screen, otherwise opens the splash screen, then
 * finishes itself once resumed so it never stays on screen. A link is routed only when its host is
 * video, media or topic, its last path segment is detail and its id query parameter is non-empty.
 * For example, host topic with a path ending in detail and id=7 opens the topic detail screen with
 * key 7.
 */
package com.lornenix.android.ui.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.splash.SplashActivity;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

/**
 * 程序入口，解析跳转路由，重定向到详情页面
 */
public class EntryActivity extends Activity {
    private void routeIntent() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();
        // Any other action, a view intent with no data, or a link that matches no branch falls
        // through to the splash screen.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            String host = uri.getHost();
            String path = uri.getLastPathSegment();
            String id = uri.getQueryParameter("id");

            if ("video".equals(host) && "detail".equals(path) && !TextUtils.isEmpty(id)) {
                startActivity(VideoDetailActivity.createIntentFromString(getApplicationContext(), id));
                return;
            }

            if ("media".equals(host) && "detail".equals(path) && !TextUtils.isEmpty(id)) {
                startActivity(MediaActivity.createIntent(getApplicationContext(), id));
                return;
            }

            if ("topic".equals(host) && "detail".equals(path) && !TextUtils.isEmpty(id)) {
                startActivity(TopicDetailActivity.createIntentForKey(getApplicationContext(), id));
                return;
            }
        }
        startActivity(SplashActivity.newIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeIntent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the target screen has already been started when this
        // activity finishes and leaves the back stack.
        finish();
    }

}
