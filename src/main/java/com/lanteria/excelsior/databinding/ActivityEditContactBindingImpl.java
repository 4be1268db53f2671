/*
 * Keeps six text inputs in two-way sync with six MutableLiveData<String> values on
 * EditContactViewModel. Model to view: each LiveData occupies a numbered observer slot, and a
 * change reaches onFieldChange, which sets that slot's dirty bit; the next executeBindings() pass
 * then pushes only the affected values into their views. View to model: text watchers attached on
 * the first full pass call one InverseBindingListener per input, and each listener writes the
 * typed text into the matching LiveData of whatever model is current. mDirtyFlags, guarded by this
 * object's lock, and mViewModel are the state shared by the callbacks, setViewModel and the
 * binding pass.
 */
package com.lanteria.excelsior.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.lanteria.excelsior.R;
import com.lanteria.excelsior.viewmodels.EditContactViewModel;

/**
 * Bits in mDirtyFlags: 0x1 through 0x20 mark a change in observable slots 0 to 5, 0x40 marks a new
 * view model, and 0x80 marks a full invalidate. Each branch of executeBindings() tests its own slot bit together
 * with 0xc0, so a new model or a full invalidate refreshes all six inputs.
 */
public class ActivityEditContactBindingImpl extends ActivityEditContactBinding {
  /**
   * No included layouts, so mapBindings receives null.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Indices 7 to 19 of the bindings array are assigned here by layout id. Indices 0 to 6, used for
   * the root and the six inputs, are not listed here.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Reads nameInput's current text and stores it in the birthday LiveData of the model that is
   * current at the moment of the edit. If there is no model, or the getter returns null, the text
   * is dropped and nothing is queued. Looking up mViewModel on every call means a later
   * setViewModel redirects edits without reattaching the watcher.
   */
  private InverseBindingListener nameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getBirthdayLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getBirthdayLiveData()
      MutableLiveData<String> viewModelBirthdayLiveData = null;
      // viewModel.getBirthdayLiveData() != null
      boolean viewModelBirthdayLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelBirthdayLiveData = viewModel.getBirthdayLiveData();

