/*
 * Shows a customer-service screen: a header of contact channels, an expandable FAQ list, and a
 * footer with a complaint number. initView locates the list, asks the presenter for the contact
 * data and attaches the header and footer. getKefuSuccess later fills those views, stores the
 * KefuInfo that the click handlers read, and installs the FAQ adapter. Each header contact row is
 * hidden when its value is missing. Clicks copy a value to the clipboard, launch QQ or WeChat,
 * open the dialer or open the Facebook link.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.DemoAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.ui.activity.IssueslistActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

public class ServiceFragment extends BasesFragment<ServicePresenter>
        implements View.OnClickListener, ServiceContract.View {


    /**
     * The intent argument is not read; a fresh fragment with no arguments is returned.
     */
    public static ServiceFragment newInstance(Intent intent) {
        return new ServiceFragment();
    }

    View view;
    LinearLayout llXsrw;
    RelativeLayout llMrrw;
    CustomExpandableListView viewPage;


    RelativeLayout rlCallKefu;
    RelativeLayout rlEmailFuzhi;
    RelativeLayout rlFaceGuanzhu;
    RelativeLayout rlLineFuzhi;
    RelativeLayout rlCallTousu;

    TextView tv_kefu_time;
    TextView tv_qq;
    TextView tv_weixin;
    TextView tv_phone;
    TextView tv_email;
    TextView tv_facebook;

    TextView tv_tsdh;
    RelativeLayout rl_qq_group;
    TextView tv_qq_group;
    RelativeLayout rl_qqq;

    RelativeLayout rl_phone;
    RelativeLayout rl_emal;
    RelativeLayout rl_facebook;
    RelativeLayout rl_line;
    TextView tv_line;
    LinearLayout back_img;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the view is kept for initView to search.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_service"), null, false);

        return view;

    }

    private MaiySDKManager miluSDKManager;

    @Override
    public void initView() {
        MaiySDKManager.init(getActivity());
        miluSDKManager = MaiySDKManager.getInstance(getActivity());
        viewPage = view.findViewById(ResourceUtil.getId(mContext, "viewPage"));
        // The contact data comes back through getKefuSuccess or getKefuFail; nothing in the header
        // is filled in here.
        mPresenter.getKefu();
        initHeaderView();
    }

    /**
     * Inflates two separate layouts, a header and a footer, because both are added to the
     * expandable list rather than placed in the fragment's own layout; every clickable row
     * registers this fragment as its listener, and onClick tells them apart by id.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(
                ResourceUtil.getLayoutId(getActivity(), "menu_header_service"), null);

        tv_kefu_time = headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time"));
        tv_qq = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq"));
        tv_phone = headerView.findViewById(ResourceUtil.getId(mContext, "tv_phone"));
        rl_phone = headerView.findViewById(ResourceUtil.getId(mContext, "rl_phone"));
        rl_emal = headerView.findViewById(ResourceUtil.getId(mContext, "rl_emal"));
        rl_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "rl_facebook"));
        rl_line = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line"));
        tv_email = headerView.findViewById(ResourceUtil.getId(mContext, "tv_email"));
        tv_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "tv_facebook"));
        tv_line = headerView.findViewById(ResourceUtil.getId(mContext, "tv_line"));
        tv_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq_group"));

        tv_weixin = headerView.findViewById(ResourceUtil.getId(mContext, "tv_weixin"));
        back_img = headerView.findViewById(ResourceUtil.getId(mContext, "back_img"));
        llXsrw = headerView.findViewById(ResourceUtil.getId(mContext, "ll_xsrw"));
        llMrrw = headerView.findViewById(ResourceUtil.getId(mContext, "ll_mrrw"));
        rlCallKefu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu"));
        rlEmailFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi"));
        rlFaceGuanzhu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu"));
        rlLineFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi"));
        rl_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qq_group"));

        // rl_qqq is only shown or hidden in getKefuSuccess; clicks for the QQ group go through
        // rl_qq_group.
        rl_qqq = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qqq"));
        llXsrw.setOnClickListener(this);
        llMrrw.setOnClickListener(this);
        rlCallKefu.setOnClickListener(this);
        rlEmailFuzhi.setOnClickListener(this);
        rlFaceGuanzhu.setOnClickListener(this);
        rlLineFuzhi.setOnClickListener(this);
        rl_qq_group.setOnClickListener(this);
        back_img.setOnClickListener(this);
        View footView = LayoutInflater.from(mContext).inflate(
                ResourceUtil.getLayoutId(mContext, "menu_foot_service"), null);

        tv_tsdh = footView.findViewById(ResourceUtil.getId(mContext, "tv_tsdh"));

        rlCallTousu = footView.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu"));

        rlCallTousu.setOnClickListener(this);

        // Header and footer are added here, before the adapter is set in getKefuSuccess, since
        // some older Android versions accept header views only before setAdapter.
        viewPage.addHeaderView(headerView);
        viewPage.addFooterView(footView);
        viewPage.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning false leaves the click to the list's default handling, so
                        // tapping a group expands or collapses it.
                        return false; // true:不允许伸缩
                    }
                });
        viewPage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Opens the issues screen for the whole group at groupPosition, taken from the
                // stored FAQ list; childPosition is not used, and returning false marks the click
                // as not consumed.
                IssueslistActivity.startAction(mContext, kefuInfos.getFaq().get(groupPosition));
                return false;
            }
        });
        // 只保持一个分组展开
        viewPage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // With three groups, expanding group 1 collapses groups 0 and 2, so after each
                // expand only the group just opened stays open.
                int count = viewPage.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        viewPage.collapseGroup(j);
                    }
                }

            }
        });


    }

    KefuInfo kefuInfos;
    DemoAdapter demoAdapter;

    @Override
    public void getKefuSuccess(KefuInfo kefuInfo) {
        // Kept so onClick and the child-click listener can read the latest contact data.
        kefuInfos = kefuInfo;
        tv_kefu_time.setText("在线时间：" + kefuInfo.getKefu_info().getOnline_time());
        //客服qq
        tv_qq.setText(kefuInfo.getKefu_info().getQq());
        //客服微信
        tv_weixin.setText(kefuInfo.getKefu_info().getWechat_public_number_title());

        Log.e("adsadasda", "getKefuSuccess: " + kefuInfo.getKefu_info().getQq());


        //客服电话
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getTel())) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(kefuInfo.getKefu_info().getTel());
            rl_phone.setVisibility(View.VISIBLE);
        }
        //客服邮箱
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getEmail())) {
            rl_emal.setVisibility(View.GONE);
        } else {
            tv_email.setText(kefuInfo.getKefu_info().getEmail());
            rl_emal.setVisibility(View.VISIBLE);
        }
        //客服FaceBook
        if (kefuInfo.getKefu_info().getFacebook_link() == null) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(kefuInfo.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);
        }
        //客服line
        if (kefuInfo.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(kefuInfo.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);
        }

        //客服qqq群空隐藏
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getQq_group())) {
            rl_qqq.setVisibility(View.GONE);
        } else {
            tv_qq_group.setText(kefuInfo.getKefu_info().getQq_group());
            rl_qqq.setVisibility(View.VISIBLE);
        }

        // The footer row is never hidden; the complaint number is concatenated as-is with the
        // fixed suffix.
        tv_tsdh.setText(kefuInfo.getComplaint_tel() + "（仅处理投诉问题）");

        // The same FAQ list is passed for both adapter arguments.
        demoAdapter = new DemoAdapter(mContext, kefuInfo.getFaq(), kefuInfo.getFaq());
        viewPage.setAdapter(demoAdapter);
        // Passing null removes the default expand or collapse arrow from the groups.
        viewPage.setGroupIndicator(null);

    }

    @Override
    public void getKefuFail() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == llXsrw.getId()) {//打开qq
            // Copies the QQ number with a toast, then opens a chat through the mqqwpa URI with
            // that number as uin. Without the QQ client, only a toast is shown and nothing is
            // copied.
            if (DeviceUtil.isQQClientAvailable(mContext)) {
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri qqUri = Uri.parse(
                        "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq() + "&version=1&src_type=web&web_src=oicqzone.com");
                intent.setData(qqUri);
                startActivity(intent);
            } else {
                Toast.makeText(mContext, "请先安装腾讯QQ客户端后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == llMrrw.getId()) {//复制微信
            if (DeviceUtil.isWeixinAvilible(mContext)) {
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
                Intent weixin = new Intent();
                weixin.setAction(Intent.ACTION_VIEW);
                Uri weixinUri = Uri.parse(
                        "weixin://");
                weixin.setData(weixinUri);
                startActivity(weixin);
            } else {
                Toast.makeText(mContext, "请先安装微信客户端后重试", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == rlCallKefu.getId()) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so it needs no call permission.
            Intent call = new Intent(Intent.ACTION_DIAL);
            Uri tel = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel());
            call.setData(tel);
            startActivity(call);

        } else if (v.getId() == rlEmailFuzhi.getId()) {
            // Uses copyContent, which takes no message, unlike the copyContents calls that pass a
            // toast text.
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());

        } else if (v.getId() == rlFaceGuanzhu.getId()) {
            // Opens the stored Facebook link with ACTION_VIEW in whatever app handles that URI.
            Intent weixin = new Intent();
            weixin.setAction(Intent.ACTION_VIEW);
            Uri weixinUri = Uri.parse(
                    kefuInfos.getKefu_info().getFacebook_link());
            weixin.setData(weixinUri);
            startActivity(weixin);

        } else if (v.getId() == rlLineFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());

        } else if (v.getId() == rlCallTousu.getId()) {
            Intent call = new Intent(Intent.ACTION_DIAL);
            Uri tel = Uri.parse("tel:" + kefuInfos.getComplaint_tel());
            call.setData(tel);
            startActivity(call);
        } else if (v.getId() == rl_qq_group.getId()) {
            // The visible group number is copied, but joining uses the separate group key from the
            // same data.
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            DeviceUtil.joinQQGroup(mContext, kefuInfos.getKefu_info().getQq_group_key());
        } else if (v.getId() == back_img.getId()) {
            // Closes the hosting activity, not just this fragment.
            getActivity().finish();
        }

    }


}
