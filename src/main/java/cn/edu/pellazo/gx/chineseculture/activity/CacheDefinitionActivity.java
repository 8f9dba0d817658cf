/*
 * Lets the user pick one of three definition levels: the saved index selects a radio button on
 * open, and choosing another button saves its index, posts it on EventBus and closes the page.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.entity.DefinitionChoiceEntity;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 缓存清晰度：0 高清，1 标清，2 流畅（默认），保存在 "definition2"
 */
public class CacheDefinitionActivity extends BaseMusicIconActivity {

    /**
     * The array position is the value saved and posted, so reordering these ids changes what every
     * stored number means.
     */
    private static final int[] DEFINITION_IDS = {R.id.rb_high, R.id.rb_standard, R.id.rb_smooth};

    @BindView(R.id.title_view)
    BaseTitleView mTitleView;
    @BindView(R.id.rg_definition)
    RadioGroup mDefinitionRg;

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, CacheDefinitionActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache_definition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(R.string.label_definition);
        // Checked before the listener is attached, so restoring the saved choice does not save,
        // post or finish; with nothing saved the default 2 selects rb_smooth, and the stored value
        // must be 0 to 2 to index the array.
        mDefinitionRg.check(DEFINITION_IDS[(int) SPUtil.get(this, "definition2", 2)]);
        mDefinitionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int definition = 0; definition < DEFINITION_IDS.length; definition++) {
                    if (DEFINITION_IDS[definition] == checkedId) {
                        SPUtil.put(CacheDefinitionActivity.this, "definition2", definition);
                        EventBus.getDefault().post(new DefinitionChoiceEntity(definition));
                        finish();
                    }
                }
            }
        });
    }
}
