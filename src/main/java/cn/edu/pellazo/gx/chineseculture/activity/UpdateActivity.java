/*
 * Asks the server for the latest version record and compares its version code with the code of the
 * installed build. onCreate calls the subclass's setMessageShow after the base class has set the
 * layout and bound views, so isMessageShow is already decided when updateApp runs. A newer version
 * opens a dialog whose confirm button views the version's URL. An equal or older version shows a
 * toast only when isMessageShow is true. Failed HTTP codes and network failures are logged and
 * nothing else.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.edu.pellazo.gx.chineseculture.BuildConfig;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.dialog.AlertDialogFragment;
import cn.edu.pellazo.gx.chineseculture.entity.VersionEntity;
import cn.edu.pellazo.gx.chineseculture.network.RetrofitClient;
import cn.edu.pellazo.gx.chineseculture.network.api.PersonalService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 检查更新：服务器版本更新时弹框，确定后打开下载地址；
 * 已是最新时只在 isMessageShow 为 true 时提示
 */
public abstract class UpdateActivity extends BaseMusicIconActivity {
    private static final String TAG = "UpdateActivity";

    /**
     * Read only in the up-to-date branch of updateApp; a newer version shows the dialog whatever
     * this flag holds.
     */
    protected boolean isMessageShow;

    /**
     * 子类决定已是最新版本时是否提示
     */
    public abstract void setMessageShow();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class has set the layout and bound views, so subclasses may already
        // use bound fields when deciding.
        setMessageShow();
    }

    public void updateApp() {
        // The request is asynchronous: updateApp returns at once, and the result is handled later
        // in this callback.
        RetrofitClient.createApi(PersonalService.class).getLatestVersion().enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                // A non-2xx code ends here with only a log line, so the user sees nothing even
                // when isMessageShow is true.
                if (!response.isSuccessful()) {
                    LogUtils.e(TAG, "responseCode = " + response.code());
                    return;
                }
                final VersionEntity version = response.body();
                // The comparison is strict. A server code of 12 against an installed 11 shows the
                // dialog; 12 against 12 falls through to the up-to-date branch.
                if (version.getVersionCode() > BuildConfig.VERSION_CODE) {
                    AlertDialogFragment.show(getSupportFragmentManager(), "发现新版本 " + version.getVersionName(),
                            new AlertDialogFragment.OnPositiveClickListener() {
                                @Override
                                public void onClick() {
                                    // version is final so this anonymous listener can capture it.
                                    // The URL is handed to whichever app handles ACTION_VIEW for
                                    // it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                                }
                            }, null, version.getDescription());
                } else if (isMessageShow) {
                    ToastUtil.getInstance().showToast("已是最新版本");
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
                // A network or parsing failure is only logged, with no message to the user.
                LogUtils.e(TAG, "onFailure " + t.toString());
            }
        });
    }
}
