/*
 * Binds ApagarServicio's two image views and routes clicks on the background view to its Cerrar
 * method. unbind clears both fields and the listener, and calling it a second time throws.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApagarServicio_ViewBinding implements Unbinder {
  private ApagarServicio target;

  private View viewFondo;

  @UiThread
  public ApagarServicio_ViewBinding(ApagarServicio target) {
    // The search starts at the window's decor view, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApagarServicio_ViewBinding(final ApagarServicio target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fondo, "field 'fondo' and method 'Cerrar'");
    target.fondo = Utils.castView(view, R.id.fondo, "field 'fondo'", ImageView.class);
    viewFondo = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a quick
    // double tap calls Cerrar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Cerrar(clicked);
      }
    });
    target.texto = Utils.findRequiredViewAsType(source, R.id.iv_texto_colores, "field 'texto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApagarServicio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fondo = null;
    target.texto = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewFondo.setOnClickListener(null);
    viewFondo = null;
  }
}
