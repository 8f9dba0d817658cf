/*
 * Shows one bulletin fetched from the server: start puts the bulletin id in the intent, onCreate
 * reads it back and enqueues a BulletinService request, and the callback either fills the title,
 * time and content views or shows a failure toast and logs the cause. Nothing is cached, so each
 * opening makes a new request.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.entity.Bulletin;
import cn.edu.pellazo.gx.chineseculture.network.ServiceGenerator;
import cn.edu.pellazo.gx.chineseculture.network.api.BulletinService;
import cn.edu.pellazo.gx.chineseculture.utils.LogUtils;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告详情
 */
public class HomeWebActivity extends BaseMusicIconActivity {
    private static final String TAG = "HomeWebActivity";
    /**
     * Extra key shared by start, which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_BULLETIN_ID = "bulletin_id";

    @BindView(R.id.title_view)
    BaseTitleView mTitleView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;

    public static void start(Context context, String bulletinId) {
        Intent intent = new Intent(context, HomeWebActivity.class);
        intent.putExtra(EXTRA_BULLETIN_ID, bulletinId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(R.string.label_notice);
        // The id comes from the launching intent; if the activity was started without the extra,
        // getStringExtra returns null and that null is passed to getBulletin.
        ServiceGenerator.createService(BulletinService.class, this)
                .getBulletin(getIntent().getStringExtra(EXTRA_BULLETIN_ID))
                .enqueue(new Callback<Bulletin>() {
                    @Override
                    public void onResponse(Call<Bulletin> call, Response<Bulletin> response) {
                        // isSuccessful means an HTTP 2xx status; only then is the body read into
                        // the three views.
                        if (response.isSuccessful()) {
                            Bulletin bulletin = response.body();
                            mTitleTv.setText(bulletin.getTitle());
                            mTimeTv.setText(bulletin.getCreateTime());
                            mContentTv.setText(bulletin.getContent());
                        } else {
                            // A non-2xx reply shows the same toast as a network failure but logs
                            // the status code, so the two can be told apart in the log.
                            ToastUtil.getInstance().showToast("加载公告失败");
                            LogUtils.e(TAG, "responseCode = " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Bulletin> call, Throwable t) {
                        ToastUtil.getInstance().showToast("加载公告失败");
                        LogUtils.e(TAG, "onFailure " + t.toString());
                    }
                });
    }
}
