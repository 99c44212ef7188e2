/*
 * Holds direct references to the views of the activity_collaudi layout: a RecyclerView, four
 * TextViews and a Guideline. Instances come from the static inflate and bind methods, which pass
 * the layout id to ViewDataBinding and use DataBindingUtil's default component when none is given.
 * No bindable variables are declared, so callers fill the views themselves.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratedex.elicafactoryapp.R;

public abstract class ActivityCollaudiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView lvCollaudi;

  @NonNull
  public final TextView tvNotSended;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final Guideline verticalGuideline2;

  /**
   * Protected, so only subclasses construct it; each view argument is stored unchanged in the
   * final field of the same name.
   */
  protected ActivityCollaudiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView lvCollaudi, TextView tvNotSended, TextView tvOk, TextView tvPending,
      TextView tvReset, Guideline verticalGuideline2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvCollaudi = lvCollaudi;
    this.tvNotSended = tvNotSended;
    this.tvOk = tvOk;
    this.tvPending = tvPending;
    this.tvReset = tvReset;
    this.verticalGuideline2 = verticalGuideline2;
  }

  @NonNull
  public static ActivityCollaudiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityCollaudiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollaudiBinding>inflateInternal(inflater, R.layout.activity_collaudi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollaudiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and gets no parent layout parameters
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityCollaudiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCollaudiBinding>inflateInternal(inflater, R.layout.activity_collaudi, null, false, component);
  }

  public static ActivityCollaudiBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_collaudi; the overload it calls casts the result
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCollaudiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCollaudiBinding)bind(component, view, R.layout.activity_collaudi);
  }
}
