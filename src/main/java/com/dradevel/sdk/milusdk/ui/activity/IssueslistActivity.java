/*
 * Shows one FAQ group that startAction passes as a Serializable "faq" extra: the group's name as
 * the title, and each question with its answer as a two-line ListView row. BaseActivity calls
 * createContentView before initView, so the views looked up in initView already exist. As a raw
 * BaseActivity it gets no presenter. The back image finishes the screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One FAQ group: its questions, each with its answer.
 */
public class IssueslistActivity extends BaseActivity implements View.OnClickListener {
    public static void startAction(Context context, KefuInfo.Faq faq) {
        Intent intent = new Intent(context, IssueslistActivity.class);
        intent.putExtra("faq", faq);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_issues"));
    }

    @Override
    public void initView() {
        // If the screen is started without this extra, faq is null and the next line throws;
        // startAction always puts it.
        KefuInfo.Faq faq = (KefuInfo.Faq) getIntent().getSerializableExtra("faq");
        ((TextView) findViewById(ResourceUtil.getId(this, "title_text"))).setText(faq.getName());
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(this);
        // Each row map feeds SimpleAdapter, which copies "question" to text1 and "answer" to
        // text2, matched by position in the key and id arrays.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (KefuInfo.Question question : faq.getList()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("question", question.getQuestion());
            row.put("answer", question.getAnswer());
            rows.add(row);
        }
        ((ListView) findViewById(ResourceUtil.getId(this, "lv_issues"))).setAdapter(new SimpleAdapter(this, rows,
                android.R.layout.simple_list_item_2, new String[]{"question", "answer"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
