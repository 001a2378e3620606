/*
 * A searchable, letter-indexed country list that returns the tapped country to the caller. The
 * list is filled from the countrys string array, and typing in the editor filters it and shows or
 * hides the clear button. A tap ends the activity with RESULT_OK and puts the country's code,
 * name, flag tag and position in the extras.
 */
package com.kuaishou.athena.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.widget.TextWatcherAdapter;
import com.kuaishou.athena.widget.letterlist.LetterSortedList;
import com.kuaishou.athena.widget.letterlist.SortedEntry;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public class SelectCountryActivity extends SwipeBackActivity implements View.OnClickListener {
  LetterSortedList letterList;
  View clearButton;

  @Override
  protected final String getPageName() {
    return "SELECT_COUNTRY";
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_country);

    ActivityUtils.setupWindow(this);
    ActivityUtils.setupStatusBar(this);

    letterList = (LetterSortedList) findViewById(R.id.country_list);
    letterList.setData(getResources().getStringArray(R.array.countrys));
    letterList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
          SortedEntry item = (SortedEntry) letterList.adapter.getItem(position);
          // Entry text holds the name, then "+" and the code: "Name +12" gives code "12" and name
          // "Name". Text without "+" makes substring(0, -1) throw; the catch prints the error and
          // the activity stays open without a result.
          int p = item.text.indexOf("+");
          //结果
          Intent i = new Intent();
          i.putExtra("COUNTRY_CODE", item.text.substring(p + 1));
          i.putExtra("COUNTRY_NAME", item.text.substring(0, p).trim());
          i.putExtra("COUNTRY_FLAG_DRAWABLE_NAME", item.tag);
          i.putExtra("COUNTRY_FLAT_DRAWABLE_ID", item.position);
          setResult(RESULT_OK, i);
          finish();
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    });

    clearButton = findViewById(R.id.clear_button);
    searchInput = (EditText) findViewById(R.id.editor);
    searchInput.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Null text is passed on as an empty filter string.
        letterList.filter(text != null ? text.toString() : "");
        // The clear button shows only while the query is non-empty; INVISIBLE keeps its space in
        // the layout.
        if (text != null && text.toString().length() > 0) {
          DisplayUtil.setViewVisibility(clearButton, View.VISIBLE);
        } else {
          DisplayUtil.setViewVisibility(clearButton, View.INVISIBLE);
        }
      }
    });
  }

  private EditText searchInput;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.clear_button:
        // Emptying the editor fires onTextChanged, which resets the filter and hides the clear
        // button.
        searchInput.setText("");
        break;
      default:
        break;
    }
  }
}
