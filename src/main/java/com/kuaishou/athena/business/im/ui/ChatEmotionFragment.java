/*
 * Inflates a grid of emojis and inserts the tapped one into the chat input field that the host
 * assigned.
 */
package com.kuaishou.athena.business.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.utils.emoji.EmojiHelper;
import com.kuaishou.athena.widget.EmojiEditText;
import com.galvivo.uget.R;

/**
 * The chat input's emoji panel: the app's emoji grid; a tapped emoji goes into editText.
 */
public class ChatEmotionFragment extends BaseFragment {

  /**
   * Set from outside the fragment; it must be assigned before the first tap, since the click
   * handler uses it unchecked.
   */
  EmojiEditText editText;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GridView grid = (GridView) inflater.inflate(R.layout.message_chat_emotion_fragment, container, false);
    grid.setAdapter(new EmojiHelper.EmojiAdapter());
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds only while the adapter's items are emoji strings.
        editText.insertEmoji((String) parent.getItemAtPosition(position));
      }
    });
    return grid;
  }
}
