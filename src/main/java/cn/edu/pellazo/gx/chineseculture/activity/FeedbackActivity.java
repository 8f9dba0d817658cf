/*
 * Collects feedback text, an optional contact and up to three gallery images, and submits them as
 * one multipart request. Tapping add in ImageAdapter posts a delayed handler message that opens
 * the gallery picker, and onActivityResult turns the chosen Uri into a file path appended to
 * dataList, which the adapter shares. A text watcher keeps the character counter current and
 * enables the submit button only while the detail text is non-blank. The commit listener throttles
 * taps, builds the file parts and text fields, enqueues the request and finishes the screen only
 * on a true response body.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.adapter.ImageAdapter;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.network.ServiceGenerator;
import cn.edu.pellazo.gx.chineseculture.network.api.PersonalService;
import cn.edu.pellazo.gx.chineseculture.utils.BitmapUtils;
import cn.edu.pellazo.gx.chineseculture.utils.FileUtil;
import cn.edu.pellazo.gx.chineseculture.utils.NetUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈，可上传图片
 *
 */
public class FeedbackActivity extends BaseMusicIconActivity {

    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * Message code for the handler that opens the picker after a short delay.
     */
    private static final int MSG_OPEN_PICTURE = 101;


    /**
     * 详细内容
     */
    @BindView(R.id.edt_detail)
    EditText etDetail;
    /**
     * 图片
     */
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    /**
     * 标题view
     */
    @BindView(R.id.title_view)
    BaseTitleView mTitleTv;
    /**
     * 详细内容计数
     */
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * 联系方式
     */
    @BindView(R.id.edt_contact)
    EditText etContact;

    /**
     * Image file paths, shared by reference with ImageAdapter, so changes appear after
     * notifyDataSetChanged. onAdd and onActivityResult both cap it at three entries.
     */
    private List<String> dataList = new ArrayList<>();
    private ImageAdapter adapter;


    /**
     * @param activity 上下文
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initTitle();
        initData();
    }

    private void initTitle() {
        mTitleTv.setTitle(R.string.label_feedback);
        mTitleTv.setBgRightText(R.string.course_comment_commit);
        mTitleTv.setBgRightTextClick(commitClickListener);
        // Submit starts disabled and is enabled only by the detail text watcher.
        mTitleTv.setBgRightTextEnable(false);
    }

    private void initData() {
        // The picked images show as a single horizontal strip.
        rvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageAdapter(this, dataList, new ImageAdapter.OnClickListener() {
            @Override
            public void onAdd() {
                // When three images are already picked, the add tap does nothing.
                if (dataList.size() < 3) {
                    try {
                        etContact.clearFocus();
                        etDetail.clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A pending open message is dropped before a new one is posted. Two taps
                    // within 100 ms therefore open the picker once.
                    if (handler.hasMessages(MSG_OPEN_PICTURE)) {
                        handler.removeMessages(MSG_OPEN_PICTURE);
                    }
                    handler.sendEmptyMessageDelayed(MSG_OPEN_PICTURE, 100);
                }
            }

            @Override
            public void onDelete(int position) {
                // The tap is ignored while the list is laying out, because notifyDataSetChanged
                // then throws IllegalStateException. The item is not removed later.
                if (rvPicture.isComputingLayout()) {
                    return;
                }
                try {
                    // An out-of-range position throws IndexOutOfBoundsException here. It is
                    // caught, and the list stays unchanged.
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvPicture.setAdapter(adapter);

        // Initial counter, before any text is entered.
        tvCount.setText("0/500");
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The check uses trimmed text, so a detail of only spaces keeps submit
                    // disabled.
                    mTitleTv.setBgRightTextEnable(!TextUtils.isEmpty(etDetail.getText().toString().trim()));
                    // The length counts untrimmed characters. The toast repeats on every edit
                    // while the length is at least 500, for example showing "500/500".
                    if (etDetail.getText().toString().length() >= 500) {
                        ToastUtil.getInstance().showToast("字数上限500字");
                    }
                    tvCount.setText(etDetail.getText().toString().length() + "/500");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Created without a Looper argument, the handler uses the looper of the thread that constructs
     * the activity. Picker launches therefore run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OPEN_PICTURE: {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The result comes back to onActivityResult tagged with REQUEST_PICK_IMAGE.
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a pick that returns no data or Uri, adds nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE && data != null) {
                final Uri uri = data.getData();
                if (uri != null) {
                    // A Uri that cannot be resolved to a non-empty path is skipped silently. The
                    // size check keeps the three-path cap even though onAdd already checked it.
                    String path = BitmapUtils.getRealPathFromUri(this, uri);
                    if (!TextUtils.isEmpty(path) && dataList.size() < 3) {
                        dataList.add(path);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Time of the last accepted submit tap. It starts at 0, so the first tap always passes.
     */
    private long lastRequestTime = 0;

