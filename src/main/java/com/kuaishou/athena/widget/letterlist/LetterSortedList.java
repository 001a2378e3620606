/*
 * Composite view that lists strings grouped by first letter, with a side letter bar that jumps the
 * list to a section. setData parses and sorts the strings into SortedEntry objects and installs a
 * new LetterAdapter. filter then narrows what that adapter shows by swapping its entries. The
 * bar's callback, wired in initView, shows the touched letter in an overlay and scrolls to that
 * section's first row.
 */
package com.kuaishou.athena.widget.letterlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivo.uget.R;
import com.velbeno.utility.PinyinHelper;
import com.velbeno.utility.TextCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterSortedList extends FrameLayout {
  private List<SortedEntry> entries;
  public LetterAdapter adapter;
  private List<SortedEntry> filteredEntries;
  private String filterText;

  private ListLetterBar letterBar;
  TextView selectedLetterView;
  ListView listView;

  public LetterSortedList(Context context) {
    super(context);
    try {
      initView(context);
    } catch (Exception ignored) {
    }

  }

  public LetterSortedList(Context context, AttributeSet attrs) {
    super(context, attrs);
    try {
      initView(context);
    } catch (Exception ignored) {
    }
  }

  public LetterSortedList(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    try {
      initView(context);
    } catch (Exception ignored) {
    }
  }

  public ListView getListView() {
    return listView;
  }

  /**
   * Clears the filter state first, since the cached filtered list refers to the previous entries.
   */
  public synchronized void setData(String[] data) {
    filterText = null;
    filteredEntries = null;

    List<SortedEntry> list = new ArrayList<SortedEntry>();
    if (data != null) {
      for (int i = 0; i < data.length; i++) {
        SortedEntry entry = new SortedEntry();
        // "#<tag> <text>" carries a tag before the first space
        if (data[i].startsWith("#")) {
          int k = data[i].indexOf(" ");
          entry.text = data[i].substring(k + 1);
          entry.tag = data[i].substring(1, k);
        } else {
          entry.text = data[i];
        }
        entry.pinyin = PinyinHelper.toPinyin(entry.text);
        // The section is the upper-cased first character of the pinyin when it is A to Z, else
        // "#", which matches the bar's first slot.
        String firstLetter = TextCase.toUpperCase(
                entry.pinyin.substring(0, 1));
        if (firstLetter.matches("[A-Z]")) {
          entry.section = TextCase.toUpperCase(firstLetter);
        } else {
          entry.section = "#";
        }
        list.add(entry);
      }
    }
    entries = list;
    // Sorting orders sections only; entries within a section keep their input order because
    // Collections.sort is stable.
    Collections.sort(entries, new SortedEntry.EntryComparator());

    adapter = new LetterAdapter(getContext(), entries);
    listView.setAdapter(adapter);
  }

  /**
   * Matching is a case-sensitive substring test on text or pinyin. When the new text extends the
   * last one, only the previous matches are searched, e.g. "be" then "bei". An empty text restores
   * the full list and clears the cache.
   */
  public final synchronized void filter(String filterText) {
    List<SortedEntry> filtered = new ArrayList<SortedEntry>();
    if (TextUtils.isEmpty(filterText)) {
      filtered = entries;
      this.filterText = null;
      this.filteredEntries = null;
    } else {
      List<SortedEntry> source = entries;
      if (this.filterText != null && filterText.startsWith(this.filterText)
              && this.filteredEntries != null) {
        // use last filtered list as source
        source = filteredEntries;
      }
      for (SortedEntry entry : source) {
        if ((entry.text != null && entry.text.contains(filterText))
                || (entry.pinyin != null && entry.pinyin.contains(filterText))) {
          filtered.add(entry);
        }
      }
      this.filterText = filterText;
      this.filteredEntries = filtered;
    }

    // Swaps the list inside the existing adapter, so the ListView keeps the same adapter.
    adapter.entries = filtered;
    adapter.notifyDataSetChanged();
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.letter_sorted_list, this, true);
    this.letterBar = (ListLetterBar) findViewById(R.id.letters_bar);
    selectedLetterView = (TextView) findViewById(R.id.selected_letter_tv);
    listView = (ListView) findViewById(R.id.list);
    letterBar.setOnLetterChangedListener(new ListLetterBar.OnLetterChangedListener() {
      @Override
      public void onLetterChanged(String letter) {
        if (TextUtils.isEmpty(letter)) {
          selectedLetterView.setVisibility(View.INVISIBLE);
        } else {
          selectedLetterView.setText(letter);
          selectedLetterView.setVisibility(View.VISIBLE);
          // A letter with no entries gives -1 and leaves the list where it is.
          int position = adapter.getPositionForSection(letter.charAt(0));
          if (position != -1) {
            listView.setSelection(position);
          }
        }
      }
    });
  }
}
