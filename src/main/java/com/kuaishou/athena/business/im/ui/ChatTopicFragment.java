/*
 * Shows up to three conversation-topic cards for one chat and sends the tapped topic as a text
 * message. Topics for chatId are loaded from the API when the view is created, with loading and
 * retryable failure tips on mRoot; the result goes to ChatTopicsLoadObserver. shuffleTopics draws
 * the cards at random from the topics pool, returns the previously shown ones to the pool, and
 * gives each card a distinct background. A card tap builds a TextMessage and hands it to sender.
 * isSelected, from ChatPanelFragment.Selectable, reshuffles and logs the change.
 */
package com.kuaishou.athena.business.im.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.tips.Tips;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTopicFragment extends BaseFragment implements ChatPanelFragment.Selectable {

  @BindView(R.id.root)
  View mRoot;
  @BindView(R.id.topic_container_1)
  View mTopicContainer1;
  @BindView(R.id.topic_container_2)
  View mTopicContainer2;
  @BindView(R.id.topic_container_3)
  View mTopicContainer3;
  @BindView(R.id.topic_text_1)
  TextView mTopicText1;
  @BindView(R.id.topic_text_2)
  TextView mTopicText2;
  @BindView(R.id.topic_text_3)
  TextView mTopicText3;

  /**
   * Pool of four card backgrounds; shuffleTopics picks three of them without repeats.
   */
  private static Integer[] backgroundResIds = new Integer[]{
      R.drawable.message_topics_item_bg1,
      R.drawable.message_topics_item_bg2,
      R.drawable.message_topics_item_bg3,
      R.drawable.message_topics_item_bg4,
  };

  /**
   * Backgrounds chosen by the last shuffle, one per card in slot order.
   */
  private List<Integer> backgroundIds = new ArrayList<>();
  MessageListCallback sender;
  /**
   * Topics not on screen; shuffleTopics removes drawn entries from it and returns the displaced
   * ones, so this list is changed in place.
   */
  List<String> topics;
  /**
   * Topics on the cards, slots 0 to 2; click handlers read it at click time, so each sends
   * whatever text is currently in its slot.
   */
  List<String> displayedTopics;
  String chatId;
  int targetType;
  String conversationId;
  private Disposable mTopicsDisposable;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.message_chat_topic_fragment, container, false);
    ButterKnife.bind(ChatTopicFragment.this, view);

    loadTopics();

    return view;
  }

  @Override
  public void onDestroyView() {
    // Disposing before super stops a late response or error from touching tips on the destroyed
    // view.
    if (mTopicsDisposable != null) {
      mTopicsDisposable.dispose();
      mTopicsDisposable = null;
    }
    super.onDestroyView();
  }

  final void loadTopics() {
    Tips.hideTips(mRoot, new TipsType[]{TipsType.EMPTY});
    Tips.hideTips(mRoot, new TipsType[]{TipsType.LOADING_FAILED});
    // Unlike the task page, the loading tip is shown on every load, retries included.
    Tips.showTips(mRoot, TipsType.LOADING);
    mTopicsDisposable = KwaiApp.getApiService().getChatTopics(chatId)
        .map(new ResultUnwrapper<>())
        .subscribe(new ChatTopicsLoadObserver(this), new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable throwable) {
            ErrorToaster.handle(throwable);
            Tips.hideTips(mRoot, new TipsType[]{TipsType.LOADING});
            View tipsView = Tips.showTips(mRoot, TipsType.LOADING_FAILED);
            if (tipsView != null) {
              tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                  loadTopics();
                }
              });
            }
          }
        });
  }

  /**
   * Example: with five topics in the pool and three on screen, three are drawn, leaving two; the
   * old three rejoin, making five again. With one in the pool, one is drawn, the old three rejoin,
   * and two more are drawn from them, so earlier topics come back only when the pool runs short.
   */
  public final void shuffleTopics() {
    backgroundIds.clear();
    final List<Integer> resIds = new ArrayList<>();
    for (int i = 0; i < backgroundResIds.length; i++) {
      resIds.add(backgroundResIds[i]);
    }
    // Three draws from four backgrounds see pool sizes 4, 3 and 2, so all three picks are random
    // and distinct.
    for (int i = 0; i < 3; i++) {
      Random random = new Random();
      int position = 0;
      // With a single candidate the only index is 0, so the random call is skipped.
      if (resIds.size() > 1) {
        position = random.nextInt(resIds.size());
      }
      backgroundIds.add(resIds.get(position));
      resIds.remove(position);
    }

    List<String> shuffledTopics = new ArrayList<>();
    while (topics != null && topics.size() > 0) {
      Random random = new Random();
      int position = 0;
      if (topics.size() > 1) {
        position = random.nextInt(topics.size());
      }
      shuffledTopics.add(topics.get(position));
      topics.remove(position);
      if (shuffledTopics.size() == 3) {
        break;
      }
    }

    // Old cards go back only after the new draw, so they cannot be picked again unless the pool
    // was too small.
    if (displayedTopics != null && topics != null) {
      topics.addAll(displayedTopics);
    }
    displayedTopics = shuffledTopics;

    // Top-up pass: if fewer than three were drawn, fill from the pool, which now includes the old
    // cards.
    if (displayedTopics != null && displayedTopics.size() < 3) {
      while (topics != null && topics.size() > 0) {
        Random random = new Random();
        int position = 0;
        if (topics.size() > 1) {
          position = random.nextInt(topics.size());
        }
        displayedTopics.add(topics.get(position));
        topics.remove(position);
        if (displayedTopics.size() == 3) {
          break;
        }
      }
    }

    // Each card is shown only if a topic exists for its slot and hidden otherwise; with no topics
    // all three disappear.
    if (displayedTopics != null) {
      if (displayedTopics.size() > 0) {
        if (mTopicContainer1 != null) {
          mTopicContainer1.setVisibility(View.VISIBLE);
          // The fixed background is a fallback for when fewer than three were chosen.
          if (backgroundIds != null && backgroundIds.size() >= 3) {
            mTopicContainer1.setBackgroundResource(backgroundIds.get(0));
          } else {
            mTopicContainer1.setBackgroundResource(R.drawable.message_topics_item_bg1);
          }
          mTopicContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              final int index = 0;
              // The bound check guards against a reshuffle leaving fewer topics than this slot's
              // index.
              if (displayedTopics != null && index >= 0 && index < displayedTopics.size()) {
                if (sender != null) {
                  List<BaseMessage> list = new ArrayList<>();
                  // The extra JSON carries the chat id under cpId plus a topic flag, and travels
                  // with the message text.
                  JSONObject extra = new JSONObject();
                  try {
                    extra.put("cpId", chatId);
                    extra.put("topic", true);
                  } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                  }
                  if (displayedTopics != null) {
                    list.add(new TextMessage(targetType, conversationId, displayedTopics.get(index), extra.toString()));
                  }
                  // The single-message list goes to sender's onMessagesLoaded; nothing is sent
                  // when sender is null.
                  sender.onMessagesLoaded(list);
                }
              }
            }
          });
        }
        if (mTopicText1 != null) {
          mTopicText1.setText(displayedTopics.get(0));
        }
      } else {
        if (mTopicContainer1 != null) {
          mTopicContainer1.setVisibility(View.GONE);
        }
      }

      // Second card, same pattern with slot 1 and the second chosen background.
      if (displayedTopics.size() > 1) {
        if (mTopicContainer2 != null) {
          mTopicContainer2.setVisibility(View.VISIBLE);
          if (backgroundIds != null && backgroundIds.size() >= 3) {
            mTopicContainer2.setBackgroundResource(backgroundIds.get(1));
          } else {
            mTopicContainer2.setBackgroundResource(R.drawable.message_topics_item_bg2);
          }
          mTopicContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              final int index = 1;
              if (displayedTopics != null && index >= 0 && index < displayedTopics.size()) {
                if (sender != null) {
                  List<BaseMessage> list = new ArrayList<>();
                  JSONObject extra = new JSONObject();
                  try {
                    extra.put("cpId", chatId);
                    extra.put("topic", true);
                  } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                  }
                  if (displayedTopics != null) {
                    list.add(new TextMessage(targetType, conversationId, displayedTopics.get(index), extra.toString()));
                  }
                  sender.onMessagesLoaded(list);
                }
              }
            }
          });
        }
        if (mTopicText2 != null) {
          mTopicText2.setText(displayedTopics.get(1));
        }
      } else {
        if (mTopicContainer2 != null) {
          mTopicContainer2.setVisibility(View.GONE);
        }
      }

      // Third card, same pattern with slot 2 and the third chosen background.
      if (displayedTopics.size() > 2) {
        if (mTopicContainer3 != null) {
          mTopicContainer3.setVisibility(View.VISIBLE);
          if (backgroundIds != null && backgroundIds.size() >= 3) {
            mTopicContainer3.setBackgroundResource(backgroundIds.get(2));
          } else {
            mTopicContainer3.setBackgroundResource(R.drawable.message_topics_item_bg3);
          }
          mTopicContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              final int index = 2;
              if (displayedTopics != null && index >= 0 && index < displayedTopics.size()) {
                if (sender != null) {
                  List<BaseMessage> list = new ArrayList<>();
                  JSONObject extra = new JSONObject();
                  try {
                    extra.put("cpId", chatId);
                    extra.put("topic", true);
                  } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                  }
                  if (displayedTopics != null) {
                    list.add(new TextMessage(targetType, conversationId, displayedTopics.get(index), extra.toString()));
                  }
                  sender.onMessagesLoaded(list);
                }
              }
            }
          });
        }
        if (mTopicText3 != null) {
          mTopicText3.setText(displayedTopics.get(2));
        }
      } else {
        if (mTopicContainer3 != null) {
          mTopicContainer3.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public final boolean isSelected() {
    // Each selection reshuffles and records a CLICK_CHANGE event with the current user's id and
    // the chat id, to KanasLog and as a debug line.
    shuffleTopics();
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    bundle.putString("cp_id", chatId);
    KanasLog.logEvent("CLICK_CHANGE", bundle);
    // Timber's tag applies only to the next log call, so it must come directly before the debug
    // line.
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("CLICK_CHANGE -- " + bundle.toString(), new Object[0]);
    return true;
  }

}
