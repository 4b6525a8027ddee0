/*
 * Connects MenuActivity's iv_boton_instr view to its next method through a debouncing listener,
 * and removes that listener on unbind.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View viewBotonInstr;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming next if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.iv_boton_instr, "method 'next'");
    viewBotonInstr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBotonInstr.setOnClickListener(null);
    viewBotonInstr = null;
  }
}