    /**
     * 提交点击事件
     */
    private final View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps less than 1000 ms apart are dropped. For example, a tap at 5000 ms is accepted,
            // a tap at 5600 ms returns, and a tap at 6100 ms is accepted.
            if (System.currentTimeMillis() - lastRequestTime < 1000) {
                return;
            }
            lastRequestTime = System.currentTimeMillis();

            // This checks the untrimmed text. Blank text cannot reach here in practice because the
            // button is only enabled for non-blank text.
            if (TextUtils.isEmpty(etDetail.getText().toString())) {
                ToastUtil.getInstance().showToast("意见反馈内容不能为空。");
            } else {
                PackageInfo packageInfo = null;
                try {
                    // The package info is needed only for versionName. If the lookup fails,
                    // packageInfo stays null and nothing is submitted, with no message shown.
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    // The loading indicator stays up until onResponse, onFailure or onDestroy
                    // hides it.
                    showLoading("正在提交");
                    List<MultipartBody.Part> files = new ArrayList<>();
                    if (dataList.size() > 0) {
                        for (String path : dataList) {
                            // Each path becomes one multipart part under the same field name
                            // "files". With no images, the request carries an empty list.
                            files.add(FileUtil.prepareFilePart("files", path));
                        }
                    }

                    // Device details are joined with "、" in the form MODEL、RELEASE、versionName.
                    String extra = Build.MODEL + "、" + Build.VERSION.RELEASE + "、" +
                            packageInfo.versionName;

                    Map<String, RequestBody> params = new HashMap<>();
                    FileUtil.putRequestBodyMap(params, "content",
                            TextUtils.isEmpty(etDetail.getText().toString()) ? "" : etDetail.getText().toString());
                    FileUtil.putRequestBodyMap(params, "phone",
                            TextUtils.isEmpty(etContact.getText().toString()) ? "" : etContact.getText().toString());
                    FileUtil.putRequestBodyMap(params, "extras", extra);
                    // The network type from NetUtils is sent as its decimal string.
                    FileUtil.putRequestBodyMap(params, "internet",
                            String.valueOf(NetUtils.internetType(FeedbackActivity.this)));

                    // The request runs asynchronously. Text and images stay in place until
                    // success, so a failed submit can be retried as is.
                    ServiceGenerator.createService(PersonalService.class, FeedbackActivity.this).feedbackCreate(params, files).enqueue(new retrofit2.Callback<Boolean>() {
                        @Override
                        public void onResponse(retrofit2.Call<Boolean> call, retrofit2.Response<Boolean> response) {
                            hideLoading();
                            // Only a successful HTTP status with a body of true counts as success.
                            // A null or false body falls through to the failure toast.
                            if (response.isSuccessful() && response.body() != null && response.body()) {
                                ToastUtil.getInstance().showToast("反馈成功，感谢您的宝贵建议。");
                                finish();
                            } else {
                                ToastUtil.getInstance().showToast("意见反馈提交失败，请重试。");
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<Boolean> call, Throwable throwable) {
                            hideLoading();
                            ToastUtil.getInstance().showToast("意见反馈提交失败，请重试。");
                        }
                    });
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator left over from a submit that had not finished when the
        // screen was destroyed.
        hideLoading();
    }

}
