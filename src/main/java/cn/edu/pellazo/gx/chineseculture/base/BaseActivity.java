/*
 * Keeps one ProgressDialog per activity, created on first use and not cancellable by the user.
 * showLoading updates the text on every call and shows the dialog unless it is already showing or
 * the activity is finishing. hideLoading dismisses it only when it is shown, so repeated calls to
 * either method do no harm.
 */
package cn.edu.pellazo.gx.chineseculture.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的基类，提供加载中提示
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mLoadingDialog;

    /**
     * 显示加载中提示，已显示时只更新文字
     */
    public void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(message);
        // Showing is skipped while the activity is finishing, because its window is being torn
        // down.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载中提示，没有显示时什么也不做
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
