/*
 * Shows and saves the app's settings. initView reads the stored preferences for the download and
 * play switches and the definition label, and fills in the version line, all before the switch
 * listeners are attached, so preferences are written only on user changes. Taps arrive in onClick,
 * which switches on the view id to check for updates, log out or open other screens, while
 * onSetDefinitionClick opens the definition chooser. The screen registers on EventBus in onCreate
 * and unregisters in onDestroy, so a DefinitionChoiceEntity posted in between refreshes the label.
 * A storage permission requested before updating is picked up again in onRequestPermissionsResult.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.account.UserPrefs;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.dialog.AlertDialogFragment;
import cn.edu.pellazo.gx.chineseculture.entity.DefinitionChoiceEntity;
import cn.edu.pellazo.gx.chineseculture.service.AudioPlayService;
import cn.edu.pellazo.gx.chineseculture.service.MusicPlayer;
import cn.edu.pellazo.gx.chineseculture.service.MusicService;
import cn.edu.pellazo.gx.chineseculture.utils.PermissionUtil;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;
import cn.jpush.android.api.JPushInterface;

import com.nd.smartcan.accountclient.UCManager;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置界面
 */
public class SettingActivity extends UpdateActivity {

    /**
     * 是否允许使用网络下载
     */
    public static final String NETWORK_DOWNLOAD = "network_download";

    /**
     * 是否允许使用网络播放
     */
    public static final String NETWORK_PLAY = "network_play";

