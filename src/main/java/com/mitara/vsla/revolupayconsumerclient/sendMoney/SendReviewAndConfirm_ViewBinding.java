/*
 * Connects the review fragment to its inflated layout. The constructor looks up each widget by id
 * and stores it in the matching fragment field. It also attaches click listeners to next, cancel
 * and back that call the fragment method of the same name. Those three clickable views are kept so
 * unbind can detach their listeners, after which unbind clears every reference; it may run only
 * once per binding.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendReviewAndConfirm_ViewBinding implements Unbinder {
  private SendReviewAndConfirm target;

  private View nextView;

  private View cancelView;

  private View backView;

  public SendReviewAndConfirm_ViewBinding(final SendReviewAndConfirm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // renaming an id in the layout fails here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
    target.titleAction = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'titleAction'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // The debouncing listener ignores repeated clicks that arrive before the first one has been
    // handled, so a double tap on next does not start two limit checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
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
    SendReviewAndConfirm target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.currencySelected = null;
    target.titleAction = null;
    target.amount = null;
    target.currency = null;
    target.name = null;
    target.number = null;
    target.avatar = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
