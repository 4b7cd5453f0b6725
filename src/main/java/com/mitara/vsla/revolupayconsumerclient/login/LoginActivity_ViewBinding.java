/*
 * Binds LoginActivity's views through ButterKnife. The constructor looks up each required view in
 * source, stores it in the matching activity field and attaches debouncing click listeners that
 * call LoginActivity's handler methods. The binding keeps its own references to every clicked
 * view, including those the activity has no field for, so that unbind can remove those listeners
 * later. unbind then clears the activity's fields and the listeners, and it may be called only
 * once.
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the mark that the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * The view references below exist only so that unbind can detach their listeners.
   */
  private View changeUserView;

  /**
   * The next button has no field in LoginActivity, so this is its only stored reference.
   */
  private View nextView;

  private View resendCodeView;

  private View registerView;

  private View needHelp2View;

  private View problemPinView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing from the layout or the
    // view has another type.
    target.prefixSpinner = Utils.findRequiredViewAsType(source, R.id.prefixSpinner, "field 'prefixSpinner'", Spinner.class);
    // This view is both stored as a field and used as a click target, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.changeUser, "field 'changeUser' and method 'changeUser'");
    target.changeUser = Utils.castView(view, R.id.changeUser, "field 'changeUser'", ImageView.class);
    changeUserView = view;
    // The debouncing listener drops a tap that arrives before the previous tap has been handled,
    // so a quick double tap calls changeUser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUser();
      }
    });
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", FormEditText.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", FormEditText.class);
    target.securityCodeLayout = Utils.findRequiredViewAsType(source, R.id.securityCodeLayout, "field 'securityCodeLayout'", LinearLayout.class);
    target.securityCodeText = Utils.findRequiredViewAsType(source, R.id.securityCode, "field 'securityCodeText'", FormEditText.class);
    // Bound only for its click, so a missing view makes the error name the method instead of a
    // field.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.resendCode, "method 'resendCode'");
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'toRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.needHelp2, "method 'needHelp'");
    needHelp2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.problemPin, "method 'problemPin'");
    problemPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.problemPin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so the activity no longer keeps references to the views.
    target.prefixSpinner = null;
    target.changeUser = null;
    target.mobileNumber = null;
    target.pin = null;
    target.securityCodeLayout = null;
    target.securityCodeText = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    changeUserView.setOnClickListener(null);
    changeUserView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    needHelp2View.setOnClickListener(null);
    needHelp2View = null;
    problemPinView.setOnClickListener(null);
    problemPinView = null;
  }
}
