/*
 * Shows the signed-in account's list of alternate accounts and lets the user enter the game as one
 * of them, create or rename one, or open notice, activity, rebate, server-opening and banner
 * screens. initView wires every clickable view to one onClick handler and calls menberinfo, which
 * asks the presenter for the list; the reply arrives in TABListSuccess, which replaces the shared
 * getXhList field and refills the adapter. The xh_type flag, flipped by tv_bianji, decides whether
 * a row tap enters the game through getEnter or opens the rename dialog. Entering stores the alias
 * and alt username in SPUtils, posts "FloatViewImpl" on EventBus, hands a LogincallBack to the
 * static loginlistener and finishes the activity.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.OpenServicesAdapter;
import com.dradevel.sdk.milusdk.adapter.getXhListAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.TABListPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Acts as the View of TABListContract. mPresenter and mContext are used here but not declared in
 * this class, so they come from BaseActivity.
 */
public class ChooseTrumpetActivity extends BaseActivity<TABListPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, TABListContract.View {

    private ImageView toux;//头像
    private TextView tv_userName;//用户名
    private TextView tvAddxh;//添加小号
    private TextView tvActivity;
    private TextView tvFanli;
    private TextView tvKf;
    /**
     * Row positions in this list index straight into getXhList.getList(), so the adapter and the
     * getXhList field must describe the same list.
     */
    private ExpandListView newListView;
    /**
     * The field shares its name with its type; in expressions the name means this field, and only
     * after new does it mean the adapter class.
     */
    private getXhListAdapter getXhListAdapter;
    private TextView tv_zhux;
    private TextView tv_tishi;
    private TextView tv_cs;
    private ImageView rl_zhaunjin;
    private TextView tv_bianji;


    /**
     * NEW_TASK lets this start from a non-activity context. CLEAR_TOP reuses an instance already
     * in the task and removes the activities above it.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ChooseTrumpetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Layouts, ids, styles, colors and drawables are all fetched through ResourceUtil by
        // string name. Renaming a resource therefore breaks only at runtime, not at compile time.
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    /**
     * TABListSuccess replaces this object as a whole. onItemClick and the add button read its
     * list, so both act on whatever the latest successful load returned.
     */
    private getXhList getXhList = new getXhList();

    /**
     * Used later to speed the game after an alt login and to cancel the session on switch-login.
     */
    private MaiySDKManager miluSDKManager;

    @Override
    public void initView() {
        //初始化miluSDKManager对象
        MaiySDKManager.init(this);
        // init is called before getInstance, and that order is kept here.
        miluSDKManager = MaiySDKManager.getInstance(this);
        toux = findViewById(ResourceUtil.getId(this, "toux"));
        tv_userName = findViewById(ResourceUtil.getId(this, "tv_userName"));
        tvAddxh = findViewById(ResourceUtil.getId(this, "tv_addxh"));
        tvActivity = findViewById(ResourceUtil.getId(this, "tv_activity"));
        tvFanli = findViewById(ResourceUtil.getId(this, "tv_fanli"));
        tvKf = findViewById(ResourceUtil.getId(this, "tv_kf"));
        tv_bianji = findViewById(ResourceUtil.getId(this, "tv_bianji"));
        newListView = findViewById(ResourceUtil.getId(this, "newListView"));
        tv_zhux = findViewById(ResourceUtil.getId(this, "tv_zhux"));
        tv_tishi = findViewById(ResourceUtil.getId(this, "tv_tishi"));
        tv_cs = findViewById(ResourceUtil.getId(this, "tv_cs"));
        rl_zhaunjin = findViewById(ResourceUtil.getId(this, "rl_zhaunjin"));
        // Every one of these views goes through the single onClick below and shares its 1500 ms
        // click guard.
        toux.setOnClickListener(this);
        tvAddxh.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        tvFanli.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        // Row taps bypass onClick, so they are not debounced.
        newListView.setOnItemClickListener(this);
        tv_zhux.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_cs.setOnClickListener(this);
        rl_zhaunjin.setOnClickListener(this);
        // A single adapter is created here and reused. TABListSuccess clears it and attaches it
        // again rather than making a new one.
        getXhListAdapter = new getXhListAdapter(this);
        newListView.setAdapter(getXhListAdapter);
        menberinfo();

    }

