/*
 * Abstract binding for the login screen that holds the nine views with ids as final public fields,
 * keeps two bindable strings and offers static factories. The inflate overloads inflate
 * R.layout.activity_login through ViewDataBinding.inflateInternal. The bind overloads wrap a view
 * already inflated from that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views to the constructor and
 * implements the two setters.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.activity_login. The username and password variables are declared by the
 * layout but read by no view.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and final, so each field names the same view for the life of the
   * binding; the guidelines only position other views.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline horizontalGuide;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputLayout inputUsername;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final Guideline verticalGuide;

  @NonNull
  public final Guideline verticalGuideMarginEnd;

  @NonNull
  public final Guideline verticalGuideMarginStart;

  /**
   * Protected so the subclass's setter can store into it; getPassword reads it back as it stands.
   */
  @Bindable
  protected String mPassword;

  @Bindable
  protected String mUsername;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, Guideline horizontalGuide, TextInputLayout inputPassword,
      TextInputLayout inputUsername, ProgressBar loadingProgress, AppCompatButton loginButton,
      Guideline verticalGuide, Guideline verticalGuideMarginEnd,
      Guideline verticalGuideMarginStart) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.horizontalGuide = horizontalGuide;
    this.inputPassword = inputPassword;
    this.inputUsername = inputUsername;
    this.loadingProgress = loadingProgress;
    this.loginButton = loginButton;
    this.verticalGuide = verticalGuide;
    this.verticalGuideMarginEnd = verticalGuideMarginEnd;
    this.verticalGuideMarginStart = verticalGuideMarginStart;
  }

  public abstract void setPassword(@Nullable String password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  public abstract void setUsername(@Nullable String username);

  @Nullable
  public String getUsername() {
    return mUsername;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root. With false, root only supplies layout
    // parameters, and a null root supplies none.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the returned root view is in no hierarchy until the
    // caller adds it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_login; the cast relies on asking for that
    // layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
