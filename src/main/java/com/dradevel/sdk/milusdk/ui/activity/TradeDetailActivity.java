/*
 * Shows one listed trade item in detail: startAction passes an id extra, initView reads it, binds
 * the views, hides the content block and asks the presenter for the trade. getTradeSuccess stores
 * the result, reveals the content, fills in the fields, turns second-based times into
 * milliseconds, and builds an image grid whose taps open a photo viewer. Any exception while
 * filling the fields is logged and stops the rest of the binding. getTradeFail closes the screen.
 * The confirm button launches a configured app with the trade id and game name, or opens a
 * configured URL when that app has no launch intent.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.GridViewAdapter;
import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.TradeDetailContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.TradeDetailPresenter;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号详情
 */
public class TradeDetailActivity extends BaseActivity<TradeDetailPresenter> implements View.OnClickListener, TradeDetailContract.View {

    TextView title_text;
    TextView back_img;
    ImageView trade_checked_icon;
    LinearLayout game_info_parent;
    ImageView game_icon;
    TextView game_name;
    TextView game_intro;

    TextView trade_time_type;
    TextView trade_time_text;
    TextView trade_xh_text;
    TextView trade_price_text;
    TextView trade_qf_text;
    TextView trade_device_type_text;

    TextView trade_charge_text;
    TextView trade_title_text;
    TextView trade_content_text;
    LinearLayout title_view_parent;

    TextView trade_fail_text;

    LinearLayout trade_fail_parent;
    LinearLayout pwd_parent;
    TextView trade_pwd_text;


    /**
     * Trade id read from the "id" extra in initView and passed to the presenter and to the
     * launched app.
     */
    String id;

    LinearLayout trade_view_parent;

    Button ensure_btn;
    GridView pic_parent;
    /**
     * Null until getTradeSuccess, which is why onClick checks it before use.
     */
    TradeDetailInfo tradeInfo;
    GridViewAdapter adapter;
    private boolean isFistLoad = true;
    /**
     * Image source URLs appended in getTradeSuccess, in the same order as the grid items.
     */
    final ArrayList<String> sourceImgs = new ArrayList<>();


    public static void startAction(Context mContext, String id) {
        Intent intent = new Intent(mContext, TradeDetailActivity.class);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an existing
        // instance in the task and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The status bar color is set before the content view is inflated.
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        this.setContentView(ResourceUtil.getLayoutId(this, "act_trade_detail"));
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        game_icon = findViewById(ResourceUtil.getId(this, "game_icon"));
        trade_checked_icon = findViewById(ResourceUtil.getId(this, "trade_checked_icon"));
        game_name = findViewById(ResourceUtil.getId(this, "game_name"));
        game_intro = findViewById(ResourceUtil.getId(this, "game_intro"));

        trade_time_type = findViewById(ResourceUtil.getId(this, "trade_time_type"));
        trade_time_text = findViewById(ResourceUtil.getId(this, "trade_time_text"));
        trade_xh_text = findViewById(ResourceUtil.getId(this, "trade_xh_text"));
        trade_price_text = findViewById(ResourceUtil.getId(this, "trade_price_text"));
        trade_qf_text = findViewById(ResourceUtil.getId(this, "trade_qf_text"));
        trade_device_type_text = findViewById(ResourceUtil.getId(this, "trade_device_type_text"));

        trade_charge_text = findViewById(ResourceUtil.getId(this, "trade_charge_text"));
        trade_title_text = findViewById(ResourceUtil.getId(this, "trade_title_text"));
        trade_content_text = findViewById(ResourceUtil.getId(this, "trade_content_text"));

        trade_fail_text = findViewById(ResourceUtil.getId(this, "trade_fail_text"));
        trade_pwd_text = findViewById(ResourceUtil.getId(this, "trade_pwd_text"));

        back_img = findViewById(ResourceUtil.getId(this, "back_img"));
        title_text = findViewById(ResourceUtil.getId(this, "title_text"));

        title_view_parent = findViewById(ResourceUtil.getId(this, "title_view_parent"));

        game_info_parent = findViewById(ResourceUtil.getId(this, "game_info_parent"));
        pwd_parent = findViewById(ResourceUtil.getId(this, "pwd_parent"));
        trade_fail_parent = findViewById(ResourceUtil.getId(this, "trade_fail_parent"));
        trade_view_parent = findViewById(ResourceUtil.getId(this, "trade_view_parent"));

        ensure_btn = findViewById(ResourceUtil.getId(this, "ensure_btn"));
        pic_parent = findViewById(ResourceUtil.getId(this, "pic_parent"));

        // Hidden until getTradeSuccess fills it, so an empty detail block is never shown.
        trade_view_parent.setVisibility(View.GONE);
        ensure_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);

