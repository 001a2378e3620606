/*
 * Lists the user's mates under a header and filters them through a search box, matching the
 * keyword's characters in order. onViewCreated wires the search input to filter, reads the feed
 * from the activity intent and subscribes to MateManager's mate stream through
 * MateUserSelectConsumer. filter matches each mate's lowercase entry in pinyinIndex, which
 * buildSearchIndex fills, and pushes the matches into mateAdapter, which HeaderFooterAdapter
 * wraps. onDestroyView disposes the subscription and destroys the search presenter.
 */
package com.kuaishou.athena.business.mate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.mate.presenter.MateShareClickPresenter;
import com.kuaishou.athena.business.mate.presenter.MateUserPresenter;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.SearchInputPresenter;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.HeaderFooterAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;
import com.smile.inject.core.provider.NamedConsumer;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.PinyinHelper;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class MateUserSelectFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  MateUserAdapter mateAdapter = new MateUserAdapter();
  /**
   * Wraps mateAdapter and adds the header text view. The recycler holds this wrapper, while filter
   * updates the inner mateAdapter.
   */
  HeaderFooterAdapter adapter;

  /**
   * Full, unfiltered list. While it is null, filter records the keyword but changes nothing on
   * screen.
   */
  List<MateInfo> mates;
  /**
   * Last applied keyword, trimmed and lowercase. Passing the same keyword again skips refiltering.
   */
  String keyword;
  /**
   * Maps each mate to its search text. filter looks up an entry for every mate in mates, so
   * buildSearchIndex has to run after mates is replaced.
   */
  private HashMap<MateInfo, String> pinyinIndex = new HashMap<>();

  Disposable subscription;
  FeedInfo feed;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.mate_user_select, container, false);
    ButterKnife.bind(this, view);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    TextView headerView = new TextView(getActivity());
    headerView.setTextSize(15.0F);
    headerView.setTextColor(getActivity().getResources().getColor(R.color.text_color_strong));
    int paddingVertical = DisplayUtil.dip2px(getActivity(), 12.0F);
    headerView.setPadding(DisplayUtil.dip2px(getActivity(), 16.0F), paddingVertical, 0, paddingVertical);
    headerView.setText("我的同桌");
    List<View> headers = new ArrayList<>(1);
    headers.add(headerView);
    adapter = new HeaderFooterAdapter(mateAdapter, headers, null);
    recyclerView.setAdapter(adapter);
    return view;
  }

  private SearchInputPresenter searchInputPresenter;

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    searchInputPresenter = new SearchInputPresenter();
    searchInputPresenter.create(view);
    searchInputPresenter.bind(new NamedConsumer("consumer", new Callback() {
      @Override
      public void call(Object obj) {
        String text = (String) obj;
        filter(text);
      }
    }));
    // Reads the same extra_feed key that MateShareMoreActivity.start writes.
    feed = (FeedInfo) Parcels.unwrap(getActivity().getIntent().getParcelableExtra("extra_feed"));
    // Stream errors are toasted via ErrorToaster. The Disposable is kept so onDestroyView can end
    // the subscription.
    subscription = MateManager.MateManagerHolder.INSTANCE.mateObservable.subscribe(new MateUserSelectConsumer(this), e -> ErrorToaster.handle((Throwable) e));
  }

  void buildSearchIndex() {
    pinyinIndex.clear();
    if (mates != null) {
      for (MateInfo mate : mates) {
        // Every token adds its lowercase source text; type 2 tokens also add their target text, so
        // both forms become searchable.
        ArrayList<PinyinHelper.PinyinToken> tokens = PinyinHelper.getInstance().tokenize(mate.user.name);
        StringBuilder sb = new StringBuilder();
        for (PinyinHelper.PinyinToken token : tokens) {
          sb.append(token.source.toLowerCase());
          if (token.type == 2) {
            sb.append(token.target.toLowerCase());
          }
        }
        pinyinIndex.put(mate, sb.toString());
      }
    }
  }

  void filter(String keyword) {
    // Null stays null; otherwise the keyword is trimmed and lowercased, so " Ab " and "ab" count
    // as the same keyword.
    keyword = keyword == null ? null : keyword.trim().toLowerCase();
    if (!LocaleUtils.isEqual(keyword, this.keyword)) {
      this.keyword = keyword;
      if (mates != null) {
        List<MateInfo> filteredMates = new ArrayList<>(mates.size());
        // A null or empty keyword shows every mate.
        if (StringUtils.isEmpty(this.keyword)) {
          filteredMates.addAll(mates);
        } else {
          // E.g. the keyword "zs" yields .*z.*s.*, which finds "zhangsan" because z and then s
          // occur in that order.
          Pattern keywordPattern = buildPattern(this.keyword);
          for (MateInfo mate : mates) {
            String pinyin = pinyinIndex.get(mate);
            if (keywordPattern.matcher(pinyin).find()) {
              filteredMates.add(mate);
            }
          }
        }
        // An empty result shows the EMPTY tip over the list; any match hides it again.
        if (filteredMates.isEmpty()) {
          Tips.showTips(recyclerView, TipsType.EMPTY);
        } else {
          Tips.hideTips(recyclerView, new TipsType[]{TipsType.EMPTY});
        }
        mateAdapter.setList(filteredMates);
        mateAdapter.notifyDataSetChanged();
      }
    }
  }

  // matches names containing the keyword's characters in order
  private static Pattern buildPattern(String keyword) {
    StringBuilder sb = new StringBuilder(".*");
    for (int i = 0; i < keyword.length(); ++i) {
      char ch = keyword.charAt(i);
      // Escapes symbols such as '.', '+' or '(' so they match literally. Letters, digits and
      // surrogate halves are appended as they are.
      if (!Character.isLetterOrDigit(ch) && !Character.isSurrogate(ch)) {
        sb.append('\\');
      }
      sb.append(ch);
      sb.append(".*");
    }
    // Lowercasing cannot change an escape, because a backslash is only placed before non-letters.
    return Pattern.compile(sb.toString().toLowerCase());
  }

  final class MateUserAdapter extends FeedAdapter<MateInfo> {
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
      return LayoutInflater.from(parent.getContext())
              .inflate(R.layout.mate_user_select_item, parent, false);
    }

    @Override
    protected RecyclerPresenter onCreatePresenter(int viewType) {
      RecyclerPresenter presenter = new RecyclerPresenter();
      presenter.add(new MateUserPresenter());
      presenter.add(new MateShareClickPresenter());
      return presenter;
    }

    @Override
    public Object getCallerContext() {
      // Exposes this fragment to the item presenters as the caller context.
      return MateUserSelectFragment.this;
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Only a live subscription is disposed and cleared, which stops mate updates once the view is
    // gone.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
      subscription = null;
    }
    if (searchInputPresenter != null) {
      searchInputPresenter.destroy();
    }
  }
}