    /**
     * load() only starts the list request; the header, test button, notice dialogs and banner are
     * filled at once from cached DataUtil data, and the list follows later. When both notices
     * apply, wcn's dialog opens first and zwxts's opens on top of it.
     */
    private void menberinfo() {
        load();
        tv_userName.setText(DataUtil.getUserName(this));
        ImageLoaderUtils.displayRound(this, toux, DataUtil.getUserIcon(this), ResourceUtil.getMipapId(this, "toux"));
        // The test-entry button appears only for members flagged as test accounts, and TestEnter
        // can only be reached from this button.
        if (DataUtil.getMemberInfo(mContext).isTest()) {
            tv_cs.setVisibility(View.VISIBLE);
        } else {
            tv_cs.setVisibility(View.GONE);
        }
        // A missing real-name record counts the same as a non-adult one, so both show the notice
        // dialog.
        if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAdult()) {//未成年
            wcn();
        }
        // The alt-account notice dialog opens only when the server sent non-empty notice text.
        if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getAltNotice())) {//无小号提示
            zwxts();
        }
        //小号转金
        try {
            // A null banner or any other exception here is caught, so rl_zhaunjin gets no image
            // from this call and menberinfo still returns normally.
            ImageLoaderUtils.displayCorners(mContext, rl_zhaunjin, DataUtil.getGeneral(mContext).getXhBanner().getImageUrl(), ResourceUtil.getMipapId(ChooseTrumpetActivity.this, "zbtjmr_icon"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * position indexes getXhList.getList(); it must match what the adapter currently shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // xh_type true is the normal mode, where a tap logs in as the chosen alt; false is the
        // edit mode set by tv_bianji, where a tap renames it.
        if (xh_type) {
            // getEnter is asked for the member info of the tapped alt username; everything that
            // follows runs in its callback.
            DataRequestUtil.getInstance(mContext).getEnter(getXhList.getList().get(position).getAltUsername(), new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    // A failed enter answers null; the screen stays open to try again.
                    if (memberInfo == null) {
                        return;
                    }
                    // With no listener set, nothing is stored or reported, but the activity still
                    // finishes below.
                    if (loginlistener != null) {
                        //加速游戏
                        DataRequestUtil.getInstance(mContext).getGeneralS(new FileCallBack() {
                            @Override
                            public void getCallBack(String isChangeSpeed) {
                                // "1".equals(...) is false for null, so a missing answer simply
                                // leaves the speed unchanged.
                                if("1".equals(isChangeSpeed)){
                                    miluSDKManager.SpeedGame();
                                }
                            }
                        });
                        // The rename dialog and the test entry write these same two keys, so the
                        // last write wins.
                        SPUtils.setSharedStringData(mContext, "sp_key_string_alias", getXhList.getList().get(position).getAlias());
                        SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", getXhList.getList().get(position).getAltUsername());
                        // A plain String event: it reaches EventBus subscribers that take a String
                        // parameter.
                        EventBus.getDefault().post("FloatViewImpl");
                        // The username is the alt's, while login time and sign come from the
                        // server's enter reply.
                        LogincallBack logincallBack = new LogincallBack(getXhList.getList().get(position).getAltUsername(), memberInfo.getLoginTime(), memberInfo.getSign());
                        loginlistener.loginSuccess(logincallBack);
                    }
                    // Runs for every non-null reply, whether or not a listener was set.
                    finish();
                }
            });
        } else {
            // In edit mode the alt username identifies the account to rename, and the alias
            // pre-fills the text box.
            xgXh(getXhList.getList().get(position).getAltUsername(),getXhList.getList().get(position).getAlias());
        }
    }

    /**
     * The reply comes back through TABListSuccess or TABListFail. This is called on start, after a
     * create, and after a rename.
     */
    private void load() {
        mPresenter.TABList();
    }

    /**
     * Opens the create-alt dialog. The add button reaches it only while the list has fewer than 10
     * entries.
     */
    private void addXh() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        // show() runs before setContentView, so the custom view replaces the AlertDialog's own
        // content in a window that already exists.
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Not cancelable, so back and outside taps are ignored and only the two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no input views of its own. Clearing
        // it lets the EditText in the inflated layout bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this,"btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this,"btnConfirm"));

        tv_titles.setText("添加新小号");

        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The length is checked before trimming and the name is sent after trimming. For
                // example, "  abcdefg " is 10 characters and is rejected although its trimmed form
                // has 7. Exactly 8 characters passes, and an empty name passes too.
                if(ed_xhname.getText().toString().length()>8){
                    Toast.makeText(mContext,"新小号不能超过8个字符",Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog closes and the list reloads only when createAlt calls this
                    // callback.
                    DataRequestUtil.getInstance(mContext).createAlt(ed_xhname.getText().toString().trim(), new CeateAltCallBack() {
                        @Override
                        public void getCallBack() {
                            dialog.dismiss();
                            load();
                        }
                    });
                }
            }
        });
    }

    /**
     * Test entry: the typed name goes to testEnter with no length check. On reply it stores the
     * same keys and reports login the same way as onItemClick, but makes no speed request.
     */
    private void TestEnter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_ceshi"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this,"btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this,"btnConfirm"));

        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataRequestUtil.getInstance(mContext).testEnter(ed_xhname.getText().toString().trim(), new TestEnterCallBack() {
                    @Override
                    public void getCallBack(TestEnterInfo testEnterInfo) {
                        // As with a row tap, the activity finishes even when no listener is set.
                        if (loginlistener != null) {
                            SPUtils.setSharedStringData(mContext, "sp_key_string_alias", testEnterInfo.getAlias());
                            SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", testEnterInfo.getAltUsername());
                            EventBus.getDefault().post("FloatViewImpl");
                            LogincallBack logincallBack = new LogincallBack(testEnterInfo.getAltUsername(), testEnterInfo.getLoginTime(), testEnterInfo.getSign());
                            loginlistener.loginSuccess(logincallBack);
                        }
                        finish();
                    }
                });
            }
        });
    }

