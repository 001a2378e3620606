/*
 * Fills the share dialog's layout when it is bound. For each available share channel it inflates a
 * share_item row into the entry container, sets its icon and name, and wires a
 * ShareItemClickListener; a final report row is then wired to ReportClickListener. Last, a
 * MateSharePresenter is created on the same view and bound with the dialog, the feed, the share
 * presenter and its session id. Each row listener receives the dialog so a tap can dismiss it.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaishou.athena.business.mate.presenter.MateSharePresenter;
import com.kuaishou.athena.share.ShareChannel;
import com.kuaishou.athena.share.WeChatFavoriteChannel;
import com.kuaishou.athena.share.WeChatFriendChannel;
import com.kuaishou.athena.share.WeChatTimelineChannel;
import com.smile.inject.core.provider.NamedConsumer;
import com.galvivo.uget.R;
import com.velbeno.utility.BiCallback;

import java.util.ArrayList;
import java.util.List;

final class ShareDialogBinder implements BiCallback {
    private final DetailNormalPresenter.SharePresenter presenter;

    @Override
    public final void bind(Object dialogObject, Object viewObject) {
        final DetailNormalPresenter.SharePresenter presenter = this.presenter;
        final DialogInterface dialog = (DialogInterface) dialogObject;
        final View view = (View) viewObject;
        final ViewGroup mEntryRootView = (ViewGroup) view.findViewById(R.id.entry_container);

        view.getContext();
        // Friend and timeline channels are always listed, and the favorite channel only when
        // isAvailable returns true, so there are two or three channel rows before the report row.
        List<ShareChannel> shareList = new ArrayList<>();
        shareList.add(new WeChatFriendChannel());
        shareList.add(new WeChatTimelineChannel());
        ShareChannel weChatFavoriteChannel = new WeChatFavoriteChannel();
        if (weChatFavoriteChannel.isAvailable())
            shareList.add(weChatFavoriteChannel);
        for (ShareChannel bean : shareList) {
            // Inflating with attachToRoot false returns the row itself, which is then added
            // explicitly; passing the container still gives the row its layout parameters.
            View shareItem = LayoutInflater.from(view.getContext()).inflate(
                    R.layout.share_item, mEntryRootView, false);
            mEntryRootView.addView(shareItem);
            ((ImageView) shareItem.findViewById(R.id.share_item_icon))
                    .setImageResource(bean.getIconRes());
            view.getContext();
            ((TextView) shareItem.findViewById(R.id.share_item_title))
                    .setText(bean.getName());
            shareItem.setOnClickListener(new ShareItemClickListener(presenter,
                    bean, dialog));
        }
        // The report row always comes last, after the channel rows, with a fixed feedback icon.
        View shareItem = LayoutInflater.from(view.getContext()).inflate(
                R.layout.share_item, mEntryRootView, false);
        mEntryRootView.addView(shareItem);
        ((ImageView) shareItem.findViewById(R.id.share_item_icon))
                .setImageResource(R.drawable.share_btn_feedback);
        ((TextView) shareItem.findViewById(R.id.share_item_title)).setText("举报");
        shareItem.setOnClickListener(new ReportClickListener(presenter, dialog));

        MateSharePresenter mateSharePresenter = new MateSharePresenter();
        mateSharePresenter.create(view);
        mateSharePresenter.bind(new NamedConsumer("dialog", dialog),
                presenter.feedInfo, presenter, presenter.sessionId);
    }

    ShareDialogBinder(final DetailNormalPresenter.SharePresenter presenter) {
        this.presenter = presenter;
    }
}
