/*
 * Feeds a list view with rows for other apps, each row showing an app's icon and title. The list
 * starts empty. updateData swaps in the caller's list and asks the view to redraw. After that,
 * getCount, getItem and getView all read that same list, and each item's id is its position.
 */
package com.zaldelio.extractsgeneral.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.model.App;

import java.util.ArrayList;

/**
 * A row an app: its icon and title.
 */
public class AppsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<App> apps = new ArrayList<>();

    public AppsAdapter(Context context, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void updateData(ArrayList<App> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public int getCount() {
        return apps.size();
    }

    public App getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so the icon and the title must both be set again for every
        // position.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_app, parent, false);
        App app = getItem(position);
        ((ImageView)row.findViewById(R.id.row_app_icon_image_view)).setImageResource(app.getIcon());
        ((TextView)row.findViewById(R.id.row_app_title_text_view)).setText(app.getTitle());
        return row;
    }
}
