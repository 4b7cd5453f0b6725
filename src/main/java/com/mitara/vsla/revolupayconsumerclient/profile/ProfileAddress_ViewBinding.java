/*
 * Connects ProfileAddress's annotated fields to the views of its inflated layout and routes taps
 * on save and back to its save() and back() methods. unbind undoes all of that.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileAddress_ViewBinding implements Unbinder {
  private ProfileAddress target;

  /**
   * saveView and backView are kept only so unbind can remove their click listeners.
   */
  private View saveView;

  private View backView;

  /**
   * Each lookup raises an error naming the field or method in its description string when the id
   * is missing from the layout or has the wrong view type.
   */
  public ProfileAddress_ViewBinding(final ProfileAddress target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The save view is both assigned to the field and given a click listener, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's queue runs again, so
    // a quick double tap does not call save() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.addressStreet = Utils.findRequiredViewAsType(source, R.id.addressStreet, "field 'addressStreet'", FormEditText.class);
    target.addressCity = Utils.findRequiredViewAsType(source, R.id.addressCity, "field 'addressCity'", FormEditText.class);
    target.addressProvince = Utils.findRequiredViewAsType(source, R.id.addressProvince, "field 'addressProvince'", FormEditText.class);
    target.addressCounrty = Utils.findRequiredViewAsType(source, R.id.addressCounrty, "field 'addressCounrty'", Spinner.class);
    target.addressZipCode = Utils.findRequiredViewAsType(source, R.id.addressZipCode, "field 'addressZipCode'", FormEditText.class);
    // The back view has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  /**
   * A second call throws because target is already null. Nulling the fragment's fields and
   * removing the listeners drops the references in both directions between the fragment and its
   * views.
   */
  @Override
  public void unbind() {
    ProfileAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.save = null;
    target.avatar = null;
    target.addressStreet = null;
    target.addressCity = null;
    target.addressProvince = null;
    target.addressCounrty = null;
    target.addressZipCode = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
