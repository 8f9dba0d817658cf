/*
 * Fills the two TextView fields of an article row from the row view and returns an unbinder that
 * can clear them. The unbinder holds the target until unbind, which nulls both fields and then
 * drops the target, so a second call throws instead of acting twice.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the title and summary of ArticleAdapter.ViewHolder; every id is required.
 */
public class ArticleAdapter$ViewHolder$$ViewBinder<T extends ArticleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required: a layout without tv_title or tv_summary fails here instead of
    // leaving a null field for onBindViewHolder to use.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'mSummaryTv'");
    target.mSummaryTv = finder.castView(view, R.id.tv_summary, "field 'mSummaryTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that unbind() calls once with the stored target.
     */
    protected void unbind(T target) {
      target.mTitleTv = null;
      target.mSummaryTv = null;
    }
  }
}
