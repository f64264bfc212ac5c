/*
 * Shows a customer-service screen built on an expandable list: initView looks up the list, asks
 * the presenter for the service data, then inflates a header and a footer and wires their click
 * targets and list listeners. The presenter answers through getKefuSuccess, which stores the
 * KefuInfo, fills the header and footer, hides contact rows with no value, and installs an adapter
 * over the FAQ list. onClick dispatches by view id to copy text, open another app, open the dialer
 * or close the screen. Every click path reads kefuInfos, which is only set by getKefuSuccess, and
 * that method writes to views that exist only after initHeaderView has run.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.DemoAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

public class ServiceActivity extends BaseActivity<ServicePresenter> implements View.OnClickListener, ServiceContract.View {
    TextView tv_kefu_time;
    TextView tv_qq;
    TextView tv_phone;
    RelativeLayout rl_phone;
    RelativeLayout rl_emal;
    RelativeLayout rl_facebook;
    RelativeLayout rl_line;
    TextView tv_email;
    TextView tv_facebook;
    TextView tv_line;
    TextView tv_qq_group;
    TextView tv_weixin;
    LinearLayout back_img;
    LinearLayout llXsrw;
    RelativeLayout llMrrw;
    RelativeLayout rlCallKefu;
    RelativeLayout rlLineFuzhi;
    RelativeLayout rlEmailFuzhi;
    RelativeLayout rlFaceGuanzhu;
    RelativeLayout rl_qq_group;
    RelativeLayout rlCallTousu;
    RelativeLayout rl_qqq;
    TextView tv_tsdh;
    /**
     * Expandable list that carries the header and footer built in initHeaderView and, once data
     * arrives, the FAQ groups.
     */
    CustomExpandableListView viewPage;
    DemoAdapter demoAdapter;
    /**
     * Null until getKefuSuccess runs; onClick and the child-click listener dereference it without
     * a check.
     */
    KefuInfo kefuInfos;

    /**
     * The intent argument is not read; this only constructs an instance directly.
     */
    public static ServiceActivity newInstance(Intent intent) {
        return new ServiceActivity();
    }

    protected void createContentView(Bundle savedInstanceState) {
        // The layout is found by name at run time through ResourceUtil rather than through a
        // generated resource constant.
        this.setContentView(ResourceUtil.getLayoutId(this, "fragment_service"));
    }

    public void initView() {
        viewPage = findViewById(ResourceUtil.getId(mContext, "viewPage"));
        // Starts the load before the header views exist, so getKefuSuccess relies on the result
        // arriving after initHeaderView has finished.
        mPresenter.getKefu();
        initHeaderView();
    }

    /**
     * 给listview添加头布局
     */
    private void initHeaderView() {
        // Inflated with no parent because the view is handed to the list as a header rather than
        // attached to a layout.
        View convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_header_service"), null);

        //获取控件以及赋值

        tv_kefu_time = convertView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time"));
        tv_qq = convertView.findViewById(ResourceUtil.getId(mContext, "tv_qq"));
        tv_phone = convertView.findViewById(ResourceUtil.getId(mContext, "tv_phone"));
        // rl_phone, rl_emal, rl_facebook and rl_line are rows whose visibility getKefuSuccess
        // toggles; the separate rl_call_kefu, rl_email_fuzhi, rl_face_guanzhu and rl_line_fuzhi
        // views are the click targets.
        rl_phone = convertView.findViewById(ResourceUtil.getId(mContext, "rl_phone"));
        rl_emal = convertView.findViewById(ResourceUtil.getId(mContext, "rl_emal"));
        rl_facebook = convertView.findViewById(ResourceUtil.getId(mContext, "rl_facebook"));
        rl_line = convertView.findViewById(ResourceUtil.getId(mContext, "rl_line"));
        tv_email = convertView.findViewById(ResourceUtil.getId(mContext, "tv_email"));
        tv_facebook = convertView.findViewById(ResourceUtil.getId(mContext, "tv_facebook"));
        tv_line = convertView.findViewById(ResourceUtil.getId(mContext, "tv_line"));
        tv_qq_group = convertView.findViewById(ResourceUtil.getId(mContext, "tv_qq_group"));
        tv_weixin = convertView.findViewById(ResourceUtil.getId(mContext, "tv_weixin"));
        back_img = convertView.findViewById(ResourceUtil.getId(mContext, "back_img"));
        llXsrw = convertView.findViewById(ResourceUtil.getId(mContext, "ll_xsrw"));
        llMrrw = convertView.findViewById(ResourceUtil.getId(mContext, "ll_mrrw"));
        rlCallKefu = convertView.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu"));
        rlEmailFuzhi = convertView.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi"));
        rlFaceGuanzhu = convertView.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu"));
        rlLineFuzhi = convertView.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi"));
        rl_qq_group = convertView.findViewById(ResourceUtil.getId(mContext, "rl_qq_group"));
        rl_qqq = convertView.findViewById(ResourceUtil.getId(mContext, "rl_qqq"));
        //设置点击事件
        llXsrw.setOnClickListener(this);
        // Every click target sends its events to this activity, and onClick tells them apart by
        // comparing view ids.
        llMrrw.setOnClickListener(this);
        rlCallKefu.setOnClickListener(this);
        rlEmailFuzhi.setOnClickListener(this);
        rlFaceGuanzhu.setOnClickListener(this);
        rlLineFuzhi.setOnClickListener(this);
        rl_qq_group.setOnClickListener(this);
        back_img.setOnClickListener(this);
        // The footer holds the complaint number text and its own call target.
        View convert = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_foot_service"), null);
        tv_tsdh = convert.findViewById(ResourceUtil.getId(mContext, "tv_tsdh"));
        rlCallTousu = convert.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu"));
        rlCallTousu.setOnClickListener(this);
        //添加头布局与尾布局
        viewPage.addHeaderView(convertView);
        // Header and footer go in here, before getKefuSuccess sets the adapter.
        viewPage.addFooterView(convert);
        //设置监听事件
        viewPage.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves the list's default expand and collapse handling in place.
                return false;
            }
        });
        viewPage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Uses the group index to pick the FAQ entry opened, so every child in a group
                // opens the same entry; kefuInfos must already be set, which holds once the
                // adapter exists.
                IssueslistActivity.startAction(mContext, kefuInfos.getFaq().get(groupPosition));

                // Returning false reports the click as not consumed.
                return false;
            }
        });
        viewPage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int pos) {
                // Keeps at most one group open. For example, with 4 groups, expanding group 2
                // collapses 0, 1 and 3; collapsing a group that is already closed has no effect.
                int groupCount = viewPage.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != pos) {
                        viewPage.collapseGroup(i);
                    }
                }

            }
        });
    }

    @Override
    public void getKefuSuccess(KefuInfo kefuInfo) {
        //赋值
        kefuInfos = kefuInfo;
        // getKefu_info() must not be null, since every line below dereferences it.
        tv_kefu_time.setText("在线时间：" + kefuInfo.getKefu_info().getOnline_time());
        tv_qq.setText(kefuInfo.getKefu_info().getQq());
        tv_weixin.setText(kefuInfo.getKefu_info().getWechat_public_number_title());
        // A missing or empty tel or email hides its row.
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getTel())) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(kefuInfo.getKefu_info().getTel());
            rl_phone.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getEmail())) {
            rl_emal.setVisibility(View.GONE);
        } else {
            tv_email.setText(kefuInfo.getKefu_info().getEmail());
            rl_emal.setVisibility(View.VISIBLE);

        }
        // Only a null link hides this row; an empty link keeps it shown. The row shows the
        // Facebook name, not the link.
        if (kefuInfo.getKefu_info().getFacebook_link() == null) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(kefuInfo.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);

        }
        // Same null-only check as above, on the Line name, which is both tested and shown.
        if (kefuInfo.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(kefuInfo.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getQq_group())) {
            rl_qqq.setVisibility(View.GONE);
        } else {
            tv_qq_group.setText(kefuInfo.getKefu_info().getQq_group());
            rl_qqq.setVisibility(View.VISIBLE);

        }

        tv_tsdh.setText(kefuInfo.getComplaint_tel() + "（仅处理投诉问题）");
        // The same FAQ list is passed for both constructor arguments.
        demoAdapter = new DemoAdapter(mContext, kefuInfo.getFaq(), kefuInfo.getFaq());
        viewPage.setAdapter(demoAdapter);
        // A null indicator removes the list's default expand arrow.
        viewPage.setGroupIndicator(null);
    }

    @Override
    public void getKefuFail() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == llXsrw.getId()) {
            //跳转qq
            boolean isInstalledQQ = DeviceUtil.isQQClientAvailable(mContext);
            if (isInstalledQQ) {
                //复制文字到剪切板
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
                Intent qqIntent = new Intent();
                qqIntent.setAction(Intent.ACTION_VIEW);
                // The QQ number from the loaded data is placed in the uin query parameter of the
                // chat URI.
                Uri qqUri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq() + "&version=1&src_type=web&web_src=oicqzone.com");
                qqIntent.setData(qqUri);
                startActivity(qqIntent);

            } else {
                Toast.makeText(mContext, "请先安装腾讯QQ客户端后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == llMrrw.getId()) {
            //跳转微信
            boolean isWXAppInstalledAndSupported = DeviceUtil.isWeixinAvilible(mContext);
            if (isWXAppInstalledAndSupported) {
                //复制文字到剪切板
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
                Intent weixinIntent = new Intent();
                weixinIntent.setAction(Intent.ACTION_VIEW);
                // Opens the WeChat app with no target; the account title copied just above is what
                // the user pastes into it.
                Uri weixinUri = Uri.parse("weixin://");
                weixinIntent.setData(weixinUri);
                startActivity(weixinIntent);
            } else {
                Toast.makeText(mContext, "请先安装微信客户端后重试", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == rlCallKefu.getId()) {
            //电话客服
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            Uri phoneuri = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel());
            phoneIntent.setData(phoneuri);
            startActivity(phoneIntent);
        } else if (v.getId() == rlEmailFuzhi.getId()) {
            // Copies with copyContent, not copyContents, so no message text is passed here.
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());

        } else if (v.getId() == rlFaceGuanzhu.getId()) {
            Intent facebookIntent = new Intent();
            facebookIntent.setAction(Intent.ACTION_VIEW);
            // Opens the stored link with any app that handles ACTION_VIEW for that URI.
            Uri uri = Uri.parse(kefuInfos.getKefu_info().getFacebook_link());
            facebookIntent.setData(uri);
            startActivity(facebookIntent);
        } else if (v.getId() == rlLineFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());

        } else if (v.getId() == back_img.getId()) {
            this.finish();
        } else if (v.getId() == rlCallTousu.getId()) {
            //投诉电话
            Intent phnIntent = new Intent(Intent.ACTION_DIAL);
            // Uses the top-level complaint number, not the one inside getKefu_info().
            Uri phnuri = Uri.parse("tel:" + kefuInfos.getComplaint_tel());
            phnIntent.setData(phnuri);
            startActivity(phnIntent);
        } else if (v.getId() == rl_qq_group.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            // Copies the group number first, then asks DeviceUtil to join the group using the
            // separate group key.
            DeviceUtil.joinQQGroup(mContext, kefuInfos.getKefu_info().getQq_group_key());
        }

    }
}
