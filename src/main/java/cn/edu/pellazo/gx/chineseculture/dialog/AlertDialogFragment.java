/*
 * Shows a confirmation dialog with two buttons. The static show methods put the title and message
 * into the fragment's arguments bundle and store the two callbacks in instance fields.
 * onCreateDialog then reads that bundle to build the AlertDialog. Each button checks its callback
 * for null before calling it, so either callback may be left out. onCreateDialog calls
 * getArguments() directly, so the fragment has to be opened through show, which is the only place
 * the bundle is set.
 */
package cn.edu.pellazo.gx.chineseculture.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：确定执行 OnPositiveClickListener，取消执行 OnNegativeClickListener（可为 null）
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * TAG is the tag this fragment is added under when show hands it to the FragmentManager.
     */
    private static final String TAG = "AlertDialogFragment";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    /**
     * These fields are set only by the five-argument show; a null value makes that button just
     * close the dialog.
     */
    private OnPositiveClickListener mPositiveListener;
    private OnNegativeClickListener mNegativeListener;

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    public static void show(FragmentManager manager, String title, OnPositiveClickListener positiveListener,
                            OnNegativeClickListener negativeListener, String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.mPositiveListener = positiveListener;
        fragment.mNegativeListener = negativeListener;
        fragment.show(manager, TAG);
    }

    public static void show(FragmentManager manager, OnPositiveClickListener positiveListener,
                            OnNegativeClickListener negativeListener, String message) {
        // Passes null as the title and forwards everything else unchanged.
        show(manager, null, positiveListener, negativeListener, message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setMessage(getArguments().getString(KEY_MESSAGE))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing callback is allowed here; the click still closes the dialog.
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegativeListener != null) {
                            mNegativeListener.onClick();
                        }
                    }
                })
                .create();
    }
}
