/*
 * Binds SettingActivity's views and click handlers on top of the music icon activity's binder,
 * whose bind runs first through super.bind. bind looks up each required view in source through the
 * Finder. It stores five of them in the target's fields and gives ten clickable views a debounced
 * listener that calls back into the target. Those ten views are kept on the InnerUnbinder that
 * createUnbinder supplies, so that unbind can clear the target's fields and remove every listener
 * after the parent's unbind has run.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;

import com.suke.widget.SwitchButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects super.bind to return the unbinder built by createUnbinder below. Holding it
    // as InnerUnbinder is what lets the clickable views be stored for later removal.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.swb_download, "field 'mDownloadSwb'");
    target.mDownloadSwb = finder.castView(view, R.id.swb_download, "field 'mDownloadSwb'");
    view = finder.findRequiredView(source, R.id.tv_clarity, "field 'mClarityTv'");
    target.mClarityTv = finder.castView(view, R.id.tv_clarity, "field 'mClarityTv'");
    view = finder.findRequiredView(source, R.id.swb_play, "field 'mPlaySwb'");
    target.mPlaySwb = finder.castView(view, R.id.swb_play, "field 'mPlaySwb'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mVersionTv'");
    target.mVersionTv = finder.castView(view, R.id.tv_version, "field 'mVersionTv'");
    // Click-only views have no field on the target, so each is kept on the unbinder; without that,
    // unbind could not reach the view to remove its listener.
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'onClick'");
    unbinder.checkUpdateView = view;
    // The debouncing listener ignores a tap that comes before the previous debounced click has
    // been handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All nine clickable ids go through the same onClick, which switches on the view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    unbinder.loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_me, "method 'onClick'");
    unbinder.aboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logoff, "method 'onClick'");
    unbinder.logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_web1, "method 'onClick'");
    unbinder.web1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_web2, "method 'onClick'");
    unbinder.web2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_web3, "method 'onClick'");
    unbinder.web3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_web4, "method 'onClick'");
    unbinder.web4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The definition row is the one click routed elsewhere: it calls onSetDefinitionClick with no
    // argument, so the view is not passed on.
    view = finder.findRequiredView(source, R.id.rl_definition, "method 'onSetDefinitionClick'");
    unbinder.definitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSetDefinitionClick();
      }
    });
    // This is the same object super.bind returned, now also holding the ten click views.
    return unbinder;
  }

  /**
   * Returns the subclass that has slots for this screen's click views; the cast in bind depends on
   * it.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the views whose listeners must be removed on unbind; each field stays null until bind
   * fills it, so unbind must only run after bind.
   */
  protected static class InnerUnbinder<T extends SettingActivity> extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    View checkUpdateView;

    View loginOutView;

    View aboutMeView;

    View logoffView;

    View feedbackView;

    View web1View;

    View web2View;

    View web3View;

    View web4View;

    View definitionView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's bindings are released first, then this screen's.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);

      // Nulling the fields keeps the target from holding views after unbind.
      target.titleView = null;
      target.mDownloadSwb = null;
      target.mClarityTv = null;
      target.mPlaySwb = null;
      target.mVersionTv = null;

      // Each listener captures target, so clearing them drops the views' references back to the
      // activity.
      checkUpdateView.setOnClickListener(null);
      loginOutView.setOnClickListener(null);
      aboutMeView.setOnClickListener(null);
      logoffView.setOnClickListener(null);
      feedbackView.setOnClickListener(null);
      web1View.setOnClickListener(null);
      web2View.setOnClickListener(null);
      web3View.setOnClickListener(null);
      web4View.setOnClickListener(null);
      definitionView.setOnClickListener(null);
    }
  }
}
