/*
 * Runs a multi-step account flow with one pager page per step. onViewCreated builds a StepChain
 * around the model from createModel() and adds each page from createPages() as a step, in order.
 * Every page gets a NextPageConsumer for success and ErrorToaster for errors. Swiping is off, so
 * pages change only in code. A page-change listener keeps the chain in step with the pager, and
 * the back key moves one page back.
 */
package com.kuaishou.athena.account.login.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.StepChain;
import com.kuaishou.athena.account.login.fragment.page.AccountInputPage;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.List;

public abstract class ViewPagerFragment<T extends ChainItem>
extends TitleBarFragment {
    /**
     * Called once per onViewCreated; the result becomes the chain's item, passed to every step.
     */
    protected abstract T createModel();

    /**
     * List order is both the page order and the step order.
     */
    protected abstract List<AccountInputPage<T>> createPages();

    /**
     * Overridable layout; it must contain a NoScrollViewPager with id view_pager.
     */
    protected int getLayoutRes() {
        return R.layout.account_view_pager;
    }

    /**
     * Assigned in onViewCreated and read by handleBackPressed.
     */
    NoScrollViewPager viewPager;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
        viewPager.setNoScroll(true);

        StepChain chain = new StepChain<>();
        final T store = createModel();
        chain.item = store;
        final List<AccountInputPage<T>> pages = createPages();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public final int getCount() {
                return pages.size();
            }

            @Override
            public final boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public final Object instantiateItem(ViewGroup viewGroup, int pos) {
                // Page views are reused, so a view is added only if it has no parent; Android
                // throws when adding a view that already has one.
                View view = pages.get(pos).getView();
                if (view.getParent() == null) {
                    viewGroup.addView(view);
                }
                return view;
            }

            @Override
            public final void destroyItem(ViewGroup viewGroup, int pos, Object object) {
                // Removal uses the page's own view, which is the same object instantiateItem
                // returned.
                viewGroup.removeView(pages.get(pos).getView());
            }
        });

        for (AccountInputPage<T> page : pages) {
            chain.steps.add(page);
            NextPageConsumer nextPage = new NextPageConsumer(this);
            Consumer<Throwable> errorConsumer = ErrorToaster::handle;
            page.onSuccess = nextPage;
            if (errorConsumer == null) {
                errorConsumer = Functions.emptyConsumer();
            }
            page.onError = errorConsumer;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Previous page index, so onPageSelected can tell a forward move from a backward one.
            int lastPage = 0;

            @Override
            public final void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public final void onPageSelected(int i) {
                // Page 0 shows a close icon; later pages show a back icon.
                if (i == 0) {
                    titleBar.setNavIcon(R.drawable.nav_btn_close_black);
                } else {
                    titleBar.setNavIcon(R.drawable.nav_btn_back_black);
                }

                // moving back re-enters the previous step
                if (i > lastPage) {
                    chain.next();
                } else if (i < lastPage) {
                    // A backward move from step 2 lowers the index to 1 and runs step 1 again with
                    // false as its last argument; at index 0 nothing reruns.
                    if (chain.index > 0) {
                        chain.index--;
                        if (chain.index >= 0) {
                            ((StepChain.Step) chain.steps.get(chain.index)).execute(chain, chain.item, false);
                        }
                    }
                }

                lastPage = i;
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });

        // Posted so that the first step starts after onViewCreated returns rather than during it.
        view.post(chain::next);
    }

    @Override
    public boolean handleBackPressed() {
        // On a later page, the back key animates to the previous page, which goes through the
        // backward branch of onPageSelected. On page 0 it falls back to TitleBarFragment, which
        // returns false.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else {
            return super.handleBackPressed();
        }
        return true;
    }
}