        // The request goes out only after every view reference above is bound, because the success
        // callback writes to them.
        mPresenter.getTrade(id);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == ensure_btn.getId()) {
            // getLaunchIntentForPackage returns null when the configured package is not installed
            // or has no launcher activity, which picks the branch below.
            String pkgName = DataUtil.getGeneral(mContext).getAppBundle();
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
            //如果已经安装该APP
            if (intent != null) {
                // tradeInfo is null until loading succeeds; a tap before then does nothing.
                if (tradeInfo == null) {
                    return;
                }
                // With an id it sends type and value1; with no id it falls back to value2 from
                // tradeInfo.
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("type", "1");
                    intent.putExtra("value1", id);
                } else {
                    intent.putExtra("value2", tradeInfo.getId());
                }
                intent.putExtra("gameName", tradeInfo.getGame().getName());
                // setFlags replaces any flags already on the launch intent with NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent action_view_inte = new Intent();
                action_view_inte.setAction(Intent.ACTION_VIEW);
                // Falls back to opening the configured app URL with ACTION_VIEW.
                Uri appUrlUri = Uri.parse(DataUtil.getGeneral(mContext).getAppUrl());
                action_view_inte.setData(appUrlUri);
                startActivity(action_view_inte);
            }
        }
    }

    @Override
    public void getTradeSuccess(TradeDetailInfo info) {
        // One try block covers all the binding, so a failure part way leaves every field after it
        // unset while the block stays visible.
        try {
            tradeInfo = info;
            trade_view_parent.setVisibility(View.VISIBLE);
            // The rounded icon falls back to the toux mipmap as its placeholder.
            ImageLoaderUtils.displayRound(mContext, game_icon, info.getGame().getImg().getThumb(), ResourceUtil.getMipapId(this, "toux"));
            game_name.setText(tradeInfo.getGame().getName());
            trade_xh_text.setText(tradeInfo.getAltAlias());
            trade_qf_text.setText(tradeInfo.getServerName());

            if (!StringUtil.isEmpty(tradeInfo.getOs())) {
                // Only reached when os is non-empty, so the "" case never applies here (the else
                // below shows it); any value other than ios or android leaves the text unchanged.
                switch (tradeInfo.getOs()) {
                    case "ios":
                        trade_device_type_text.setText("（仅适用于苹果端）");
                        break;
                    case "android":
                        trade_device_type_text.setText("（仅适用于安卓端）");
                        break;
                    case "":
                        trade_device_type_text.setText("（适用于双端）");
                        break;
                }
            } else {
                trade_device_type_text.setText("（适用于双端）");
            }

            trade_time_type.setText("上架时间：");
            // The added time is in seconds and is multiplied by 1000 for milliseconds, so "1000"
            // becomes 1,000,000 ms. Long.decode also reads a leading 0 as octal ("010" gives 8)
            // and 0x as hex, and throws on text that is not a number, which lands in the catch
            // below.
            trade_time_text.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHM, Long.decode(tradeInfo.getAddedTime()) * 1000));

            trade_time_type.setTextColor(Color.parseColor("#788882"));
            trade_time_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_3")));
            trade_price_text.setText("¥" + tradeInfo.getPrice());
            //此号已创建X天，实际累充：
            int createDays = TimeUtil.getOffectDay(System.currentTimeMillis(), Long.decode(tradeInfo.getAltCreateTime()) * 1000);
            trade_charge_text.setText("此号已创建" + createDays + "天，实际累充:" + tradeInfo.getAltRechargeAmount() + "元");
            trade_title_text.setText(tradeInfo.getTitle());
            // Null or empty content shows a placeholder message instead.
            trade_content_text.setText(StringUtil.isEmpty(tradeInfo.getContent()) ? "该卖家很懒，未填写任何描述哦～" : tradeInfo.getContent());

            //显示图片
            List<TradeDetailInfo.imgslist> picList = tradeInfo.getImgs();

            // A null or empty list adds nothing to sourceImgs, but the adapter below is still
            // given the same list.
            if (picList != null && picList.size() > 0) {
                for (int i = 0; i < picList.size(); i++) {
                    sourceImgs.add(picList.get(i).getSource());
                }
            }
            adapter = new GridViewAdapter(mContext, picList);
            pic_parent.setAdapter(adapter);
            pic_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap position indexes sourceImgs, which matches the grid only while
                    // both come from the same list once.
                    PhotosShowActivity.startAction(mContext, sourceImgs, position, info.getGame().getName());
                }
            });
        } catch (Exception e) {
            // The exception is only logged; the screen stays open with whatever was filled before
            // it.
            Log.e("milulog", "Exception: " + e);
        }
    }


    @Override
    public void getTradeFail() {
        // Closes the screen on a failed load, since nothing could be shown.
        finish();

    }

}
