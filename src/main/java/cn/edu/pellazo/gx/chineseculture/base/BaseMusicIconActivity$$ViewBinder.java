package cn.edu.pellazo.gx.chineseculture.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder of BaseMusicIconActivity, which has no bound views of its own. Every screen's binder
 * extends it: bind hands back the unbinder from createUnbinder, which subclasses override to
 * return their own InnerUnbinder.
 */
public class BaseMusicIconActivity$$ViewBinder<T extends BaseMusicIconActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(target);
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseMusicIconActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is allowed once, as in the other binders.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses clear their fields here after calling super; this level holds no views.
     */
    protected void unbind(T target) {
    }
  }
}
