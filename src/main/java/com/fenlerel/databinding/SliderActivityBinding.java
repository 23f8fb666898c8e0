/*
 * Exposes the ten views of the activity_slider layout as final fields and offers static factories
 * that either inflate that layout or attach to a root that is already inflated. Each overload
 * without a component argument fills in DataBindingUtil.getDefaultComponent() and delegates to its
 * twin that takes a component. The inflate twins call ViewDataBinding.inflateInternal with
 * R.layout.activity_slider, and the bind twin calls the base bind with the same layout id. The
 * view fields are set only in the protected constructor, by a subclass that has already located
 * each view.
 */
package com.fenlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlerel.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public abstract class SliderActivityBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null, so it is assigned once in the constructor and
   * can be used without null checks after inflation.
   */
  @NonNull
  public final LinearLayout checkRatesLl;

  @NonNull
  public final TextView checkRatesTv;

  @NonNull
  public final LinearLayout loginBtn;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout signBtn;

  @NonNull
  public final TextView signUpTv;

  @NonNull
  public final SpringDotsIndicator springDotsIndicator;

  @NonNull
  public final LinearLayout trackTransLl;

  @NonNull
  public final TextView trackTransactionTv;

  /**
   * Each view argument is stored unchanged in the field of the same name, and _localFieldCount
   * goes to the base class, which uses it to size its field tracking.
   */
  protected SliderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkRatesLl, TextView checkRatesTv, LinearLayout loginBtn, TextView loginTv,
      ViewPager pager, LinearLayout signBtn, TextView signUpTv,
      SpringDotsIndicator springDotsIndicator, LinearLayout trackTransLl,
      TextView trackTransactionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkRatesLl = checkRatesLl;
    this.checkRatesTv = checkRatesTv;
    this.loginBtn = loginBtn;
    this.loginTv = loginTv;
    this.pager = pager;
    this.signBtn = signBtn;
    this.signUpTv = signUpTv;
    this.springDotsIndicator = springDotsIndicator;
    this.trackTransLl = trackTransLl;
    this.trackTransactionTv = trackTransactionTv;
  }

  @NonNull
  public static SliderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_slider, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SliderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a parent end here, with the layout resource fixed to
    // activity_slider.
    return ViewDataBinding.<SliderActivityBinding>inflateInternal(inflater, R.layout.activity_slider, root, attachToRoot, component);
  }

  @NonNull
  public static SliderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_slider, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SliderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root view has no parent until the
    // caller adds it.
    return ViewDataBinding.<SliderActivityBinding>inflateInternal(inflater, R.layout.activity_slider, null, false, component);
  }

  public static SliderActivityBinding bind(@NonNull View view) {
    // The view passed in should be the root of an inflated activity_slider layout, since the
    // lookup below is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static SliderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to SliderActivityBinding so callers get the ten typed view
    // fields.
    return (SliderActivityBinding)bind(component, view, R.layout.activity_slider);
  }
}
