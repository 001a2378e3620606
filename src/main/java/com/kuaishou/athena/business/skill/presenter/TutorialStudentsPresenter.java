/*
 * Shows how many users are learning a tutorial, plus a horizontal row of overlapping student
 * avatars. onCreate must run first: it sets up the horizontal layout, the overlap decoration and
 * the StudentsAdapter. onBind later fills only the count text from tutorialInfo. The adapter reads
 * its users, count and showMore fields when the list binds rows, and takes its item size from the
 * avatar layout inflated in onCreateViewHolder.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.recycler.SimpleViewHolder;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.List;

public class TutorialStudentsPresenter extends Presenter {
  @BindView(R.id.students_count)
  TextView studentsCount;
  @BindView(R.id.students)
  RecyclerView recyclerView;

  TutorialInfo tutorialInfo;

  private StudentsAdapter adapter;

  @Override
  protected void onCreate() {
    super.onCreate();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      // Computed once per decoration from a 4dp value; each avatar except the first is shifted
      // left by this many pixels.
      final int spacing = DisplayUtil.dip2px(getContext(), 4.0f);
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // every avatar after the first overlaps its predecessor
        if (parent.getChildAdapterPosition(view) != 0) {
          outRect.set(-spacing, 0, 0, 0);
        } else {
          outRect.set(0, 0, 0, 0);
        }
      }
    });
    adapter = new StudentsAdapter(getContext());
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onBind() {
    super.onBind();
    // Both the text view and tutorialInfo are checked, so a missing model leaves the text as
    // inflated.
    if (studentsCount != null && tutorialInfo != null) {
      studentsCount.setText(tutorialInfo.pickedUserCount + "人正在学");
    }
  }

  /**
   * Each row is an avatar view. The row at MAX_VISIBLE_COUNT becomes a "more" icon when showMore
   * is set, and getItemCount reports the count field rather than the size of users.
   */
  private final class StudentsAdapter extends RecyclerView.Adapter {
    final static int MAX_VISIBLE_COUNT = 5;

    LayoutInflater inflater;

    List<User> users;

    int count;

    boolean showMore;

    int itemWidth;

    int itemHeight;

    StudentsAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View root = inflater.inflate(R.layout.tutorial_students_avatar, parent, false);
      // Layout params may be MATCH_PARENT (-1) or WRAP_CONTENT (-2). Clamping to at least 1 keeps
      // the size given to bindResource positive.
      itemWidth = Math.max(1, root.getLayoutParams().width);
      itemHeight = Math.max(1, root.getLayoutParams().height);
      return new SimpleViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      KwaiImageView avatarView = (KwaiImageView) ((SimpleViewHolder) holder).itemView;
      // With MAX_VISIBLE_COUNT at 5, position 5 is the sixth row; when showMore is true it shows
      // the icon at itemWidth by itemHeight. Every other position reads users.get(position), so
      // users needs an entry for each of those positions below count.
      if (position == MAX_VISIBLE_COUNT && showMore) {
        avatarView.bindResource( R.drawable.icon_more, itemWidth, itemHeight);
      } else {
        User user = users.get(position);
        // A null avatar list and an empty one both clear the image by binding a null URL.
        if (user.avatars != null && !user.avatars.isEmpty()) {
          avatarView.bindUrls(user.avatars);
        } else {
          avatarView.bindUrl((String) null);
        }
      }
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }

}
