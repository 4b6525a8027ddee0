/*
 * Connects Tipoflash to its layout. The constructor finds each view by ID and stores fixed, inter,
 * verinter, verfija and the four arrow images in the activity's fields. It sends clicks on fixed,
 * inter, verinter, verfija, rojo, verde, azul, offcolor and next to the activity method of the
 * same name. Each clickable view is also kept here so that unbind can detach its listener after
 * the activity's fields are cleared, and unbind refuses a second call.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Tipoflash_ViewBinding implements Unbinder {
  private Tipoflash target;

  private View viewFixed;

  private View viewInter;

  private View viewVerinter;

  private View viewVerfija;

  private View viewRojo;

  private View viewVerde;

  private View viewAzul;

  private View viewOffcolor;

  private View viewNext;

  @UiThread
  public Tipoflash_ViewBinding(Tipoflash target) {
    // The decor view is the search root, so setContentView must run before binding, as it does in
    // Tipoflash.onCreate ahead of ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tipoflash_ViewBinding(final Tipoflash target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout, and its message names the
    // field and method, so a missing view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.fixed, "field 'fixed' and method 'fixed'");
    target.fixed = Utils.castView(view, R.id.fixed, "field 'fixed'", ImageView.class);
    viewFixed = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap calls fixed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inter, "field 'inter' and method 'inter'");
    target.inter = Utils.castView(view, R.id.inter, "field 'inter'", ImageView.class);
    viewInter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verinter, "field 'verinter' and method 'verinter'");
    target.verinter = Utils.castView(view, R.id.verinter, "field 'verinter'", ImageView.class);
    viewVerinter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verinter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verfija, "field 'verfija' and method 'verfija'");
    target.verfija = Utils.castView(view, R.id.verfija, "field 'verfija'", ImageView.class);
    viewVerfija = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verfija(v);
      }
    });
    // The arrow images are only shown or hidden by colorEstablecido, so they are cast and stored
    // without a click listener.
    target.rojoflecha = Utils.findRequiredViewAsType(source, R.id.rojoflecha, "field 'rojoflecha'", ImageView.class);
    target.verdeflecha = Utils.findRequiredViewAsType(source, R.id.verdeflecha, "field 'verdeflecha'", ImageView.class);
    target.azulflecha = Utils.findRequiredViewAsType(source, R.id.azulflecha, "field 'azulflecha'", ImageView.class);
    target.offcolorflecha = Utils.findRequiredViewAsType(source, R.id.offcolorflecha, "field 'offcolorflecha'", ImageView.class);
    // rojo, verde, azul, offcolor and next have no field in the activity; each view is kept only
    // in this class so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rojo, "method 'rojo'");
    viewRojo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rojo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verde, "method 'verde'");
    viewVerde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verde(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.azul, "method 'azul'");
    viewAzul = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.azul(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offcolor, "method 'offcolor'");
    viewOffcolor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offcolor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Tipoflash target = this.target;
    // Nulling target before anything else makes a repeated unbind throw instead of working on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; the camera, thread and preference
    // fields of Tipoflash are left as they are.
    target.fixed = null;
    target.inter = null;
    target.verinter = null;
    target.verfija = null;
    target.rojoflecha = null;
    target.verdeflecha = null;
    target.azulflecha = null;
    target.offcolorflecha = null;

    // Removing each listener drops its reference to the activity, so these views no longer call
    // into it.
    viewFixed.setOnClickListener(null);
    viewFixed = null;
    viewInter.setOnClickListener(null);
    viewInter = null;
    viewVerinter.setOnClickListener(null);
    viewVerinter = null;
    viewVerfija.setOnClickListener(null);
    viewVerfija = null;
    viewRojo.setOnClickListener(null);
    viewRojo = null;
    viewVerde.setOnClickListener(null);
    viewVerde = null;
    viewAzul.setOnClickListener(null);
    viewAzul = null;
    viewOffcolor.setOnClickListener(null);
    viewOffcolor = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
