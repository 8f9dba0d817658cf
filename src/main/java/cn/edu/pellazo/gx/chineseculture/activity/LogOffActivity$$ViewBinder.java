/*
 * Binds the title view and frame container of a LogOffActivity and wires the log-off button to
 * target.onLogOff through a debouncing click listener, on top of the base binder's fields. The
 * button view is not stored on the activity. Instead InnerUnbinder keeps it so that unbind can
 * remove its listener.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;

public class LogOffActivity$$ViewBinder<T extends LogOffActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on createUnbinder below returning this class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'container'");
    target.container = finder.castView(view, R.id.fl_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_logoff, "method 'onLogOff'");
    unbinder.logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogOff();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LogOffActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Set during bind and used only to detach the click listener, so unbind must not run before
     * bind.
     */
    View logOffView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mTitleTv = null;
      target.container = null;

      // The listener captures target, so removing it drops that reference along with the cleared
      // fields.
      logOffView.setOnClickListener(null);
    }
  }
}
