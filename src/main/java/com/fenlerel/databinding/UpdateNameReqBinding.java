/*
 * Exposes the seven views of the activity_update_profile_req layout as final fields and offers
 * static factories that inflate that layout or attach to a root that is already inflated. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its twin
 * that takes a component. The inflate twins end in ViewDataBinding.inflateInternal, and the bind
 * twin ends in the base bind, both keyed on R.layout.activity_update_profile_req. A subclass
 * supplies the located views through the protected constructor, which is the only place the fields
 * are set.
 */
package com.fenlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.R;
import com.fenlerel.customViews.MyEditText;

public abstract class UpdateNameReqBinding extends ViewDataBinding {
  /**
   * descriptionEt is the app's own MyEditText, while the other four text inputs are Material
   * TextInputEditText fields.
   */
  @NonNull
  public final MyEditText descriptionEt;

  @NonNull
  public final TextInputEditText emailAddressEt;

  @NonNull
  public final TextInputEditText firstNameEt;

  @NonNull
  public final TextInputEditText lastNameEt;

  @NonNull
  public final TextInputEditText phoneEt;

  @NonNull
  public final Button submitBtn;

  /**
   * topLayout is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topLayout;

  /**
   * Each view argument is stored as given in the field of the same name; _localFieldCount goes to
   * the base class.
   */
  protected UpdateNameReqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyEditText descriptionEt, TextInputEditText emailAddressEt, TextInputEditText firstNameEt,
      TextInputEditText lastNameEt, TextInputEditText phoneEt, Button submitBtn, View topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionEt = descriptionEt;
    this.emailAddressEt = emailAddressEt;
    this.firstNameEt = firstNameEt;
    this.lastNameEt = lastNameEt;
    this.phoneEt = phoneEt;
    this.submitBtn = submitBtn;
    this.topLayout = topLayout;
  }

  @NonNull
  public static UpdateNameReqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_update_profile_req, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static UpdateNameReqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a parent end here, inflating activity_update_profile_req.
    return ViewDataBinding.<UpdateNameReqBinding>inflateInternal(inflater, R.layout.activity_update_profile_req, root, attachToRoot, component);
  }

  @NonNull
  public static UpdateNameReqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_update_profile_req, null, false, component)
   */
  @NonNull
  @Deprecated
  public static UpdateNameReqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root view detached until the caller
    // adds it.
    return ViewDataBinding.<UpdateNameReqBinding>inflateInternal(inflater, R.layout.activity_update_profile_req, null, false, component);
  }

  public static UpdateNameReqBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_update_profile_req layout, since the
    // base lookup is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static UpdateNameReqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast gives callers the typed view fields of UpdateNameReqBinding.
    return (UpdateNameReqBinding)bind(component, view, R.layout.activity_update_profile_req);
  }
}
