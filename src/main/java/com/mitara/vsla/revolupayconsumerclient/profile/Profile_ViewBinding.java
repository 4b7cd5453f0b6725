/*
 * Binds a Profile instance to its layout and resources. The constructor fills the target's view
 * fields and attaches debounced click listeners that forward to same-named methods on the target.
 * It then copies five status and document strings from the resources of source's context into the
 * target. Some views serve as both a field and a click target, others as only one of them. unbind
 * clears the view fields and detaches all seventeen listeners in the order they were attached, and
 * throws IllegalStateException if called again.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.rey.material.widget.Switch;

import de.hdodenhof.circleimageview.CircleImageView;

public class Profile_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind reads it once into a local so it can
   * still null the view fields after marking the bindings cleared.
   */
  private Profile target;

  /**
   * Each viewNNN field below keeps one clickable view solely so unbind can remove its listener.
   * The listeners hold the constructor's target parameter, so they stay live until removed.
   */
  private View view2131230760;

  private View view2131231067;

  private View view2131231029;

  private View view2131231087;

  private View view2131231081;

  private View view2131231330;

  private View view2131231331;

  private View view2131231332;

  private View view2131231531;

  private View view2131230846;

  private View view2131231175;

  private View view2131231174;

  private View view2131231176;

  private View view2131231098;

  private View view2131231099;

  private View view2131231109;

  private View view2131230764;

  public Profile_ViewBinding(Profile target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step, with no listener. A missing id or a view of
    // another type throws, naming the field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.kycId = Utils.findRequiredViewAsType(source, R.id.kycId, "field 'kycId'", TextView.class);
    target.kycPassport = Utils.findRequiredViewAsType(source, R.id.kycPassport, "field 'kycPassport'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.type_primary = Utils.findRequiredViewAsType(source, R.id.type_primary, "field 'type_primary'", TextView.class);
    target.type_secondary = Utils.findRequiredViewAsType(source, R.id.type_secondary, "field 'type_secondary'", TextView.class);
    // The avatar view is fetched once as a plain View, stored for listener removal, and cast
    // separately into target.avatar, so the field and the click handler share the same widget.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'avatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view2131230760 = view;
    // A DebouncingOnClickListener drops clicks that arrive before the main loop re-enables it
    // after an accepted click, so a quick double tap calls avatar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar();
      }
    });
    // kycIdUpgrade and kycPassportUpgrade follow the same pattern: each row is kept as a
    // LinearLayout field on the target and also forwards clicks to the method of the same name.
    view = Utils.findRequiredView(source, R.id.kycIdUpgrade, "field 'kycIdUpgrade' and method 'kycIdUpgrade'");
    target.kycIdUpgrade = Utils.castView(view, R.id.kycIdUpgrade, "field 'kycIdUpgrade'", LinearLayout.class);
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kycIdUpgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.kycPassportUpgrade, "field 'kycPassportUpgrade' and method 'kycPassportUpgrade'");
    target.kycPassportUpgrade = Utils.castView(view, R.id.kycPassportUpgrade, "field 'kycPassportUpgrade'", LinearLayout.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kycPassportUpgrade();
      }
    });
    // The two arrows are bound as ImageViews with no listener.
    target.kycIdArrow = Utils.findRequiredViewAsType(source, R.id.kycIdArrow, "field 'kycIdArrow'", ImageView.class);
    target.kycPassportArrow = Utils.findRequiredViewAsType(source, R.id.kycPassportArrow, "field 'kycPassportArrow'", ImageView.class);
    // The toggle is a Switch from the com.rey.material library; clicks go through
    // notificationMethod on the target rather than through a checked-change listener.
    view = Utils.findRequiredView(source, R.id.notificationMethod, "field 'notificationMethod' and method 'notificationMethod'");
    target.notificationMethod = Utils.castView(view, R.id.notificationMethod, "field 'notificationMethod'", Switch.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationMethod();
      }
    });
    // sms, mail and consumerId are display-only TextViews; this binding gives them no click
    // behaviour.
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.consumerId = Utils.findRequiredViewAsType(source, R.id.consumerId, "field 'consumerId'", TextView.class);
    // The questions row is both a field and a click target; questionsSeparator, right after it, is
    // only a field.
    view = Utils.findRequiredView(source, R.id.kycQuestionsUpgrade, "field 'kycQuestionsUpgrade' and method 'kycQuestionsUpgrade'");
    target.kycQuestionsUpgrade = Utils.castView(view, R.id.kycQuestionsUpgrade, "field 'kycQuestionsUpgrade'", LinearLayout.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kycQuestionsUpgrade();
      }
    });
    target.questionsSeparator = Utils.findRequiredViewAsType(source, R.id.questionsSeparator, "field 'questionsSeparator'", ImageView.class);
    // From here on, views are bound only for clicks. No target field receives them, so unbind
    // reaches them only through the stored viewNNN fields.
    view = Utils.findRequiredView(source, R.id.manageAccounts, "method 'manageAccounts'");
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageAccounts();
      }
    });
    view = Utils.findRequiredView(source, R.id.addCreditCard, "method 'addCreditCard'");
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "method 'support'");
    view2131231531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.support();
      }
    });
    view = Utils.findRequiredView(source, R.id.showName, "method 'showName'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showName();
      }
    });
    view = Utils.findRequiredView(source, R.id.showEmail, "method 'showEmail'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAddress, "method 'showAddress'");
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddress();
      }
    });
    // The back id is looked up under source like the rest, so it must exist in this layout too.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeQuestions, "method 'changeQuestions'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeQuestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePin, "method 'changePin'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePin();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeSecretCode, "method 'changeSecretCode'");
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSecretCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountCancellation, "method 'accountCancellation'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountCancellation();
      }
    });

    // Strings are resolved through source's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.id_status = resources.getString(R.string.id_status);
    target.passport_status = resources.getString(R.string.passport_status);
    target.nif_status = resources.getString(R.string.nif_status);
    target.nie_status = resources.getString(R.string.nie_status);
    target.document = resources.getString(R.string.document);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be nulled first, so a repeated call fails at the
    // check below while this call still clears the fields.
    Profile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. The five strings set from resources are plain values, not
    // views, and stay on the target.
    target.name = null;
    target.kycId = null;
    target.kycPassport = null;
    target.version = null;
    target.type_primary = null;
    target.type_secondary = null;
    target.avatar = null;
    target.kycIdUpgrade = null;
    target.kycPassportUpgrade = null;
    target.kycIdArrow = null;
    target.kycPassportArrow = null;
    target.notificationMethod = null;
    target.sms = null;
    target.mail = null;
    target.consumerId = null;
    target.kycQuestionsUpgrade = null;
    target.questionsSeparator = null;

    // Removing each listener means later clicks on that view no longer call into the target.
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
