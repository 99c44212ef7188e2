/*
 * Connects seven layouts to their generated binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a small internal number, checks that the root
 * view's tag names that same layout, and builds the matching binding. getLayoutId maps a tag
 * string back to the resource id, and convertBrIdToString maps a BR id to its property name.
 * collectDependencies also returns the library's base adapters mapper.
 */
package com.bratedex.elicafactoryapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.databinding.ActivityCollaudiBindingImpl;
import com.bratedex.elicafactoryapp.databinding.ActivityConfigBindingImpl;
import com.bratedex.elicafactoryapp.databinding.ActivityHoodScannerBindingImpl;
import com.bratedex.elicafactoryapp.databinding.ActivityLhovBindingImpl;
import com.bratedex.elicafactoryapp.databinding.ActivityLoginBindingImpl;
import com.bratedex.elicafactoryapp.databinding.ActivitySelectTestTypeBindingImpl;
import com.bratedex.elicafactoryapp.databinding.PopupErrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCOLLAUDI = 1;

  private static final int LAYOUT_ACTIVITYCONFIG = 2;

  private static final int LAYOUT_ACTIVITYHOODSCANNER = 3;

  private static final int LAYOUT_ACTIVITYLHOV = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYSELECTTESTTYPE = 6;

  private static final int LAYOUT_POPUPERROR = 7;

  /**
   * Resource id to internal number, filled once when the class loads; a new layout needs an entry
   * here, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collaudi, LAYOUT_ACTIVITYCOLLAUDI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config, LAYOUT_ACTIVITYCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hood_scanner, LAYOUT_ACTIVITYHOODSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lhov, LAYOUT_ACTIVITYLHOV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_test_type, LAYOUT_ACTIVITYSELECTTESTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_error, LAYOUT_POPUPERROR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 and falls through to return null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLAUDI: {
          // Example: activity_login with tag layout/activity_login_0 yields an
          // ActivityLoginBindingImpl; any other tag throws with the received value in the message.
          if ("layout/activity_collaudi_0".equals(tag)) {
            return new ActivityCollaudiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collaudi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIG: {
          if ("layout/activity_config_0".equals(tag)) {
            return new ActivityConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOODSCANNER: {
          if ("layout/activity_hood_scanner_0".equals(tag)) {
            return new ActivityHoodScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hood_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLHOV: {
          if ("layout/activity_lhov_0".equals(tag)) {
            return new ActivityLhovBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lhov is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTTESTTYPE: {
          if ("layout/activity_select_test_type_0".equals(tag)) {
            return new ActivitySelectTestTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_test_type is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPERROR: {
          if ("layout/popup_error_0".equals(tag)) {
            return new PopupErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_error is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout this method checks the first view's tag and then
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; the Integer is null-checked before unboxing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is returned as the one dependency of this
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants as id to name; a new bindable property needs matching entries in
   * both.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "authData");
      sKeys.put(2, "collaudo");
      sKeys.put(3, "password");
      sKeys.put(4, "username");
      sKeys.put(5, "version");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against; these nested classes
   * initialize only on first use of their maps.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_collaudi_0", R.layout.activity_collaudi);
      sKeys.put("layout/activity_config_0", R.layout.activity_config);
      sKeys.put("layout/activity_hood_scanner_0", R.layout.activity_hood_scanner);
      sKeys.put("layout/activity_lhov_0", R.layout.activity_lhov);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_select_test_type_0", R.layout.activity_select_test_type);
      sKeys.put("layout/popup_error_0", R.layout.popup_error);
    }
  }
}
