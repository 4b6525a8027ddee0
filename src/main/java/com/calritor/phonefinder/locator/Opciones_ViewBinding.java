/*
 * Connects Opciones to its layout. For each id it finds the view under source, casts it to the
 * field's type, assigns it to the target's field, and, where a handler exists, installs a click
 * listener that forwards to the matching Opciones method. It keeps its own reference to each view
 * that has a listener, so unbind can detach the listeners later. Construction must happen after
 * the layout is set, because a missing view fails the whole binding. After unbind, every bound
 * field on the target is null, and a second unbind throws.
 */
package com.calritor.phonefinder.locator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Opciones_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the mark that the bindings were
   * already cleared.
   */
  private Opciones target;

  /**
   * These views are kept only so that unbind can remove their listeners without looking them up
   * again.
   */
  private View vibracionButton;
  private View sonidoButton;
  private View escucharSonido1Button;
  private View escucharSonido2Button;
  private View escucharSonido3Button;
  private View escucharSonido4Button;
  private View escucharSonido5Button;
  private View sonido1CheckButton;
  private View sonido2CheckButton;
  private View sonido3CheckButton;
  private View sonido4CheckButton;
  private View sonido5CheckButton;
  private View elegirSonidoButton;
  private View guardarButton;
  private View oksonidoButton;
  private View audioselectButton;

  @UiThread
  public Opciones_ViewBinding(Opciones target) {
    // Uses the activity window's decor view as the root, so setContentView must already have run,
    // or the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Opciones_ViewBinding(final Opciones target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView throws if the view is not an ImageView, so renaming or retyping a layout view
    // breaks binding at once, not at the first click.
    view = Utils.findRequiredView(source, R.id.iv_vibration_yesno, "field 'bt_vibra_yesno' and method 'vibracion'");
    target.bt_vibra_yesno = Utils.castView(view, R.id.iv_vibration_yesno, "field 'bt_vibra_yesno'", ImageView.class);
    vibracionButton = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished with the current one, so a fast double tap toggles the preference only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vibracion(p0);
      }
    });
    // Same find, cast and listener pattern, forwarding to the sound toggle.
    view = Utils.findRequiredView(source, R.id.iv_sound_yesno, "field 'bt_sonido_yesno' and method 'sonido'");
    target.bt_sonido_yesno = Utils.castView(view, R.id.iv_sound_yesno, "field 'bt_sonido_yesno'", ImageView.class);
    sonidoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sonido(p0);
      }
    });
    // The frame is only a field and gets no listener, so no view reference is kept for it.
    target.frameSonidos = Utils.findRequiredViewAsType(source, R.id.frame_sonidos, "field 'frameSonidos'", FrameLayout.class);
    // The five preview views are bound both as fields, for icon changes, and as click targets.
    view = Utils.findRequiredView(source, R.id.iv_sonido1Peq, "field 'sonido1P' and method 'escucharSonido1'");
    target.sonido1P = Utils.castView(view, R.id.iv_sonido1Peq, "field 'sonido1P'", ImageView.class);
    escucharSonido1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escucharSonido1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido2Peq, "field 'sonido2P' and method 'escucharSonido2'");
    target.sonido2P = Utils.castView(view, R.id.iv_sonido2Peq, "field 'sonido2P'", ImageView.class);
    escucharSonido2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escucharSonido2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido3Peq, "field 'sonido3P' and method 'escucharSonido3'");
    target.sonido3P = Utils.castView(view, R.id.iv_sonido3Peq, "field 'sonido3P'", ImageView.class);
    escucharSonido3Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escucharSonido3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido4Peq, "field 'sonido4P' and method 'escucharSonido4'");
    target.sonido4P = Utils.castView(view, R.id.iv_sonido4Peq, "field 'sonido4P'", ImageView.class);
    escucharSonido4Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escucharSonido4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido5Peq, "field 'sonido5P' and method 'escucharSonido5'");
    target.sonido5P = Utils.castView(view, R.id.iv_sonido5Peq, "field 'sonido5P'", ImageView.class);
    escucharSonido5Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escucharSonido5(p0);
      }
    });
    // The five check images are likewise both fields and click targets, each forwarding to a
    // handler that selects its fixed tone number.
    view = Utils.findRequiredView(source, R.id.iv_sonido1check, "field 'sonido1check' and method 'iv_sonido1check'");
    target.sonido1check = Utils.castView(view, R.id.iv_sonido1check, "field 'sonido1check'", ImageView.class);
    sonido1CheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sonido1check(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido2check, "field 'sonido2check' and method 'iv_sonido2check'");
    target.sonido2check = Utils.castView(view, R.id.iv_sonido2check, "field 'sonido2check'", ImageView.class);
    sonido2CheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sonido2check(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido3check, "field 'sonido3check' and method 'iv_sonido3check'");
    target.sonido3check = Utils.castView(view, R.id.iv_sonido3check, "field 'sonido3check'", ImageView.class);
    sonido3CheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sonido3check(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido4check, "field 'sonido4check' and method 'iv_sonido4check'");
    target.sonido4check = Utils.castView(view, R.id.iv_sonido4check, "field 'sonido4check'", ImageView.class);
    sonido4CheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sonido4check(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sonido5check, "field 'sonido5check' and method 'iv_sonido5check'");
    target.sonido5check = Utils.castView(view, R.id.iv_sonido5check, "field 'sonido5check'", ImageView.class);
    sonido5CheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sonido5check(p0);
      }
    });
    // This view has no field, only a click target. It calls the public View overload of
    // elegirSonido, which opens the picker; the private int overload is reached only from inside
    // Opciones.
    view = Utils.findRequiredView(source, R.id.iv_sonidos, "method 'elegirSonido'");
    elegirSonidoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.elegirSonido(p0);
      }
    });
    // Bound only for clicks, as are the next two views.
    view = Utils.findRequiredView(source, R.id.iv_save_opciones, "method 'guardar'");
    guardarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok_sonido, "method 'oksonido'");
    oksonidoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oksonido(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioselect, "method 'audioselect'");
    audioselectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioselect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any other work, so a repeated unbind fails at the null check
    // instead of touching released views.
    Opciones target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any Opciones handler that reaches a bound field would see null, so
    // no handler may run after unbind.
    target.bt_vibra_yesno = null;
    target.bt_sonido_yesno = null;
    target.frameSonidos = null;
    target.sonido1P = null;
    target.sonido2P = null;
    target.sonido3P = null;
    target.sonido4P = null;
    target.sonido5P = null;
    target.sonido1check = null;
    target.sonido2check = null;
    target.sonido3check = null;
    target.sonido4check = null;
    target.sonido5check = null;

    // Each listener is removed before the reference is dropped, so these views can no longer call
    // back into the released target.
    vibracionButton.setOnClickListener(null);
    vibracionButton = null;
    sonidoButton.setOnClickListener(null);
    sonidoButton = null;
    escucharSonido1Button.setOnClickListener(null);
    escucharSonido1Button = null;
    escucharSonido2Button.setOnClickListener(null);
    escucharSonido2Button = null;
    escucharSonido3Button.setOnClickListener(null);
    escucharSonido3Button = null;
    escucharSonido4Button.setOnClickListener(null);
    escucharSonido4Button = null;
    escucharSonido5Button.setOnClickListener(null);
    escucharSonido5Button = null;
    sonido1CheckButton.setOnClickListener(null);
    sonido1CheckButton = null;
    sonido2CheckButton.setOnClickListener(null);
    sonido2CheckButton = null;
    sonido3CheckButton.setOnClickListener(null);
    sonido3CheckButton = null;
    sonido4CheckButton.setOnClickListener(null);
    sonido4CheckButton = null;
    sonido5CheckButton.setOnClickListener(null);
    sonido5CheckButton = null;
    elegirSonidoButton.setOnClickListener(null);
    elegirSonidoButton = null;
    guardarButton.setOnClickListener(null);
    guardarButton = null;
    oksonidoButton.setOnClickListener(null);
    oksonidoButton = null;
    audioselectButton.setOnClickListener(null);
    audioselectButton = null;
  }
}