    private static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.title_view)
    BaseTitleView titleView;

    @BindView(R.id.swb_download)
    SwitchButton mDownloadSwb;

    @BindView(R.id.tv_clarity)
    TextView mClarityTv;

    @BindView(R.id.swb_play)
    SwitchButton mPlaySwb;

    @BindView(R.id.tv_version)
    TextView mVersionTv;

    /**
     * Set to the activity itself in initView and read by the switch listeners.
     */
    private Context mContext;

    public static void startIntent(Context activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields after super.onCreate, so they are usable by initView below.
        ButterKnife.bind(this);
        // Registration lets onChoiceEvent receive definition changes until onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        initView();
        // Listeners are attached only after initView has set the stored states, so restoring a
        // switch does not write the preference back; each later toggle stores the new state under
        // its key.
        mDownloadSwb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.put(mContext, NETWORK_DOWNLOAD, isChecked);
            }
        });
        mPlaySwb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.put(mContext, NETWORK_PLAY, isChecked);
            }
        });
    }

    private void initView() {
        titleView.setTitle(getString(R.string.label_setting));
        mContext = this;
        // When no definition has been stored, the default 2 is used, which initDefinition shows as
        // the smooth label.
        int definition = (int) SPUtil.get(this, "definition2", 2);
        initDefinition(definition);
        // The defaults differ: network download is off until enabled, while network play is on.
        boolean downLoad = (boolean) SPUtil.get(this, NETWORK_DOWNLOAD, false);
        boolean play = (boolean) SPUtil.get(this, NETWORK_PLAY, true);
        if (downLoad) {
            mDownloadSwb.setChecked(true);
        } else {
            mDownloadSwb.setChecked(false);
        }
        if (play) {
            mPlaySwb.setChecked(true);
        } else {
            mPlaySwb.setChecked(false);
        }
        // If the package lookup fails, the error is only logged and the version text keeps its
        // layout value.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersionTv.setText(String.format(getString(R.string.label_check_update), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("error", "没有找到该包的名称");
        }
    }


    @OnClick({R.id.rl_check_update, R.id.btn_login_out, R.id.rl_about_me, R.id.rl_logoff, R.id.rl_feedback,
            R.id.tv_web1, R.id.tv_web2, R.id.tv_web3, R.id.tv_web4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_update:
                // Updating needs a network connection and storage permission. A missing permission
                // is requested, and the update continues in onRequestPermissionsResult if it is
                // granted.
                if (!Utils.isNetworkAvailable(this)) {
                    ToastUtil.getInstance().showToast("网络连接失败，请检查网络");
                    return;
                }
                if (!PermissionUtil.hasStoragePermission(this)) {
                    PermissionUtil.getStoragePermissions(this);
                    return;
                }
                updateApp();
                break;
            case R.id.btn_login_out:
                // While anything plays, logOut runs only after the user confirms in the dialog;
                // otherwise it runs at once.
                if (AudioPlayService.isPlaying || MusicPlayer.isPlaying()) {
                    AlertDialogFragment.show(getSupportFragmentManager(), new AlertDialogFragment.OnPositiveClickListener() {
                        @Override
                        public void onClick() {
                            logOut();
                        }
                    }, null, "正在播放是否退出?");
                } else {
                    logOut();
                }
                break;
            case R.id.rl_about_me:
                AboutMeActivity.startActivity(this);
                break;
            case R.id.rl_logoff:
                LogOffActivity.startActivity(this);
                break;
            case R.id.rl_feedback:
                FeedbackActivity.startActivity(this);
                break;
            // Each web entry passes its own number to LoadWebViewActivity: 1, 3, 4 and 5 in order.
            case R.id.tv_web1:
                LoadWebViewActivity.startActivity(this, 1);
                break;
            case R.id.tv_web2:
                LoadWebViewActivity.startActivity(this, 3);
                break;
            case R.id.tv_web3:
                LoadWebViewActivity.startActivity(this, 4);
                break;
            case R.id.tv_web4:
                LoadWebViewActivity.startActivity(this, 5);
                break;
        }
    }

    /**
     * Stops audio, clears the stored login state and push, and announces logout through the
     * logout.action broadcast. It then opens MainActivity2 with that same action, and only after
     * that clears the account client's login and cache and the user preferences. The music service
     * gets a close command only if music is playing.
     */
    private void logOut() {
        Log.i(TAG, "logOut: ");
        Intent intent = new Intent(SettingActivity.this, MainActivity2.class);
        intent.setAction("logout.action");
        AudioPlayService.logout(SettingActivity.this);
        if (MusicPlayer.isPlaying()) {
            MusicService.startCommand(this, MusicService.ACTION_CLOSE);
        }
        SPUtil.put(this, "isLogin", false);
        SPUtil.put(this.getApplicationContext(), "user", "");
        JPushInterface.stopPush(this);
        sendBroadcast(new Intent("logout.action"));
        startActivity(intent);
        UCManager.getInstance().clearLogin();
        UCManager.getInstance().clearCache();
        UserPrefs.getInstance().logout();
    }

    /**
     * 设置清晰度
     */
    @OnClick(R.id.rl_definition)
    void onSetDefinitionClick() {
        CacheDefinitionActivity.startIntent(this);
    }

    /**
     * Called through EventBus when a definition choice is posted, so the label follows a change
     * made in the chooser.
     */
    @Subscribe
    public void onChoiceEvent(DefinitionChoiceEntity entity) {
        initDefinition(entity.getDefinition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps 0, 1 and 2 to the high, standard and smooth labels; any other value leaves the text as
     * it was.
     */
    private void initDefinition(int definition) {
        switch (definition) {
            case 0:
                mClarityTv.setText(getString(R.string.tag_high_definition));
                break;
            case 1:
                mClarityTv.setText(getString(R.string.tag_standard_definition));
                break;
            case 2:
                mClarityTv.setText(getString(R.string.tag_smooth_definition));
                break;
        }
    }

    /**
     * Only sets the inherited isMessageShow flag to true.
     */
    @Override
    public void setMessageShow() {
        isMessageShow = true;
    }

    /**
     * Resumes the update started in onClick once the storage request returns. The first grant
     * result decides, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.REQUEST_STORAGE) {
            if (permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateApp();
            }
        }
    }
}