        viewModelBirthdayLiveDataJavaLangObjectNull = (viewModelBirthdayLiveData) != (null);
        if (viewModelBirthdayLiveDataJavaLangObjectNull) {

          // setValue applies synchronously. If the slot 1 observer is active, it sets bit 0x2 and
          // schedules a rebind that pushes the same text back, which the adapter's setText skips
          // because the contents already match.
          viewModelBirthdayLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Same pattern as nameListener. Each listener writes the LiveData whose value executeBindings() pushes into
   * the same view, so an edit and a later rebind agree on one source.
   */
  private InverseBindingListener emailListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getEmailLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getEmailLiveData()
      MutableLiveData<String> viewModelEmailLiveData = null;
      // viewModel.getEmailLiveData() != null
      boolean viewModelEmailLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelEmailLiveData = viewModel.getEmailLiveData();

        viewModelEmailLiveDataJavaLangObjectNull = (viewModelEmailLiveData) != (null);
        if (viewModelEmailLiveDataJavaLangObjectNull) {

          viewModelEmailLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Pairs with slot 2 (bit 0x4): executeBindings() reads this same LiveData back into phoneInput.
   */
  private InverseBindingListener phoneListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getFirstNameLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getFirstNameLiveData()
      MutableLiveData<String> viewModelFirstNameLiveData = null;
      // viewModel.getFirstNameLiveData() != null
      boolean viewModelFirstNameLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelFirstNameLiveData = viewModel.getFirstNameLiveData();

        viewModelFirstNameLiveDataJavaLangObjectNull = (viewModelFirstNameLiveData) != (null);
        if (viewModelFirstNameLiveDataJavaLangObjectNull) {

          viewModelFirstNameLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Pairs with slot 5 (bit 0x20), which feeds addressInput.
   */
  private InverseBindingListener addressListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getLastNameLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(addressInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getLastNameLiveData()
      MutableLiveData<String> viewModelLastNameLiveData = null;
      // viewModel.getLastNameLiveData() != null
      boolean viewModelLastNameLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelLastNameLiveData = viewModel.getLastNameLiveData();

        viewModelLastNameLiveDataJavaLangObjectNull = (viewModelLastNameLiveData) != (null);
        if (viewModelLastNameLiveDataJavaLangObjectNull) {

          viewModelLastNameLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Pairs with slot 0 (bit 0x1), which feeds companyInput.
   */
  private InverseBindingListener companyListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getPhoneNumberLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(companyInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getPhoneNumberLiveData()
      MutableLiveData<String> viewModelPhoneNumberLiveData = null;
      // viewModel.getPhoneNumberLiveData() != null
      boolean viewModelPhoneNumberLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPhoneNumberLiveData = viewModel.getPhoneNumberLiveData();

        viewModelPhoneNumberLiveDataJavaLangObjectNull = (viewModelPhoneNumberLiveData) != (null);
        if (viewModelPhoneNumberLiveDataJavaLangObjectNull) {

          viewModelPhoneNumberLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Pairs with slot 3 (bit 0x8), which feeds notesInput.
   */
  private InverseBindingListener notesListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getPreferredNameLiveData()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(notesInput);
      EditContactViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getPreferredNameLiveData()
      MutableLiveData<String> viewModelPreferredNameLiveData = null;
      // viewModel.getPreferredNameLiveData() != null
      boolean viewModelPreferredNameLiveDataJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPreferredNameLiveData = viewModel.getPreferredNameLiveData();

        viewModelPreferredNameLiveDataJavaLangObjectNull = (viewModelPreferredNameLiveData) != (null);
        if (viewModelPreferredNameLiveDataJavaLangObjectNull) {

          viewModelPreferredNameLiveData.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Starts with every bit set, so the binding reports pending work before the constructor's
   * invalidateAll() narrows the flags to 0x80.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 7);
    sViewsWithIds.put(R.id.scrollView, 8);
    sViewsWithIds.put(R.id.guideline, 9);
    sViewsWithIds.put(R.id.callIcon, 10);
    sViewsWithIds.put(R.id.mailIcon, 11);
    sViewsWithIds.put(R.id.addressIcon, 12);
    sViewsWithIds.put(R.id.companyIcon, 13);
    sViewsWithIds.put(R.id.phoneLayout, 14);
    sViewsWithIds.put(R.id.name_layout, 15);
    sViewsWithIds.put(R.id.emailLayout, 16);
    sViewsWithIds.put(R.id.addressLayout, 17);
    sViewsWithIds.put(R.id.companyLayout, 18);
    sViewsWithIds.put(R.id.notesLayout, 19);
  }

  public ActivityEditContactBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 20 is the length of the bindings array, which covers indices 0 to 19 as read by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityEditContactBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of observable slots. It matches the six ids passed to
    // updateLiveDataRegistration in executeBindings() and the six cases in onFieldChange. The casts are
    // positional against the parent constructor's parameter order.
    super(bindingComponent, root, 6
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.lanteria.excelsior.views.ClearableEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.ScrollView) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[19]
        , (com.google.android.material.textfield.TextInputLayout) bindings[17]
        , (com.google.android.material.textfield.TextInputLayout) bindings[14]
        , (com.google.android.material.textfield.TextInputLayout) bindings[16]
        , (com.google.android.material.textfield.TextInputLayout) bindings[18]
        , (com.google.android.material.textfield.TextInputLayout) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        );
    // Tags are cleared only on the root and the six inputs. The views listed in sViewsWithIds are
    // found by id instead.
    this.root.setTag(null);
    this.nameInput.setTag(null);
    this.emailInput.setTag(null);
    this.phoneInput.setTag(null);
    this.addressInput.setTag(null);
    this.companyInput.setTag(null);
    this.notesInput.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // The first pass runs with 0x80, the only flag that attaches the text watchers.
    invalidateAll();
  }

  /**
   * Nonzero flags mean some change has not yet been applied by executeBindings().
   */
  @Override
  public boolean hasPendingBindings() {
    // The read takes the same lock as the writers in the onChange handlers and setViewModel.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Variable id 1 is viewModel, the same id setViewModel passes to notifyPropertyChanged.
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any other id returns false and changes nothing, so the caller can tell the variable was not
    // accepted.
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((EditContactViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than OR-ing. 0x80 is in every mask tested in executeBindings(), so any older bits would
        // add nothing.
        mDirtyFlags = 0x80L;
    }
    // Only schedules executeBindings(); it does not run it here.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration: slot 0 is the phone
    // number LiveData, 1 birthday, 2 first name, 3 preferred name, 4 email, 5 last name. Each case
    // sets bit 1 << slot. For example, an email change arrives as slot 4, goes to onChangePhone
    // and sets 0x10. Returning true lets the base class request a rebind, while an id outside 0 to
    // 5 returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeName((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeEmail((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeAddress((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeCompany((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onChangePhone((MutableLiveData<String>) object, fieldId);
      case 5 :
        return onChangeNotes((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeName(MutableLiveData<String> ViewModelPhoneNumberLiveData, int fieldId) {
    // A LiveData observer reports field id 0 for a whole-value change. Any other id is ignored,
    // and false means no rebind. The other five handlers run the same test.
    if (fieldId == 0) {
      synchronized(this) {
          // OR keeps bits already pending from other slots, so several changes made before one
          // pass are applied together.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmail(MutableLiveData<String> ViewModelBirthdayLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAddress(MutableLiveData<String> ViewModelFirstNameLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCompany(MutableLiveData<String> ViewModelPreferredNameLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePhone(MutableLiveData<String> ViewModelEmailLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x20 is the highest LiveData bit; 0x40 and 0x80 are left to setViewModel and invalidateAll().
   */
  private boolean onChangeNotes(MutableLiveData<String> ViewModelLastNameLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(EditContactViewModel ViewModel) {
    // Assigned outside the lock. The listeners and executeBindings() both read mViewModel without holding it.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x40 is in every mask in executeBindings(), so every slot is re-read and re-registered against the new
      // model.
      mDirtyFlags |= 0x40L;
    }
    // Notifies callbacks registered on this binding that variable 1 changed. The views themselves
    // change only in the scheduled pass.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step. A change that arrives during the pass
    // therefore sets fresh bits and gets another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // viewModel.getBirthdayLiveData()
        MutableLiveData<String> viewModelBirthdayLiveData = null;
        // viewModel.getPhoneNumberLiveData()
        MutableLiveData<String> viewModelPhoneNumberLiveData = null;
        // viewModel.getFirstNameLiveData()
        MutableLiveData<String> viewModelFirstNameLiveData = null;
        // viewModel.getPreferredNameLiveData()
        MutableLiveData<String> viewModelPreferredNameLiveData = null;
        // viewModel.getEmailLiveData()
        MutableLiveData<String> viewModelEmailLiveData = null;
        // viewModel.getLastNameLiveData()
        MutableLiveData<String> viewModelLastNameLiveData = null;
        // mViewModel is read once here, and every branch below uses this local copy.
        EditContactViewModel viewModel = mViewModel;
        // viewModel.getBirthdayLiveData() != null
        boolean viewModelBirthdayLiveDataJavaLangObjectNull = false;
        // viewModel.getPhoneNumberLiveData() != null
        boolean viewModelPhoneNumberLiveDataJavaLangObjectNull = false;
        // viewModel.getFirstNameLiveData() != null
        boolean viewModelFirstNameLiveDataJavaLangObjectNull = false;
        // viewModel.getPreferredNameLiveData() != null
        boolean viewModelPreferredNameLiveDataJavaLangObjectNull = false;
        // viewModel.getEmailLiveData() != null
        boolean viewModelEmailLiveDataJavaLangObjectNull = false;
        // viewModel.getLastNameLiveData() != null
        boolean viewModelLastNameLiveDataJavaLangObjectNull = false;
        // viewModel.getBirthdayLiveData().getValue()
        String viewModelBirthdayLiveDataValue = null;
        // viewModel.getPhoneNumberLiveData().getValue()
        String viewModelPhoneNumberLiveDataValue = null;
        // viewModel.getFirstNameLiveData().getValue()
        String viewModelFirstNameLiveDataValue = null;
        // viewModel.getPreferredNameLiveData().getValue()
        String viewModelPreferredNameLiveDataValue = null;
        // viewModel.getEmailLiveData().getValue()
        String viewModelEmailLiveDataValue = null;
        // viewModel.getLastNameLiveData().getValue()
        String viewModelLastNameLiveDataValue = null;

        // Each inner test is the slot bit OR 0xc0. Worked trace: after an email change, dirtyFlags
        // is 0x10. Then 0x10 & 0xd0 is nonzero, but 0x10 & 0xc1, 0xc2, 0xc4, 0xc8 and 0xe0 are all
        // zero, so only the email LiveData is re-read and only emailInput is written.
        if ((dirtyFlags & 0xffL) != 0) {
                    if ((dirtyFlags & 0xc1L) != 0) {

                            // read viewModel.getPhoneNumberLiveData()
                            viewModelPhoneNumberLiveData = (viewModel != null) ? viewModel.getPhoneNumberLiveData() : null;
                            // Registration also runs with null (no model, or a null getter), so
                            // the slot stops observing whatever LiveData it held before, such as
                            // one from a replaced model.
                            updateLiveDataRegistration(0, viewModelPhoneNumberLiveData);


                            viewModelPhoneNumberLiveDataJavaLangObjectNull = (viewModelPhoneNumberLiveData) != (null);
                            if (viewModelPhoneNumberLiveDataJavaLangObjectNull) {


                                // A missing LiveData or an unset value leaves the local null, and
                                // null is what setText receives below.
                                viewModelPhoneNumberLiveDataValue = viewModelPhoneNumberLiveData.getValue();
                            }
                    }
                    if ((dirtyFlags & 0xc2L) != 0) {

                            // read viewModel.getBirthdayLiveData()
                            viewModelBirthdayLiveData = (viewModel != null) ? viewModel.getBirthdayLiveData() : null;
                            updateLiveDataRegistration(1, viewModelBirthdayLiveData);


                            viewModelBirthdayLiveDataJavaLangObjectNull = (viewModelBirthdayLiveData) != (null);
                            if (viewModelBirthdayLiveDataJavaLangObjectNull) {


                                viewModelBirthdayLiveDataValue = viewModelBirthdayLiveData.getValue();
                            }
                    }
                    if ((dirtyFlags & 0xc4L) != 0) {

                            // read viewModel.getFirstNameLiveData()
                            viewModelFirstNameLiveData = (viewModel != null) ? viewModel.getFirstNameLiveData() : null;
                            updateLiveDataRegistration(2, viewModelFirstNameLiveData);


                            viewModelFirstNameLiveDataJavaLangObjectNull = (viewModelFirstNameLiveData) != (null);
                            if (viewModelFirstNameLiveDataJavaLangObjectNull) {


                                viewModelFirstNameLiveDataValue = viewModelFirstNameLiveData.getValue();
                            }
                    }
                    if ((dirtyFlags & 0xc8L) != 0) {

                            // read viewModel.getPreferredNameLiveData()
                            viewModelPreferredNameLiveData = (viewModel != null) ? viewModel.getPreferredNameLiveData() : null;
                            updateLiveDataRegistration(3, viewModelPreferredNameLiveData);


                            viewModelPreferredNameLiveDataJavaLangObjectNull = (viewModelPreferredNameLiveData) != (null);
                            if (viewModelPreferredNameLiveDataJavaLangObjectNull) {


                                viewModelPreferredNameLiveDataValue = viewModelPreferredNameLiveData.getValue();
                            }
                    }
                    if ((dirtyFlags & 0xd0L) != 0) {

                            // read viewModel.getEmailLiveData()
                            viewModelEmailLiveData = (viewModel != null) ? viewModel.getEmailLiveData() : null;
                            updateLiveDataRegistration(4, viewModelEmailLiveData);


                            viewModelEmailLiveDataJavaLangObjectNull = (viewModelEmailLiveData) != (null);
                            if (viewModelEmailLiveDataJavaLangObjectNull) {


                                viewModelEmailLiveDataValue = viewModelEmailLiveData.getValue();
                            }
                    }
                    if ((dirtyFlags & 0xe0L) != 0) {

                            // read viewModel.getLastNameLiveData()
                            viewModelLastNameLiveData = (viewModel != null) ? viewModel.getLastNameLiveData() : null;
                            updateLiveDataRegistration(5, viewModelLastNameLiveData);


                            viewModelLastNameLiveDataJavaLangObjectNull = (viewModelLastNameLiveData) != (null);
                            if (viewModelLastNameLiveDataJavaLangObjectNull) {


                                viewModelLastNameLiveDataValue = viewModelLastNameLiveData.getValue();
                            }
                    }
        }
        // Each write repeats its slot's mask from the read phase, so a view is written only when
        // its value was just re-read. nameInput takes slot 1, emailInput 4, phoneInput 2,
        // addressInput 5, companyInput 0 and notesInput 3.
        if ((dirtyFlags & 0xc2L) != 0) {

            // The adapter returns early when the text already matches, so text that came from this
            // view through nameListener does not overwrite it.
            TextViewBindingAdapter.setText(this.nameInput, viewModelBirthdayLiveDataValue);
        }
        // Only a full invalidate attaches the watchers; the 0x40 bit from setViewModel does not.
        // The adapter replaces any watcher it attached earlier, so repeated invalidates do not
        // stack watchers.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, addressListener);
            TextViewBindingAdapter.setTextWatcher(this.companyInput, null, null, null, companyListener);
            TextViewBindingAdapter.setTextWatcher(this.notesInput, null, null, null, notesListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailLiveDataValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, viewModelFirstNameLiveDataValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.addressInput, viewModelLastNameLiveDataValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // companyInput shows slot 0, the same LiveData that companyListener writes.
            TextViewBindingAdapter.setText(this.companyInput, viewModelPhoneNumberLiveDataValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // notesInput shows slot 3, the same LiveData that notesListener writes.
            TextViewBindingAdapter.setText(this.notesInput, viewModelPreferredNameLiveDataValue);
        }
  }
}
