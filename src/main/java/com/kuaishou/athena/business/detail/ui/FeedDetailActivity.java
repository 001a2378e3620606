/*
 * Hosts a single FeedDetailContainerFragment and decides which arguments it gets. If the intent's
 * data URI carries a non-empty id query parameter, the activity registers a detail request for
 * that id and passes a wrapped PhotoDetailParam holding the returned data-fetch id; otherwise the
 * intent extras are passed through unchanged. The nested PhotoDetailParam is a
 * Parceler-serializable holder of a feed id and a data-fetch id, and its get, set and invoke
 * helpers delegate to Accessors, Invokers and FetcherLoop. Back presses go to the fragment first.
 */
package com.kuaishou.athena.business.detail.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Function;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.business.detail.api.FeedDetailRequest;
import com.kuaishou.athena.utils.ActivityUtils;
import com.smile.inject.core.field.Accessors;
import com.smile.gifmaker.mvps.utils.ClassSetter;
import com.smile.gifmaker.mvps.utils.Fetchable;
import com.smile.gifmaker.mvps.utils.FetcherLoop;
import com.smile.gifmaker.mvps.utils.FieldCollector;
import com.smile.gifmaker.mvps.utils.Invokers;
import com.smile.gifmaker.mvps.utils.ObjectSetter;
import com.smile.gifmaker.mvps.utils.ValueConsumer;
import com.galvivo.uget.R;

import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class FeedDetailActivity extends SwipeBackActivity {
    private FeedDetailContainerFragment detailFragment;
    Unbinder unbinder;

    @Parcel
    public static class PhotoDetailParam implements Fetchable, Cloneable {
        public String mDataFetchId;
        public String mFeedId;

        public PhotoDetailParam() {
        }

        /**
         * Note the argument order: feed id first, data-fetch id second; onCreate passes null as
         * the feed id.
         */
        public PhotoDetailParam(String feedId, String dataFetchId) {
            this.mFeedId = feedId;
            this.mDataFetchId = dataFetchId;
        }

        public void set(String str, Object obj) {
            Accessors.set(this, str, obj);
        }

        public void set(Object obj) {
            loopFetcher(this, new ObjectSetter(this, obj));
        }

        public void set(Class cls, Object obj) {
            loopFetcher(this, new ClassSetter(this, cls, obj));
        }

        /**
         * Runs a FieldCollector through loopFetcher into a fresh set, so each call returns a new
         * set.
         */
        public Set allFields() {
            Set hashSet = new HashSet();
            loopFetcher(this, new FieldCollector(this, hashSet));
            return hashSet;
        }

        @Override
        public Object get(String str) {
            return Accessors.fetchByKey(this, str);
        }

        @Override
        public Object get(Class cls) {
            return Accessors.fetchByClass(this, cls);
        }

        /**
         * The consumer is called only when the keyed lookup returns non-null; otherwise nothing
         * happens.
         */
        public void invokeNonNull(String str, ValueConsumer consumer) {
            Object obj = get(str);
            if (obj != null) {
                consumer.accept(obj);
            }
        }

        public Object invokeNonNull(String str, Function function) {
            return invokeNonNull(str, function, null);
        }

        @Override
        public Object invokeNonNull(String str, Function function, Object obj) {
            return Invokers.invokeByKey(this, str, function, obj);
        }

        /**
         * The typed invoke helpers pass false, 0, 0L or 0f as the default to the keyed invoke and
         * cast its result, so a function returning a different boxed type throws
         * ClassCastException.
         */
        public Boolean invokeForBoolean(String str, Function function) {
            return (Boolean) invokeNonNull(str, function, Boolean.valueOf(false));
        }

        public Integer invokeForInt(String str, Function function) {
            return (Integer) invokeNonNull(str, function, Integer.valueOf(0));
        }

        public Long invokeForLong(String str, Function function) {
            return (Long) invokeNonNull(str, function, Long.valueOf(0));
        }

        public Float invokeForFloat(String str, Function function) {
            return (Float) invokeNonNull(str, function, Float.valueOf(0.0f));
        }

        public void invokeNonNull(Class cls, ValueConsumer consumer) {
            Object obj = get(cls);
            if (obj != null) {
                consumer.accept(obj);
            }
        }

        public Object invokeNonNull(Class cls, Function function) {
            return invokeNonNull(cls, function, null);
        }

        @Override
        public Object invokeNonNull(Class cls, Function function, Object obj) {
            return Invokers.invokeByClass(this, cls, function, obj);
        }

        /**
         * Same defaults and casts as the keyed versions, but the lookup is by class through
         * Invokers.invokeByClass.
         */
        public Boolean invokeForBoolean(Class cls, Function function) {
            return (Boolean) invokeNonNull(cls, function, Boolean.valueOf(false));
        }

        public Integer invokeForInt(Class cls, Function function) {
            return (Integer) invokeNonNull(cls, function, Integer.valueOf(0));
        }

        public Long invokeForLong(Class cls, Function function) {
            return (Long) invokeNonNull(cls, function, Long.valueOf(0));
        }

        public Float invokeForFloat(Class cls, Function function) {
            return (Float) invokeNonNull(cls, function, Float.valueOf(0.0f));
        }

        @Override
        public Object loopFetcher(Object obj, Function function) {
            return FetcherLoop.runFunction(obj, function);
        }

        @Override
        public Object loopFetcher(Object obj, ValueConsumer consumer) {
            return FetcherLoop.runConsumer(obj, consumer);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Stays null unless a usable id is found in the intent URI, and that null is what selects
        // the fallback to the intent extras below.
        Bundle bundle2 = null;
        super.onCreate(bundle);
        setContentView(R.layout.detail_feed_activity);
        this.unbinder = ButterKnife.bind(this);
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupStatusBar(this);
        Uri data = getIntent().getData();
        if (data != null) {
            String queryParameter = data.getQueryParameter("id");
            // An empty or missing id parameter skips registration, so a URI with ?id= behaves like
            // an intent with no URI at all.
            if (!TextUtils.isEmpty(queryParameter)) {
                bundle2 = new Bundle();
                // SourceRegistry.register returns a data-fetch id for the FeedDetailRequest; only
                // that id, not the request, goes into the arguments.
                String dataFetchId = SourceRegistry.register(this, new FeedDetailRequest(queryParameter));
                // A URI launch builds a fresh Bundle, so any extras the intent also carries do not
                // reach the fragment.
                bundle2.putInt("key_from", 6);
                // Parcels.wrap produces the Parceler wrapper that lets the param be stored in the
                // Bundle.
                bundle2.putParcelable("PHOTO", Parcels.wrap(new PhotoDetailParam(null, dataFetchId)));
            }
        }
        if (bundle2 == null) {
            bundle2 = getIntent().getExtras();
        }
        this.detailFragment = new FeedDetailContainerFragment();
        this.detailFragment.setUserVisibleHint(true);
        this.detailFragment.setArguments(bundle2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detail_feed_fragmentlayout, this.detailFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the transaction being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back. When onBackPressed returns true,
        // the press is consumed and the activity stays open.
        if (this.detailFragment == null || !this.detailFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }
}
