/*
 * Wires KycQuestionsBasic to its inflated layout: the constructor finds six views by id and
 * assigns them to the fragment's fields, and gives the send and back buttons click listeners that
 * call the fragment's send() and back(). unbind undoes this by nulling the fields, removing both
 * listeners and clearing the stored target, and can be called only once.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class KycQuestionsBasic_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private KycQuestionsBasic target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View sendView;
  private View backView;

  public KycQuestionsBasic_ViewBinding(KycQuestionsBasic target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is missing from the
    // layout or the view has another type.
    target.expiryDateText = Utils.findRequiredViewAsType(source, R.id.expiryDateText, "field 'expiryDateText'", TextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
    target.documentIdText = Utils.findRequiredViewAsType(source, R.id.documentIdText, "field 'documentIdText'", TextView.class);
    target.documentId = Utils.findRequiredViewAsType(source, R.id.documentId, "field 'documentId'", FormEditText.class);
    target.questionsLayout = Utils.findRequiredViewAsType(source, R.id.questionsLayout, "field 'questionsLayout'", LinearLayout.class);
    target.accept_conditions = Utils.findRequiredViewAsType(source, R.id.accept_conditions, "field 'accept_conditions'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send, "method 'send'");
    sendView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    KycQuestionsBasic target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expiryDateText = null;
    target.expiryDate = null;
    target.documentIdText = null;
    target.documentId = null;
    target.questionsLayout = null;
    target.accept_conditions = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