//    修改小号
    private void xgXh(final String AltUsername,final String Alias) {
        // AltUsername names the account on the server, and Alias is only the current text shown
        // for editing.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this,"btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this,"btnConfirm"));

        tv_titles.setText("修改小号");
        ed_xhname.setText(Alias);
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same 8-character rule as addXh applies, measured before trimming.
                if(ed_xhname.getText().toString().length()>8){
                    Toast.makeText(mContext,"新小号的名称不能超过8个字符",Toast.LENGTH_SHORT).show();
                }else {
                    // The account is chosen by AltUsername, so changing the alias never changes
                    // which alt gets renamed.
                    DataRequestUtil.getInstance(mContext).renameAlt(AltUsername, ed_xhname.getText().toString().trim(), new CeateAltCallBacks() {
                        @Override
                        public void getCallBack() {
                            // Stores the new name that the server confirmed.
                            SPUtils.setSharedStringData(mContext, "sp_key_string_alias",ed_xhname.getText().toString().trim());
                            dialog.dismiss();
                            // After a rename the screen returns to normal mode, and load() then
                            // passes xh_type true to the adapter through TABListSuccess.
                            xh_type=true;
                            tv_bianji.setText("编辑");
                            load();
                        }
                    });
                }
            }
        });
    }


    //    调活动列表
    private void NewActivty(GetGameInfo getGameInfo) {
        // Shows the top activity in a fixed 290 x 430 dp dialog whose body is the server-supplied
        // HTML.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(ChooseTrumpetActivity.this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_activity"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 430));
        dialog.setCancelable(false);
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        WebView webview = view.findViewById(ResourceUtil.getId(this, "webview"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        tvTitle.setText(getGameInfo.getTitle());
        WebSettings settings = webview.getSettings();
        // The user agent becomes "Android--" plus the phone brand and model, replacing the WebView
        // default.
        String httpUserAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        settings.setUserAgentString(httpUserAgent);
        // LOAD_NO_CACHE makes every opening fetch its resources from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // MIXED_CONTENT setting only on API 22 and up, since the check is > LOLLIPOP (21), not >=.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Loaded with a base URL so that the content is taken as it is, '%' and '#' included.
        webview.loadDataWithBaseURL(null, getGameInfo.getContent(), "text/html", "UTF-8", null);
        // The button and the close text both only dismiss the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * setBackground needs API 16, which is why the method is marked for JELLY_BEAN.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void TABListSuccess(getXhList getXhLists) {
        // Clears the old rows, replaces the shared list, then refills the adapter with the current
        // xh_type, so a reload keeps whichever mode the screen is in.
        getXhListAdapter.clearData();
        getXhList = getXhLists;
        newListView.setAdapter(getXhListAdapter);
        getXhListAdapter.addData(getXhLists.getList(), xh_type);
        // The threshold of 10 matches the limit in onClick. For example, 9 alts get the
        // "botton_yuan_haung" background and 10 get "botton_yuan_huide".
        if (getXhList.getList().size() >= 10) {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_huide")));
        } else {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_haung")));
        }

    }

    /**
     * On failure nothing changes, so the list keeps its previous rows.
     */
    @Override
    public void TABListFail() {

    }

    /**
     * For the back key, super is skipped and false is returned, so the activity's default back
     * handling does not run from here. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Minimum gap in milliseconds between two handled clicks on any view routed through onClick.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Starts at 0, so the first click always passes the check.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // One guard covers every button: a click counts only when more than 1500 ms have passed
        // since the last counted click, and dropped clicks do not move lastClickTime. For example,
        // counted clicks at 10000 and then 11200 (1200 ms apart) drop the second, while one at
        // 11600 is counted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (v.getId() == tvAddxh.getId()) {//添加小号
                // The add dialog is refused once the loaded list holds 10 or more alts.
                if (getXhList.getList().size() >= 10) {
                    Toast.makeText(mContext, "一个账号最多可以添加10个小号", Toast.LENGTH_SHORT).show();
                } else {
                    addXh();
                }

            } else if (v.getId() == tvActivity.getId()) {//新活动
                // A null reply is ignored, so the tap does nothing.
                DataRequestUtil.getInstance(mContext).getTopActivity(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        if (getGameInfo != null) {
                            NewActivty(getGameInfo);
                        }
                    }
                });

            } else if (v.getId() == tvFanli.getId()) {//限时返利
                DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        // The rebate dialog opens only for a non-null, non-empty rebate text.
                        if (getGameInfo != null && getGameInfo.getRebate() != null && !TextUtils.isEmpty(getGameInfo.getRebate())) {
                            fanli(getGameInfo.getRebate());
                        }
                    }
                });
            } else if (v.getId() == tv_zhux.getId()) {//切换登录
                // Clears the SDK session before going back to login. Without NEW_TASK, CLEAR_TASK
                // has no effect, so the game's activities below stay.
                miluSDKManager.cencel();
                // The new screen is started before this one finishes.
                Intent intent = new Intent();
                intent.setClass(mContext, LoginViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (v.getId() == tvKf.getId()) {//专区开服
                DataRequestUtil.getInstance(mContext).getOpenServices(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        if (getGameInfo != null) {
                            // A null reply and an empty list both lead to the same "no server
                            // info" toast.
                            if (getGameInfo.getList().size() != 0) {
                                Zqgz(getGameInfo);
                            } else {
                                Toast.makeText(ChooseTrumpetActivity.this, "暂无开服信息", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ChooseTrumpetActivity.this, "暂无开服信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (v.getId() == tv_cs.getId()) {//测试入口
                TestEnter();
            } else if(v.getId() == rl_zhaunjin.getId()){//小号转金
                try {
                    // The banner acts only when getIsJump() is 1. It then switches on the type
                    // "box", "out" or "inner", and any other type does nothing. A null type or
                    // banner throws inside the try and is caught below.
                    if (DataUtil.getGeneral(mContext).getXhBanner().getIsJump() == 1) {
                        switch (DataUtil.getGeneral(mContext).getXhBanner().getType()) {
                            case "box":
                                // Splitting on "=" keeps the text before the first "=" in st[0];
                                // for example, "a=b" gives "a", and text with no "=" gives the
                                // whole string.
                                String[] st = DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl().split("=");
                                Log.e("asdasdasda", "D: " + st[0]);
                                Log.e("asdasdasda", "onClick: " + DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                FileUtil.intentOtherAppWithBundle(mContext, st[0], "milusdk", "main_zj", "", "", "", "");
                                break;
                            case "out":
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // The jump URL is opened with ACTION_VIEW. If no app handles it,
                                // the ActivityNotFoundException is caught by the catch below.
                                Uri content_url = Uri.parse(DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                                break;

                            case "inner":
                                // Opens the jump URL inside the SDK's own web view activity.
                                AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl(),"");
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
            } else if (v.getId() == tv_bianji.getId()) {//编辑
                // Flips between normal and edit mode. The label, its color, the adapter's mode and
                // xh_type all change together, so they stay in step.
                if (xh_type) {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "light_orange")));
                    tv_bianji.setText("完成");
                    getXhListAdapter.addDatas(false);
                    xh_type = false;
                } else {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "darkgrey")));
                    tv_bianji.setText("编辑");
                    getXhListAdapter.addDatas(true);
                    xh_type = true;
                }
            } else if (v.getId() == tv_tishi.getId()) {
                // Static "about alt accounts" dialog.
                wxts();
            }
        }
    }


    //    调限时返利
    private void fanli(String str) {
        // Shows the rebate text as plain text in a fixed 290 x 388 dp dialog. Both close controls
        // only dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_fanli"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        tv_neirong.setText(str);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290), DisplayUtil.dip2px(mContext, 388));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //调专区开服
    private void Zqgz(GetGameInfo getGameInfo) {
        // Shows the server-opening list in a fixed 310 x 358 dp dialog, with a fresh
        // OpenServicesAdapter for each opening.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_kf"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 358));
        dialog.setCancelable(false);
        LinearLayout tv_quxiao = view.findViewById(ResourceUtil.getId(this, "ll_quxiao"));
        // This local shadows the newListView field, so the main alt list is untouched.
        ExpandListView newListView = view.findViewById(ResourceUtil.getId(this, "newListView"));

        OpenServicesAdapter openServicesAdapter = new OpenServicesAdapter(this);
        newListView.setAdapter(openServicesAdapter);
        openServicesAdapter.addData(getGameInfo.getList());
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Uses the same dialog_wxts layout as zwxts and wcn, filled here with fixed title and body
     * text.
     */
    private void wxts() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));

        tv_titles.setText("     小号创建后可修改昵称方便记忆；解决同区服玩多个角色需要重复创建账号问题，同时也避免账号过多不易记住。");
        tv_title.setText("关于小号");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The body is the server's alt-account notice; menberinfo calls this only when that text is
     * non-empty.
     */
    private void zwxts() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();

        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);

        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText(DataUtil.getGeneral(mContext).getAltNotice());
        tv_title.setText("温馨提示");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the real-name notice. The title and body from the general config replace the layout's
     * own text only when the notice exists and that field is non-empty.
     */
    private void wcn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseTrumpetActivity.this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();

        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);

        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        if (DataUtil.getGeneral(mContext).getRealNameNotice() != null) {
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getContent())) {
                tv_titles.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getContent());
            }
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle())) {
                tv_title.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle());
            }
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Static, so a caller sets it before starting this screen and the value is shared by every
     * instance. While it is null, logins are not reported.
     */
    public static OnLoginListener loginlistener;
    /**
     * Starts true, so the screen opens in normal mode, where a row tap logs in as that alt.
     */
    private boolean xh_type = true;
}
