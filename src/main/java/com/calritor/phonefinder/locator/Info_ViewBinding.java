/*
 * Connects four clickable views of Info to the handler methods of the same name, and keeps each
 * view so that unbind can remove its listener. The views are looked up once in the constructor;
 * findRequiredView throws if the layout lacks any of the ids, naming the handler in its message.
 * unbind clears target first, so a second call fails.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Info_ViewBinding implements Unbinder {
  private Info target;

  private View viewTipoflash;

  private View viewSettings;

  private View viewActivar;

  private View viewInfo;

  @UiThread
  public Info_ViewBinding(Info target) {
    // Searching from the decor view covers everything in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Info_ViewBinding(final Info target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bt_tipoflash, "method 'iv_bt_tipoflash'");
    viewTipoflash = view;
    // ButterKnife's debounce is shared across its listeners, so two taps on different buttons
    // within the same frame run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_bt_tipoflash(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bt_settings, "method 'iv_bt_settings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_bt_settings(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bt_activar, "method 'iv_bt_activar'");
    viewActivar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_bt_activar(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bt_info, "method 'iv_bt_info'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_bt_info(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the views stop holding the activity through the anonymous
    // classes.
    viewTipoflash.setOnClickListener(null);
    viewTipoflash = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewActivar.setOnClickListener(null);
    viewActivar = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
