/*
 * Binds the feedback screen's title bar, detail field, picture list, character counter and contact
 * field onto the activity, on top of whatever the parent binder already binds. bind lets the
 * parent bind first and reuses the unbinder it returns. InnerUnbinder clears the parent's fields
 * first and then these five.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;

public class FeedbackActivity$$ViewBinder<T extends cn.edu.pellazo.gx.chineseculture.activity.FeedbackActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only if the parent's bind returns the object built by createUnbinder, which
    // is overridden below to build this subclass's InnerUnbinder.
    InnerUnbinder<T> viewBinding = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // and castView fails when the view has the wrong type, so a layout mismatch shows up at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.edt_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.edt_detail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'");
    target.rvPicture = finder.castView(view, R.id.rv_picture, "field 'rvPicture'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.edt_contact, "field 'etContact'");
    return viewBinding;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.edu.pellazo.gx.chineseculture.activity.FeedbackActivity> extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent's fields are cleared first, then the five fields bound above, so none of these
      // views stay referenced after unbinding.
      super.unbind(target);

      target.mTitleTv = null;
      target.etDetail = null;
      target.rvPicture = null;
      target.tvCount = null;
      target.etContact = null;
    }
  }
}
