/*
 * Gives typed access to thirty views of the fragment_pbb_services layout, a ScrollView holding
 * input views: spinners, text fields, a RecyclerView, a ViewPager, a CheckBox and a Button, plus
 * LinearLayout containers around some of them. inflate creates the tree and passes its root to
 * bind. bind finds every view by ID in one fixed order and gives them to the private constructor,
 * which stores them in final fields. Because bind throws on the first ID it cannot find, a binding
 * that exists always has all thirty fields set, and it stays tied to the tree it was built from.
 */
package com.valdevel.feature_tax_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.valdevel.feature_tax_object.R;

/**
 * Views of fragment_pbb_services that the code reads.
 */
public final class FragmentPbbServicesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Several fields are LinearLayout containers found by their own IDs, so callers can reach a
   * container and the views inside it separately; the binding does not relate them to each other.
   */
  @NonNull
  public final LinearLayout layoutServiceForm;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final Spinner spServiceType;

  @NonNull
  public final LinearLayout llTaxNumber;

  /**
   * Typed as AppCompatAutoCompleteTextView rather than EditText, so callers can use auto-complete
   * methods such as setAdapter on it without a cast.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView etTaxNumberServicePbb;

  @NonNull
  public final LinearLayout llDecisionType;

  @NonNull
  public final TextView tvDecisionType;

  @NonNull
  public final Spinner spDecisionType;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutKecamatan;

  @NonNull
  public final TextView tvKecamatan;

  /**
   * The binding sets no adapter or selection listener on any Spinner here, so those are left to
   * the caller.
   */
  @NonNull
  public final Spinner spKecamatan;

  @NonNull
  public final TextView tvKelurahan;

  @NonNull
  public final Spinner spKelurahan;

  @NonNull
  public final LinearLayout layoutBlockCode;

  @NonNull
  public final EditText etNewOpBlock;

  @NonNull
  public final EditText etApplicantName;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCity;

  /**
   * etKecamatan and etKelurahan are EditTexts separate from the Spinners spKecamatan and
   * spKelurahan; each has its own ID and field.
   */
  @NonNull
  public final EditText etKecamatan;

  @NonNull
  public final EditText etKelurahan;

  @NonNull
  public final EditText etApplicantNpwp;

  /**
   * Declared as EditText although its name starts with tv; bind stores the view found under
   * R.id.tv_email here, so that view must be an EditText.
   */
  @NonNull
  public final EditText tvEmail;

  @NonNull
  public final EditText tvPhoneNumber;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final RecyclerView rvDocument;

  /**
   * Typed as a ViewPager even though it is named bindingHolder; the binding sets no PagerAdapter
   * on it.
   */
  @NonNull
  public final ViewPager bindingHolder;

  @NonNull
  public final CheckBox cbTermServicePbb;

  @NonNull
  public final Button btnSend;

  /**
   * Private; bind is the only caller and passes the thirty views in the same order as the fields
   * are declared. Adding a view means changing the field list, this parameter list, the lookup and
   * the call together.
   */
  private FragmentPbbServicesBinding(@NonNull ScrollView rootView, @NonNull LinearLayout layoutServiceForm, @NonNull TextView tvServiceType, @NonNull Spinner spServiceType, @NonNull LinearLayout llTaxNumber, @NonNull AppCompatAutoCompleteTextView etTaxNumberServicePbb, @NonNull LinearLayout llDecisionType, @NonNull TextView tvDecisionType, @NonNull Spinner spDecisionType, @NonNull LinearLayout layoutLocation, @NonNull LinearLayout layoutKecamatan, @NonNull TextView tvKecamatan, @NonNull Spinner spKecamatan, @NonNull TextView tvKelurahan, @NonNull Spinner spKelurahan, @NonNull LinearLayout layoutBlockCode, @NonNull EditText etNewOpBlock, @NonNull EditText etApplicantName, @NonNull EditText etAddress, @NonNull EditText etCity, @NonNull EditText etKecamatan, @NonNull EditText etKelurahan, @NonNull EditText etApplicantNpwp, @NonNull EditText tvEmail, @NonNull EditText tvPhoneNumber, @NonNull EditText etNote, @NonNull TextView tvDocument, @NonNull RecyclerView rvDocument, @NonNull ViewPager bindingHolder, @NonNull CheckBox cbTermServicePbb, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.layoutServiceForm = layoutServiceForm;
    this.tvServiceType = tvServiceType;
    this.spServiceType = spServiceType;
    this.llTaxNumber = llTaxNumber;
    this.etTaxNumberServicePbb = etTaxNumberServicePbb;
    this.llDecisionType = llDecisionType;
    this.tvDecisionType = tvDecisionType;
    this.spDecisionType = spDecisionType;
    this.layoutLocation = layoutLocation;
    this.layoutKecamatan = layoutKecamatan;
    this.tvKecamatan = tvKecamatan;
    this.spKecamatan = spKecamatan;
    this.tvKelurahan = tvKelurahan;
    this.spKelurahan = spKelurahan;
    this.layoutBlockCode = layoutBlockCode;
    this.etNewOpBlock = etNewOpBlock;
    this.etApplicantName = etApplicantName;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etKecamatan = etKecamatan;
    this.etKelurahan = etKelurahan;
    this.etApplicantNpwp = etApplicantNpwp;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.etNote = etNote;
    this.tvDocument = tvDocument;
    this.rvDocument = rvDocument;
    this.bindingHolder = bindingHolder;
    this.cbTermServicePbb = cbTermServicePbb;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPbbServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters and the return value is the
    // new root, which bind needs; attachment, if requested, is done by addView below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pbb_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is assigned to a variable of a specific type, so a view found under the right ID
   * but of another class makes bind throw ClassCastException rather than the missing-ID exception;
   * rootView must be a ScrollView for the same reason.
   */
  @NonNull
  public static FragmentPbbServicesBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block acting as an early exit: every lookup first writes its ID into id, so a break
    // leaves id naming the view not found, and the code after the block only runs on failure.
    missingId: {
      // Thirty lookups run in the declared order, and the first absent view ends the search; for
      // example, if layout_service_form is present but tv_service_type is not, the exception names
      // tv_service_type and the remaining twenty-eight IDs are not searched.
      id = R.id.layout_service_form;
      LinearLayout layoutServiceForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceForm == null) {
        break missingId;
      }
      id = R.id.tv_service_type;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }
      id = R.id.sp_service_type;
      Spinner spServiceType = ViewBindings.findChildViewById(rootView, id);
      if (spServiceType == null) {
        break missingId;
      }
      id = R.id.ll_tax_number;
      LinearLayout llTaxNumber = ViewBindings.findChildViewById(rootView, id);
      if (llTaxNumber == null) {
        break missingId;
      }
      id = R.id.et_tax_number_service_pbb;
      AppCompatAutoCompleteTextView etTaxNumberServicePbb = ViewBindings.findChildViewById(rootView, id);
      if (etTaxNumberServicePbb == null) {
        break missingId;
      }
      id = R.id.ll_decision_type;
      LinearLayout llDecisionType = ViewBindings.findChildViewById(rootView, id);
      if (llDecisionType == null) {
        break missingId;
      }
      id = R.id.tv_decision_type;
      TextView tvDecisionType = ViewBindings.findChildViewById(rootView, id);
      if (tvDecisionType == null) {
        break missingId;
      }
      id = R.id.sp_decision_type;
      Spinner spDecisionType = ViewBindings.findChildViewById(rootView, id);
      if (spDecisionType == null) {
        break missingId;
      }
      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }
      id = R.id.layout_kecamatan;
      LinearLayout layoutKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (layoutKecamatan == null) {
        break missingId;
      }
      id = R.id.tv_kecamatan;
      TextView tvKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (tvKecamatan == null) {
        break missingId;
      }
      id = R.id.sp_kecamatan;
      Spinner spKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (spKecamatan == null) {
        break missingId;
      }
      id = R.id.tv_kelurahan;
      TextView tvKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (tvKelurahan == null) {
        break missingId;
      }
      id = R.id.sp_kelurahan;
      Spinner spKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (spKelurahan == null) {
        break missingId;
      }
      id = R.id.layout_block_code;
      LinearLayout layoutBlockCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlockCode == null) {
        break missingId;
      }
      id = R.id.et_new_op_block;
      EditText etNewOpBlock = ViewBindings.findChildViewById(rootView, id);
      if (etNewOpBlock == null) {
        break missingId;
      }
      id = R.id.et_applicant_name;
      EditText etApplicantName = ViewBindings.findChildViewById(rootView, id);
      if (etApplicantName == null) {
        break missingId;
      }
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }
      id = R.id.et_kecamatan;
      EditText etKecamatan = ViewBindings.findChildViewById(rootView, id);
      if (etKecamatan == null) {
        break missingId;
      }
      id = R.id.et_kelurahan;
      EditText etKelurahan = ViewBindings.findChildViewById(rootView, id);
      if (etKelurahan == null) {
        break missingId;
      }
      id = R.id.et_applicant_npwp;
      EditText etApplicantNpwp = ViewBindings.findChildViewById(rootView, id);
      if (etApplicantNpwp == null) {
        break missingId;
      }
      id = R.id.tv_email;
      EditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tv_phone_number;
      EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }
      id = R.id.tv_document;
      TextView tvDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument == null) {
        break missingId;
      }
      id = R.id.rv_document;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }
      id = R.id.binding_holder;
      ViewPager bindingHolder = ViewBindings.findChildViewById(rootView, id);
      if (bindingHolder == null) {
        break missingId;
      }
      id = R.id.cb_term_service_pbb;
      CheckBox cbTermServicePbb = ViewBindings.findChildViewById(rootView, id);
      if (cbTermServicePbb == null) {
        break missingId;
      }
      // btn_send is the last lookup, so even when every other view is present, a missing button is
      // still reported by name rather than ending in a half-built binding.
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }
      // Reached only after all thirty views were found; the cast to ScrollView is the last check
      // before the binding exists.
      return new FragmentPbbServicesBinding((ScrollView) rootView, layoutServiceForm, tvServiceType, spServiceType, llTaxNumber, etTaxNumberServicePbb, llDecisionType, tvDecisionType, spDecisionType, layoutLocation, layoutKecamatan, tvKecamatan, spKecamatan, tvKelurahan, spKelurahan, layoutBlockCode, etNewOpBlock, etApplicantName, etAddress, etCity, etKecamatan, etKelurahan, etApplicantNpwp, tvEmail, tvPhoneNumber, etNote, tvDocument, rvDocument, bindingHolder, cbTermServicePbb, btnSend);
    }
    // Converts the stored ID to its package:type/entry resource name so the NullPointerException
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
