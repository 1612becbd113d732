/*
 * Binds the missing_information_document_field layout, which is inflated straight into a
 * caller-supplied parent instead of having its own root. inflate adds the layout's views to parent
 * and then binds against parent itself, so getRoot returns that parent and the six child lookups
 * search everything under it. bind throws a NullPointerException naming the first of the six IDs
 * it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;

/**
 * Binding for the missing_information_document_field layout.
 */
public final class MissingInformationDocumentFieldBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the caller's parent here, so no specific layout
   * type can be assumed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDocumentLabel;

  @NonNull
  public final RadioGroup rgDocumentType;

  @NonNull
  public final RadioButton rbCpf;

  @NonNull
  public final RadioButton rbCnpj;

  @NonNull
  public final SignUpInputTextField cpfField;

  @NonNull
  public final SignUpInputTextField cnpjField;

  private MissingInformationDocumentFieldBinding(@NonNull View rootView,
      @NonNull TextView tvDocumentLabel, @NonNull RadioGroup rgDocumentType,
      @NonNull RadioButton rbCpf, @NonNull RadioButton rbCnpj,
      @NonNull SignUpInputTextField cpfField, @NonNull SignUpInputTextField cnpjField) {
    this.rootView = rootView;
    this.tvDocumentLabel = tvDocumentLabel;
    this.rgDocumentType = rgDocumentType;
    this.rbCpf = rbCpf;
    this.rbCnpj = rbCnpj;
    this.cpfField = cpfField;
    this.cnpjField = cnpjField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingInformationDocumentFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check enforces the @NonNull contract at runtime, failing with the message
    // parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so each call adds
    // another copy of these views to it.
    inflater.inflate(R.layout.missing_information_document_field, parent);
    // Binding against parent rather than the inflated result works because the new views now sit
    // under parent; if parent already held views with the same IDs, the lookups could return those
    // instead.
    return bind(parent);
  }

  @NonNull
  public static MissingInformationDocumentFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_document_label;
      TextView tvDocumentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentLabel == null) {
        break missingId;
      }

      id = R.id.rg_document_type;
      RadioGroup rgDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (rgDocumentType == null) {
        break missingId;
      }

      id = R.id.rbCpf;
      RadioButton rbCpf = ViewBindings.findChildViewById(rootView, id);
      if (rbCpf == null) {
        break missingId;
      }

      id = R.id.rbCnpj;
      RadioButton rbCnpj = ViewBindings.findChildViewById(rootView, id);
      if (rbCnpj == null) {
        break missingId;
      }

      id = R.id.cpf_field;
      SignUpInputTextField cpfField = ViewBindings.findChildViewById(rootView, id);
      if (cpfField == null) {
        break missingId;
      }

      id = R.id.cnpj_field;
      SignUpInputTextField cnpjField = ViewBindings.findChildViewById(rootView, id);
      if (cnpjField == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View.
      return new MissingInformationDocumentFieldBinding(rootView, tvDocumentLabel, rgDocumentType,
          rbCpf, rbCnpj, cpfField, cnpjField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
