/*
 * Shows a plain confirmation dialog. Only the positive button acts: it posts an empty
 * DeleteInfoEntity to the default EventBus, and whichever screen subscribes does the actual
 * deletion. The negative button has no listener and only closes the dialog.
 */
package cn.edu.pellazo.gx.chineseculture.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.edu.pellazo.gx.chineseculture.entity.DeleteInfoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除确认框，确定后发出 DeleteInfoEntity，由当前界面执行删除
 */
public class MeDeleteDialog {

    public static void start(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new DeleteInfoEntity());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
