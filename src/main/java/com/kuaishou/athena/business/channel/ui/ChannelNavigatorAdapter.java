/*
 * Feeds a RecyclerView of sub-channel tabs. Position 0 is a fixed first tab, and each later
 * position shows one entry of channel.mChannels, shifted by one. selectedIndex marks the bold,
 * selected tab. NavigatorClickListener reads and writes selectedIndex, channel and listener, which
 * are package-visible for that reason, and then rebinds the whole list. Until channel is set with
 * a non-null mChannels, getItemCount reports zero and no tab shows.
 */
package com.kuaishou.athena.business.channel.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.athena.business.channel.model.Channel;
import com.galvivo.uget.R;

public final class ChannelNavigatorAdapter extends RecyclerView.Adapter {
    Channel channel;
    OnChannelSelectListener listener;
    /**
     * Adapter position of the highlighted tab, not an index into mChannels; 0 means the fixed
     * first tab.
     */
    int selectedIndex = 0;
    private Context context;

    public interface OnChannelSelectListener {
        void onSelected(int i, Channel channel);
    }

    private final class NavigatorViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public NavigatorViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.mSubChannelTv);
        }
    }

    public ChannelNavigatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NavigatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_sub_navigator_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder != null && (holder instanceof NavigatorViewHolder)) {
            NavigatorViewHolder navigatorViewHolder = (NavigatorViewHolder) holder;
            TextView textView = navigatorViewHolder.titleView;
            if (textView != null) {
                if (this.selectedIndex == i) {
                    textView.setSelected(true);
                    // Typeface.defaultFromStyle(1) is BOLD and the other branch uses 0, NORMAL, so
                    // a recycled view never keeps the previous row's style.
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setSelected(false);
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
                if (i == 0) {
                    textView.setText("全部");
                } else {
                    // This needs channel and mChannels to be non-null. getItemCount() returns 0 when either
                    // is null.
                    textView.setText(ChannelNavigatorAdapter.this.channel.mChannels.get(i - 1).mName);
                }
                // A new listener is made on each bind and captures this position; a click on it
                // moves the selection and refreshes every row.
                textView.setOnClickListener(new NavigatorClickListener(ChannelNavigatorAdapter.this, i));
            }
        }
    }

    @Override
    public final int getItemCount() {
        if (this.channel == null || this.channel.mChannels == null) {
            return 0;
        }
        // One extra row for the fixed tab: three sub-channels give four items, with positions 1 to
        // 3 mapping to mChannels 0 to 2.
        return this.channel.mChannels.size() + 1;
    }
}
