/*
 * Holds typed references to the views of the activity_select_test_type layout: two buttons, a
 * title and two guidelines. Callers get instances only through the static inflate and bind
 * methods, never through the constructor. The overloads without a component add DataBindingUtil's
 * default component, then forward to the overloads that pass this layout's resource id to
 * ViewDataBinding.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;

public abstract class ActivitySelectTestTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnHood;

  @NonNull
  public final AppCompatButton btnLhov;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Guideline verticalGuideMarginEnd;

  @NonNull
  public final Guideline verticalGuideMarginStart;

  /**
   * Protected, so it is called by the concrete binding with the views already looked up;
   * _localFieldCount tells ViewDataBinding how many observable fields it must track.
   */
  protected ActivitySelectTestTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnHood, AppCompatButton btnLhov, AppCompatTextView tvTitle,
      Guideline verticalGuideMarginEnd, Guideline verticalGuideMarginStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHood = btnHood;
    this.btnLhov = btnLhov;
    this.tvTitle = tvTitle;
    this.verticalGuideMarginEnd = verticalGuideMarginEnd;
    this.verticalGuideMarginStart = verticalGuideMarginStart;
  }

  @NonNull
  public static ActivitySelectTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, adds it to root only when
    // attachToRoot is true, and returns the binding for the new view tree.
    return ViewDataBinding.<ActivitySelectTestTypeBinding>inflateInternal(inflater, R.layout.activity_select_test_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectTestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the view comes back detached, and the caller must add
    // it itself, for example through setContentView.
    return ViewDataBinding.<ActivitySelectTestTypeBinding>inflateInternal(inflater, R.layout.activity_select_test_type, null, false, component);
  }

  public static ActivitySelectTestTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectTestTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for this view belongs to this layout.
    return (ActivitySelectTestTypeBinding)bind(component, view, R.layout.activity_select_test_type);
  }
}
