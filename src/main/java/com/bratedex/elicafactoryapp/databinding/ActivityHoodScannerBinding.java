/*
 * Exposes the views of the activity_hood_scanner layout as final fields and carries one bindable
 * variable, collaudo, of type Collaudi. Its setter is left to subclasses while the getter returns
 * the stored field; callers obtain an instance through the static inflate and bind methods, which
 * pass activity_hood_scanner and, unless given one, DataBindingUtil's default component to
 * ViewDataBinding. The view fields are assigned once in the constructor and cannot be reassigned
 * afterwards.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

public abstract class ActivityHoodScannerBinding extends ViewDataBinding {
  @NonNull
  public final Guideline baseGuideline;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonConfirmText;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final Guideline horizontalGuideline45;

  @NonNull
  public final EditText input12NC;

  @NonNull
  public final EditText inputCuid;

  @NonNull
  public final EditText inputMac;

  @NonNull
  public final EditText inputPrf;

  @NonNull
  public final EditText inputRev;

  @NonNull
  public final EditText inputSn;

  @NonNull
  public final TextView lbl12NC;

  @NonNull
  public final TextView lblCuid;

  @NonNull
  public final TextView lblMac;

  @NonNull
  public final TextView lblPrf;

  @NonNull
  public final TextView lblRev;

  @NonNull
  public final TextView lblSN;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout scanView;

  @NonNull
  public final LinearLayout scanViewContainer;

  @NonNull
  public final SwitchCompat switchMode;

  @NonNull
  public final TextView textBlockAlert;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Guideline verticalGuideline20;

  @NonNull
  public final TextView zoomLabel;

  @NonNull
  public final SeekBar zoomSeekbar;

  /**
   * Backing field for the collaudo variable; getCollaudo returns it and a subclass's setCollaudo
   * assigns it.
   */
  @Bindable
  protected Collaudi mCollaudo;

  /**
   * Every parameter is stored unchanged in the field of the same name; a subclass must pass views
   * in this order, because several share a type, such as the six EditTexts, and a swap would
   * compile but wire the wrong view.
   */
  protected ActivityHoodScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline baseGuideline, Button buttonCancel, Button buttonConfirm, Button buttonConfirmText,
      ImageButton buttonFlash, LinearLayout containerButtons, Guideline horizontalGuideline45,
      EditText input12NC, EditText inputCuid, EditText inputMac, EditText inputPrf,
      EditText inputRev, EditText inputSn, TextView lbl12NC, TextView lblCuid, TextView lblMac,
      TextView lblPrf, TextView lblRev, TextView lblSN, ConstraintLayout mainContainer,
      FrameLayout scanView, LinearLayout scanViewContainer, SwitchCompat switchMode,
      TextView textBlockAlert, TextView textDesc, TextView textTitle,
      Guideline verticalGuideline20, TextView zoomLabel, SeekBar zoomSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseGuideline = baseGuideline;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonConfirmText = buttonConfirmText;
    this.buttonFlash = buttonFlash;
    this.containerButtons = containerButtons;
    this.horizontalGuideline45 = horizontalGuideline45;
    this.input12NC = input12NC;
    this.inputCuid = inputCuid;
    this.inputMac = inputMac;
    this.inputPrf = inputPrf;
    this.inputRev = inputRev;
    this.inputSn = inputSn;
    this.lbl12NC = lbl12NC;
    this.lblCuid = lblCuid;
    this.lblMac = lblMac;
    this.lblPrf = lblPrf;
    this.lblRev = lblRev;
    this.lblSN = lblSN;
    this.mainContainer = mainContainer;
    this.scanView = scanView;
    this.scanViewContainer = scanViewContainer;
    this.switchMode = switchMode;
    this.textBlockAlert = textBlockAlert;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.verticalGuideline20 = verticalGuideline20;
    this.zoomLabel = zoomLabel;
    this.zoomSeekbar = zoomSeekbar;
  }

  /**
   * Abstract, so the subclass decides how a new Collaudi is applied to the views.
   */
  public abstract void setCollaudo(@Nullable Collaudi Collaudo);

  @Nullable
  public Collaudi getCollaudo() {
    // Returns whatever the last setter call stored.
    return mCollaudo;
  }

  @NonNull
  public static ActivityHoodScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root gives layout parameters, and the view is added to root only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityHoodScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Lets a caller supply its own binding component; both inflate routes end in inflateInternal
    // with this layout id.
    return ViewDataBinding.<ActivityHoodScannerBinding>inflateInternal(inflater, R.layout.activity_hood_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHoodScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the returned root view is not attached anywhere yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityHoodScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so no parent layout parameters are applied.
    return ViewDataBinding.<ActivityHoodScannerBinding>inflateInternal(inflater, R.layout.activity_hood_scanner, null, false, component);
  }

  public static ActivityHoodScannerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_hood_scanner instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityHoodScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Same as bind(View) but with an explicit component; the library's result is cast to this
    // type.
    return (ActivityHoodScannerBinding)bind(component, view, R.layout.activity_hood_scanner);
  }
}
