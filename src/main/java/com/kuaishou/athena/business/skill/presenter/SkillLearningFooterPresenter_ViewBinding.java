/*
 * Assigns SkillLearningFooterPresenter's cover image and button fields from the given layout,
 * checking each view's id and type. On unbind it clears both fields and the presenter reference.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class SkillLearningFooterPresenter_ViewBinding implements Unbinder {
    private SkillLearningFooterPresenter target;

    public SkillLearningFooterPresenter_ViewBinding(SkillLearningFooterPresenter skillLearningFooterPresenter, View view) {
        this.target = skillLearningFooterPresenter;
        // A missing id, or a view of another class, raises an error naming the field, so the
        // layout must contain both views.
        skillLearningFooterPresenter.imageView = Utils.findRequiredViewAsType(view, R.id.background_iv, "field 'imageView'", KwaiImageView.class);
        skillLearningFooterPresenter.button = Utils.findRequiredViewAsType(view, R.id.button, "field 'button'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillLearningFooterPresenter skillLearningFooterPresenter = this.target;
        if (skillLearningFooterPresenter == null) {
            // A repeated unbind throws here because the target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        skillLearningFooterPresenter.imageView = null;
        skillLearningFooterPresenter.button = null;
    }
}
