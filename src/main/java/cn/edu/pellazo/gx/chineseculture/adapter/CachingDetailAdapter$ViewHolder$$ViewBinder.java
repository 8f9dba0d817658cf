/*
 * Binds iv_choice, tv_title, np_progress and tv_state of a caching row to the holder's four
 * fields, which CachingDetailAdapter.getView then writes on every call. castView checks each view
 * against the declared type of its field. The unbinder nulls all four fields once; a second call
 * throws IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the four views of a CachingDetailAdapter row; every id is required.
 */
public class CachingDetailAdapter$ViewHolder$$ViewBinder<T extends CachingDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'mChoiceIv'");
    target.mChoiceIv = finder.castView(view, R.id.iv_choice, "field 'mChoiceIv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // np_progress must match the holder's NumberProgressBar field, or castView fails with the
    // field name in its message.
    view = finder.findRequiredView(source, R.id.np_progress, "field 'mProgressNp'");
    target.mProgressNp = finder.castView(view, R.id.np_progress, "field 'mProgressNp'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mStateTv'");
    target.mStateTv = finder.castView(view, R.id.tv_state, "field 'mStateTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CachingDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The holder's fields are nulled before the stored target is cleared, so the guard sees null
      // only after a completed unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mChoiceIv = null;
      target.mTitleTv = null;
      target.mProgressNp = null;
      target.mStateTv = null;
    }
  }
}
