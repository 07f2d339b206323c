/*
 * Shows a recommendation full screen from the starting intent's name, image path and url. The
 * decoded image carries the name as its content description, a tap on it opens the url in a
 * viewer, and the close button finishes the screen.
 */
package com.jalnoren.plugin.babybuspush.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.babybuspush.R;

/**
 * 应用推荐界面：显示推荐图片，点击图片打开 url，关闭按钮结束界面
 */
public class JalnorenPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalnoren_push);
        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");

        ImageView img = findViewById(R.id.jalnoren_push_img);
        // decodeFile yields null for a missing or undecodable file, which leaves the image view
        // empty.
        img.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("imgpath")));
        img.setContentDescription(intent.getStringExtra("name"));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        findViewById(R.id.jalnoren_push_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
