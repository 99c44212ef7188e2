/*
 * Declares view references and two bindable variables, version and authData, for the
 * activity_config layout. Subclasses implement the setters; the getters only return the protected
 * fields those setters store. Static inflate and bind overloads create the binding either by
 * inflating activity_config or by wrapping an existing view, defaulting to DataBindingUtil's
 * default component.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.models.AuthenticationData;

public abstract class ActivityConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgLogoElica;

  @NonNull
  public final ImageView imgLogoEsda;

  @NonNull
  public final Button totCompStepMin;

  @NonNull
  public final Button totCompStepPlus;

  @NonNull
  public final TextView totComponent;

  @NonNull
  public final TextView tvTotComp;

  @NonNull
  public final TextView tvVersionValue;

  @NonNull
  public final Guideline verticalGuide;

  @NonNull
  public final Guideline verticalGuideMarginEnd;

  @NonNull
  public final Guideline verticalGuideMarginStart;

  /**
   * Value of the version variable, returned by getVersion and written into tvVersionValue when
   * ActivityConfigBindingImpl executes its bindings.
   */
  @Bindable
  protected String mVersion;

  /**
   * Value of the authData variable, stored by setAuthData and returned by getAuthData.
   */
  @Bindable
  protected AuthenticationData mAuthData;

  /**
   * The view arguments must arrive in exactly this parameter order, since
   * ActivityConfigBindingImpl passes them positionally from its bindings array.
   */
  protected ActivityConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ConstraintLayout container, ImageView imgLogoElica, ImageView imgLogoEsda,
      Button totCompStepMin, Button totCompStepPlus, TextView totComponent, TextView tvTotComp,
      TextView tvVersionValue, Guideline verticalGuide, Guideline verticalGuideMarginEnd,
      Guideline verticalGuideMarginStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.container = container;
    this.imgLogoElica = imgLogoElica;
    this.imgLogoEsda = imgLogoEsda;
    this.totCompStepMin = totCompStepMin;
    this.totCompStepPlus = totCompStepPlus;
    this.totComponent = totComponent;
    this.tvTotComp = tvTotComp;
    this.tvVersionValue = tvVersionValue;
    this.verticalGuide = verticalGuide;
    this.verticalGuideMarginEnd = verticalGuideMarginEnd;
    this.verticalGuideMarginStart = verticalGuideMarginStart;
  }

  /**
   * ActivityConfigBindingImpl stores the value, marks it dirty and requests a rebind that updates
   * tvVersionValue.
   */
  public abstract void setVersion(@Nullable String Version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  /**
   * ActivityConfigBindingImpl only stores the value here; it sets no dirty flag and requests no
   * rebind.
   */
  public abstract void setAuthData(@Nullable AuthenticationData AuthData);

  @Nullable
  public AuthenticationData getAuthData() {
    return mAuthData;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, null, false, component);
  }

  public static ActivityConfigBinding bind(@NonNull View view) {
    // The view must come from activity_config, since the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConfigBinding)bind(component, view, R.layout.activity_config);
  }
}
