package com.kuaishou.athena.business.detail.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.kuaishou.athena.model.FeedInfo;
import com.kwai.kanas.core.log.KanasLog;

/**
 * Page listener that prefetches, notifies the adapter's fragment and logs each page switch.
 */
final class FeedDetailViewPager$1 implements ViewPager.OnPageChangeListener {
    final FeedDetailViewPager pager;

    FeedDetailViewPager$1(FeedDetailViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The prefetch runs before the lastPosition check, so it happens even when the page is
        // reselected.
        pager.requestMore(position, true);
        FeedDetailPagerAdapter adapter = pager.pagerAdapter;
        if (adapter.fragmentCache != null) {
            Fragment fragment = adapter.fragmentCache.get(position);
            if (fragment != null) {
                adapter.onFragmentSelected(position, fragment);
            }
        }
        // Operation type is 9 for a forward move and 8 for a backward one, e.g. lastPosition 2 to
        // position 3 gives 9. Reselecting lastPosition returns before logging.
        int action = 8;
        if(position>pager.lastPosition){
            action = 9;
        }else if(position<pager.lastPosition){
            action = 8;
        }else{
            return;
        }
        Bundle params = new Bundle();
        params.putString("photo_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mItemId);
        params.putString("author_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mAuthorInfo.userId);
        if (!TextUtils.isEmpty(((FeedInfo) pager.dataSource.getItems().get(position)).mTutorialId)){
            params.putString("tutorial_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mTutorialId);
        }
        if (!TextUtils.isEmpty(((FeedInfo) pager.dataSource.getItems().get(position)).mSkillId)){
            params.putString("skill_id", ((FeedInfo) pager.dataSource.getItems().get(position)).mSkillId);
        }
        // The index is one-based: position 0 logs 1.
        params.putInt("index", position+1);
        KanasLog.Holder.INSTANCE.logEvent(new com.kwai.kanas.interfaces.TaskEvent.Builder()
                .setAction("SWITCH_DETAIL_PHOTO")
                .setStatus(1)
                .setOperationType(action)
                .setParams(params)
                .build());
        // lastPosition is updated only after the event is sent.
        pager.lastPosition = position;
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("SWITCH_DETAIL_PHOTO -- " + params.toString(), new Object[0]);
    }
}
