/*
 * Adapter that shows SortedEntry rows with a letter header above the first row of each section,
 * and maps section characters to row positions for jumping. LetterSortedList builds it over the
 * sorted entries and swaps the entries field when filtering, so every lookup reads that field at
 * call time.
 */
package com.kuaishou.athena.widget.letterlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kuaishou.athena.widget.ViewHolder;
import com.galvivo.uget.R;
import com.velbeno.utility.TextCase;

import java.util.List;

public final class LetterAdapter extends BaseAdapter implements SectionIndexer {
    List<SortedEntry> entries = null;
    private Context context;

    LetterAdapter(Context context, List<SortedEntry> list) {
        this.context = context;
        entries = list;
    }

    @Override
    public final int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for an out-of-range position or a null list instead of throwing.
        return entries != null && position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_country_list_item, null);
        }
        // The ViewHolder is cached in the row's tag, so a recycled row reuses it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        TextView sectionTextView = (TextView) holder.findView(R.id.section_tv);
        SortedEntry entry = (SortedEntry) getItem(position);
        // Example: sections #, A, A, B give row 2 the section 'A' (65), whose first row is 1, so
        // row 1 shows the header and row 2 hides it.
        int section = getSectionForPosition(position);
        // show the section header only on the first entry of each section
        if (entry != null && position == getPositionForSection(section)) {
            sectionTextView.setVisibility(View.VISIBLE);
            sectionTextView.setText(entry.section);
        } else {
            sectionTextView.setVisibility(View.GONE);
        }

        TextView nameTextView = (TextView) holder.findView(R.id.name_tv);
        nameTextView.setText(entry != null ? entry.text : "");

        return convertView;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // The section number is the char code of the section's first character, e.g. 'B' gives 66.
        return entries.get(position).section.charAt(0);
    }

    @Override
    public final int getPositionForSection(int section) {
        // Linear scan from the top comparing the upper-cased first character; -1 means no entry
        // has that section.
        for (int i = 0; i < getCount(); i++) {
            if (TextCase.toUpperCase(
                    entries.get(i).section).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }
}
