/*
 * Wires the two image views of an ImageAdapter view holder from its inflated item layout, and
 * returns an unbinder that later clears them. bind must run before the holder's ivImage and ivDel
 * fields are read.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

public class ImageAdapter$ViewHolder$$ViewBinder<T extends ImageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so both fields are
    // set whenever bind returns.
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImage'");
    view = (View) finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = (ImageView) finder.castView(view, R.id.iv_del, "field 'ivDel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivImage = null;
      target.ivDel = null;
    }
  }
}
