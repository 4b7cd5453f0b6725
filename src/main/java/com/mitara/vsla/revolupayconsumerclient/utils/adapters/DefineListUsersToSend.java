/*
 * Builds one row of a recipient list from a BasicConsumer: the phone number, the name and surname
 * joined by a space, and the avatar loaded as a rounded image through CommonUtils with a profile
 * placeholder resource.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DefineListUsersToSend extends LinearLayout {
    public DefineListUsersToSend(Activity context, BasicConsumer data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_users, this, true);

        TextView name = (TextView) findViewById(R.id.name);
        TextView phone = (TextView) findViewById(R.id.phone);
        CircleImageView photo = (CircleImageView) findViewById(R.id.photo);

        phone.setText(data.phone);

        // If either the name or the surname is null, String.format writes the text "null" in its
        // place.
        name.setText(String.format("%s %s", data.name, data.surname));

        CommonUtils.setImageRoundedWithGlide(data.avatar, photo, R.mipmap.profile_pic_before);
    }
}
