/*
 * Binds the KycQuestionsFromFullDueDiligence fragment's views to its fields and routes clicks on
 * expiryDate, send and back to the methods of the same names. expiryDate and send are both fields
 * and click targets, so each is found once, cast to TextView and kept for unbind, while back only
 * gets a handler. unbind clears every field and detaches all three listeners, and can run only
 * once.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class KycQuestionsFromFullDueDiligence_ViewBinding implements Unbinder {
  private KycQuestionsFromFullDueDiligence target;

  private View view7f08013a;

  private View view7f0802d7;

  private View view7f08007e;

  public KycQuestionsFromFullDueDiligence_ViewBinding(final KycQuestionsFromFullDueDiligence target,
      View source) {
    this.target = target;

    View view;
    // Each handler uses DebouncingOnClickListener, so a click right after a handled one is ignored
    // and a quick double tap does not open the picker or submit twice.
    view = Utils.findRequiredView(source, R.id.expiryDate, "field 'expiryDate' and method 'expiryDate'");
    target.expiryDate = Utils.castView(view, R.id.expiryDate, "field 'expiryDate'", TextView.class);
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expiryDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view7f0802d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.documentIdText = Utils.findRequiredViewAsType(source, R.id.documentIdText, "field 'documentIdText'", TextView.class);
    // documentId is bound as a FormEditText, the type the fragment validates for NIE documents.
    target.documentId = Utils.findRequiredViewAsType(source, R.id.documentId, "field 'documentId'", FormEditText.class);
    target.questionsLayout = Utils.findRequiredViewAsType(source, R.id.questionsLayout, "field 'questionsLayout'", LinearLayout.class);
    target.accept_conditions = Utils.findRequiredViewAsType(source, R.id.accept_conditions, "field 'accept_conditions'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    KycQuestionsFromFullDueDiligence target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expiryDate = null;
    target.send = null;
    target.documentIdText = null;
    target.documentId = null;
    target.questionsLayout = null;
    target.accept_conditions = null;

    // Listeners are removed so the views stop calling into the fragment once the bindings are
    // cleared.
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f0802d7.setOnClickListener(null);
    view7f0802d7 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
