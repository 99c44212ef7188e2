/*
 * Holds typed references to the views of the popup_error layout: a title and a message text, two
 * action buttons, two guidelines and the ConstraintLayout root. The static inflate and bind
 * overloads mirror each other. Those without a component add DataBindingUtil's default component,
 * and the others pass R.layout.popup_error to ViewDataBinding, which creates the concrete binding
 * and fills these fields.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;

public abstract class PopupErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPopupRipeti;

  @NonNull
  public final Button btnPopupScartaProdotto;

  /**
   * container is the layout's root, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView tvPopupMessage;

  @NonNull
  public final TextView tvPopupTitle;

  /**
   * Arguments follow this constructor's order, not the order of the views in the layout; the
   * subclass matches each one to its slot in the binding array, so this order and that mapping
   * must change together.
   */
  protected PopupErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPopupRipeti, Button btnPopupScartaProdotto, ConstraintLayout container,
      Guideline guideline3, Guideline guideline4, TextView tvPopupMessage, TextView tvPopupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPopupRipeti = btnPopupRipeti;
    this.btnPopupScartaProdotto = btnPopupScartaProdotto;
    this.container = container;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.tvPopupMessage = tvPopupMessage;
    this.tvPopupTitle = tvPopupTitle;
  }

  @NonNull
  public static PopupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupErrorBinding>inflateInternal(inflater, R.layout.popup_error, root, attachToRoot, component);
  }

  @NonNull
  public static PopupErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the popup view goes,
    // such as the content of a dialog.
    return ViewDataBinding.<PopupErrorBinding>inflateInternal(inflater, R.layout.popup_error, null, false, component);
  }

  public static PopupErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupErrorBinding)bind(component, view, R.layout.popup_error);
  }
}
