/*
 * Shows a list of picture URLs one at a time with an "n/total" counter, starting at the position
 * startAction passes. initView reads the extras and binds the views before the first show. A tap
 * on the picture steps forward and wraps around, and the back image closes the screen. Each
 * picture loads through ImageViewUtil along with the "youxi" mipmap id.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;

/**
 * A trade's pictures at full size, opened at the tapped one; a tap on the picture shows the next.
 */
public class PhotosShowActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> urls;
    private int position;
    private ImageView image;
    private TextView index;

    public static void startAction(Context context, ArrayList<String> urls, int position, String title) {
        Intent intent = new Intent(context, PhotosShowActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_photos"));
    }

    @Override
    public void initView() {
        urls = getIntent().getStringArrayListExtra("urls");
        position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(ResourceUtil.getId(this, "title_text"))).setText(getIntent().getStringExtra("title"));
        index = findViewById(ResourceUtil.getId(this, "tv_index"));
        image = findViewById(ResourceUtil.getId(this, "iv_photo"));
        image.setOnClickListener(this);
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(this);
        show();
    }

    private void show() {
        // position is zero-based, so the counter adds one: with 5 URLs, position 4 shows 5/5.
        index.setText((position + 1) + "/" + urls.size());
        ImageViewUtil.GameImage(this, image, urls.get(position), ResourceUtil.getMipapId(this, "youxi"));
    }

    @Override
    public void onClick(View v) {
        if (v == image) {
            // Wraps to the start: with 5 URLs, position 4 becomes (4+1)%5 = 0. show needs at least
            // one URL and a position below the list's size.
            position = (position + 1) % urls.size();
            show();
        } else {
            finish();
        }
    }
}
