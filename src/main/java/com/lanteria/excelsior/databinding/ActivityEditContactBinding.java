/*
 * Declares the typed view handles for the contact editing screen and the slot for its
 * EditContactViewModel, and leaves all binding logic to a subclass. A subclass constructor
 * resolves each view and passes it up once. The fields are final, so the handles cannot change
 * after construction. The view model sits in a protected field that the subclass reads both when
 * pushing values into the inputs and when writing typed edits back.
 */
package com.lanteria.excelsior.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanteria.excelsior.viewmodels.EditContactViewModel;
import com.lanteria.excelsior.views.ClearableEditText;

public abstract class ActivityEditContactBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final ClearableEditText nameInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText addressInput;

  public final TextInputEditText companyInput;

  public final TextInputEditText notesInput;

  public final ImageView callIcon;

  public final ImageView mailIcon;

  public final ImageView locationIcon;

  public final ImageView companyIcon;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  public final TextInputLayout nameLayout;

  public final TextInputLayout emailLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout addressLayout;

  public final TextInputLayout companyLayout;

  public final TextInputLayout notesLayout;

  public final Guideline guideline;

  /**
   * Null until setViewModel runs, so any code reading it must allow for null.
   */
  protected EditContactViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass may register. Every other argument is stored as given, matched by position, so a
   * subclass must pass its views in exactly this parameter order.
   */
  protected ActivityEditContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ClearableEditText nameInput, TextInputEditText emailInput,
      TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText companyInput,
      TextInputEditText notesInput, ImageView callIcon, ImageView mailIcon, ImageView locationIcon,
      ImageView companyIcon, ProgressBar progressBar, ScrollView scrollView,
      TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
      TextInputLayout addressLayout, TextInputLayout companyLayout, TextInputLayout notesLayout,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.companyInput = companyInput;
    this.notesInput = notesInput;
    this.callIcon = callIcon;
    this.mailIcon = mailIcon;
    this.locationIcon = locationIcon;
    this.companyIcon = companyIcon;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.companyLayout = companyLayout;
    this.notesLayout = notesLayout;
    this.guideline = guideline;
  }

  /**
   * The implementation stores the model and schedules a rebind rather than updating the views at
   * once.
   */
  public abstract void setViewModel(EditContactViewModel viewModel);
}
