/*
 * Adapter for the list of users to send to. Each getView call builds a new DefineListUsersToSend
 * row from the BasicConsumer at that position and ignores the recycled view it is passed.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;

import java.util.List;

public class HandlerViewUsersToSends extends BaseAdapter {
    private Activity activity;
    private List<BasicConsumer> usersToSends;

    public HandlerViewUsersToSends(Activity activity, List<BasicConsumer> list) {
        this.activity = activity;
        this.usersToSends = list;
    }

    @Override
    public int getCount() {
        return usersToSends.size();
    }

    @Override
    public BasicConsumer getItem(int pos) {
        // pos must lie between 0 and getCount() - 1, or List.get throws.
        return usersToSends.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return new DefineListUsersToSend(activity, getItem(position));
    }
}
