/*
 * Connects MainActivity's start view to doStart through a debouncing listener and removes that
 * listener on unbind. A second unbind throws IllegalStateException.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewStart;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with the start id, this throws with a message naming doStart.
    view = Utils.findRequiredView(source, R.id.start, "method 'doStart'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doStart(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listener, so a repeated call fails at the check above.
    target = null;

    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
