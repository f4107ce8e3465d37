/*
 * Feeds the laws list view. updateData swaps in the caller's list and redraws. getView fills each
 * row with the law's number and title, coloured grey or black from the seen flag that
 * PreferencesHelper stores per law number. The flag is read only when a row is drawn, so a law
 * marked seen turns grey after the list redraws.
 */
package com.zaldelio.extractsgeneral.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.helpers.PreferencesHelper;
import com.zaldelio.extractsgeneral.model.Law;

import java.util.ArrayList;

/**
 * A row a law: its number and title, in grey once the law has been seen.
 */
public class LawsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Law> laws = new ArrayList<>();

    public LawsAdapter(Context context, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void updateData(ArrayList<Law> laws) {
        this.laws = laws;
        notifyDataSetChanged();
    }

    public int getCount() {
        return laws.size();
    }

    public Law getItem(int position) {
        return laws.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_law, parent, false);
        Law law = getItem(position);
        // A recycled row may still be grey from another law, so the colour is picked and applied
        // to both texts every time. For example, a seen law 3 gives grey and an unseen law 4 gives
        // black.
        int color = PreferencesHelper.lawIsSeen(law.getNumber()) ? Color.GRAY : Color.BLACK;
        TextView numberTextView = row.findViewById(R.id.row_law_number_text_view);
        numberTextView.setText(law.getNumberString());
        numberTextView.setTextColor(color);
        TextView titleTextView = row.findViewById(R.id.row_law_title_text_view);
        titleTextView.setText(law.getTitle());
        titleTextView.setTextColor(color);
        return row;
    }
}
