/*
 * Builds each screen from a layout id that the subclass supplies. onCreate sets the content view,
 * binds annotated fields through ButterKnife and, when the layout holds a BaseTitleView under
 * title_view, installs it as the action bar with the up arrow shown and the built-in title hidden.
 * Subclasses must call super.onCreate before touching bound views. The up arrow finishes the
 * activity.
 */
package cn.edu.pellazo.gx.chineseculture.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * 带标题栏的界面基类：设置 getLayoutId() 的布局并用 ButterKnife 绑定；
 * 布局里有 title_view 时把它设为 ActionBar，返回键走 onOptionsItemSelected
 */
public abstract class BaseMusicIconActivity extends BaseActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called before the subclass's own onCreate body runs, so it must not
        // depend on state the subclass sets there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View titleView = findViewById(R.id.title_view);
        // A missing view fails this check because null is never an instance, and so does a view of
        // another type; either way the action bar setup is skipped.
        if (titleView instanceof BaseTitleView) {
            setSupportActionBar((BaseTitleView) titleView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
