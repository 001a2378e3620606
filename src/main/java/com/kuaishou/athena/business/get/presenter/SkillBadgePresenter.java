/*
 * Shows one star image per tutorial the user picked for a skill, inside a BadgeView whose children
 * are moved by a jbox2d simulation. Each bind rebuilds the stars and registers the motion listener
 * with the fragment when that fragment is a BadgeStateListener. It then starts or stops the
 * simulation to match the fragment's visibility. After that the fragment drives the listener:
 * onStart and onStop toggle running, and onMove pushes every star body with the given force.
 * Unbinding removes the listener again.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.get.model.BadgeMotionListener;
import com.kuaishou.athena.business.get.model.BadgeStateListener;
import com.kuaishou.athena.business.get.widget.badge.BadgePhysics;
import com.kuaishou.athena.business.get.widget.badge.BadgeView;
import com.kuaishou.athena.model.SkillInfo;
import com.galvivo.uget.R;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class SkillBadgePresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    SkillInfo skillInfo;

    BaseFragment fragment;

    @BindView(R.id.skill_feed_badge)
    BadgeView mBadgeView;

    /**
     * Each callback returns early once mBadgeView is null, so a cleared binding turns it into a
     * no-op.
     */
    private BadgeMotionListener badgeListener = new BadgeMotionListener() {
        @Override
        public final void onMove(float x, float y) {
            if (mBadgeView != null) {
                BadgePhysics physics = mBadgeView.getBadge();
                int childCount = physics.container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Vec2 force = new Vec2(x, y);
                    View view = physics.container.getChildAt(i);
                    // Views without a Body stored under R.id.force are skipped; a new Vec2 is
                    // built for each child, and the force acts at the body origin read from its
                    // transform.
                    Body body = (Body) view.getTag(R.id.force);
                    if (body != null) {
                        body.applyForce(force, body.m_xf.p);
                    }
                }
            }
        }

        @Override
        public final void onStop() {
            if (mBadgeView != null) {
                mBadgeView.getBadge().setRunning(false);
            }
        }

        @Override
        public final void onStart() {
            if (mBadgeView != null) {
                mBadgeView.getBadge().setRunning(true);
            }
        }
    };

    @Override
    protected final void onBind() {
        // Drops any earlier registration first, so a rebind never leaves this listener registered
        // for an item that has no badges.
        if (fragment != null && fragment instanceof BadgeStateListener) {
            ((BadgeStateListener) fragment).removeListener(badgeListener);
        }

        if (skillInfo != null && mBadgeView != null) {
            // Clears the stars of a previous bind so they do not pile up; for example, rebinding
            // from 5 to 3 picked tutorials leaves 3 stars, not 8.
            mBadgeView.removeAllViews();

            int badgeCount = skillInfo.userPickedTutorialCount;
            if (badgeCount > 0) {
                if (fragment != null && fragment instanceof BadgeStateListener) {
                    ((BadgeStateListener) fragment).addListener(badgeListener);
                }

                mBadgeView.setVisibility(View.VISIBLE);
                for (int i = 0; i < badgeCount; i++) {
                    ImageView badgeImg = new ImageView(getContext());
                    badgeImg.setImageResource(R.drawable.icon_star);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBadgeView.addView(badgeImg, lp);
                }
                // When the fragment is not a BadgeStateListener, the running flag is left as it
                // was.
                if (fragment != null && fragment instanceof BadgeStateListener) {
                    if (fragment.fragmentVisible) {
                        mBadgeView.getBadge().setRunning(true);
                    } else {
                        mBadgeView.getBadge().setRunning(false);
                    }
                }
            } else {
                // A count of zero or below hides the badge area and halts the simulation.
                mBadgeView.setVisibility(View.GONE);
                mBadgeView.getBadge().setRunning(false);
            }
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (fragment != null && fragment instanceof BadgeStateListener) {
            ((BadgeStateListener) fragment).removeListener(badgeListener);
        }
    }
}
