/*
 * Connects PantallaActivacion to its layout: the constructor finds iv_save_activacion_yesno,
 * stores it in boton_ac_yesno and sends its clicks to change, then sends clicks on iv_save_act to
 * save. Both views are kept in fields so that unbind can detach their listeners and drop the
 * target.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PantallaActivacion_ViewBinding implements Unbinder {
  private PantallaActivacion target;

  private View viewBotonAcYesno;

  private View viewSave;

  @UiThread
  public PantallaActivacion_ViewBinding(PantallaActivacion target) {
    // The search starts at the window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PantallaActivacion_ViewBinding(final PantallaActivacion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_save_activacion_yesno, "field 'boton_ac_yesno' and method 'change'");
    target.boton_ac_yesno = Utils.castView(view, R.id.iv_save_activacion_yesno, "field 'boton_ac_yesno'", ImageView.class);
    viewBotonAcYesno = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_act, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PantallaActivacion target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boton_ac_yesno = null;

    viewBotonAcYesno.setOnClickListener(null);
    viewBotonAcYesno = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
