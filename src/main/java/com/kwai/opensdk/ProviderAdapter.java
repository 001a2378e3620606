/*
 * Supplies payment provider rows to the list, each showing the provider icon, its name and a
 * chosen or not-chosen marker. The activity sets the list through setProviders and the selection
 * through setSelectedIndex, each of which redraws the list, and reads the choice back with
 * getSelectedProviderId.
 */
package com.kwai.opensdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class ProviderAdapter extends BaseAdapter {
    private KwaiPayActivity activity;
    /**
     * Starts at 0, so the first provider is marked as chosen before any tap.
     */
    private int selectedIndex;
    private List providers;

    ProviderAdapter(KwaiPayActivity kwaiPayActivity, List list) {
        this.selectedIndex = 0;
        this.providers = null;
        this.activity = kwaiPayActivity;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view argument is not reused.
        ProviderItem providerItem = (ProviderItem) this.providers.get(i);
        View inflate = this.activity.getLayoutInflater().inflate(SdkUtils.getLayoutId(this.activity, "list_item_provider"), viewGroup, false);

        ImageView imageView = (ImageView) inflate.findViewById(this.activity.getResources()
            .getIdentifier("provider_selected", "id", this.activity.getPackageName()));
        imageView.setImageResource(this.selectedIndex == i ? this.activity.getDrawableId("pay_icon_choose") : this.activity.getDrawableId("pay_icon_choose_no"));

        ImageView imageView2 = (ImageView) inflate.findViewById(this.activity.getResources()
            .getIdentifier("provider_icon", "id", this.activity.getPackageName()));
        imageView2.setImageResource(providerItem.iconRes);

        TextView textView = (TextView) inflate.findViewById(this.activity.getResources()
            .getIdentifier("provider_name", "id", this.activity.getPackageName()));
        textView.setText(providerItem.name);
        return inflate;
    }

    @Override
    public final Object getItem(int i) {
        return null;
     }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list stays empty until setProviders runs.
        return this.providers == null ? 0 : this.providers.size();
    }

    final int getSelectedProviderId() {
        // Needs a non-null list with selectedIndex in range; otherwise this throws, for example on
        // an empty list with the default index 0.
        return ((ProviderItem) this.providers.get(this.selectedIndex)).id;
    }

    final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        notifyDataSetChanged();
    }

    final void setProviders(List list) {
        this.providers = list;
        notifyDataSetChanged();
    }
}
