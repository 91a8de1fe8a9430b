/*
 * Abstract base for a profile account layout. It holds 27 views, among them four ConstraintLayout
 * Groups, two TagViews and five divider views, plus the profileInfo and profileStats variables.
 * The constructor only stores each view it receives. Subclasses look the views up, pass them in,
 * and implement the two setters that fill the protected variable fields declared here.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.me.profile.ProfileActions;
import com.baidu.car.radio.me.profile.ProfileViewModel;
import com.baidu.car.radio.view.TagView;

public abstract class PartProfileAccountDefaultBinding extends ViewDataBinding {

    /**
     * Set only through setProfileInfo and setProfileStats in a subclass; both are null by default.
     */
    protected ProfileActions mProfileInfo;
    protected ProfileViewModel mProfileStats;

    public final ImageView avatar;

    public final ImageView avatarFrame;

    public final TextView bioView;

    /**
     * A ConstraintLayout Group changes the visibility of every view it references at once, so each
     * of these four can show or hide a whole section together.
     */
    public final Group groupExtra;

    public final Group groupFooter;

    public final Group groupInfo;

    public final Group groupTags;

    public final ImageView levelIcon;

    public final TextView likeCountView;

    public final ImageView genderIcon;

    public final TextView idView;

    public final TextView scoreView;

    public final TextView descView;

    public final TagView tagView;

    public final TextView tvLabels;

    public final TextView followCountView;

    public final TagView tagView2;

    public final TextView rankView;

    public final TextView timeView;

    public final TextView fansCountView;

    public final ImageView verifyIcon;

    public final TextView nameView;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final View divider5;

    /**
     * The parameter order differs from the field order. Subclasses pass views by position, so
     * genderIcon is third and tvLabels is last. Swapping two arguments of the same type would
     * still compile but bind the wrong views.
     */
    protected PartProfileAccountDefaultBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView avatar
        , ImageView avatarFrame
        , ImageView genderIcon
        , View divider1
        , Group groupInfo
        , Group groupTags
        , TextView nameView
        , TextView idView
        , TextView bioView
        , View divider2
        , ImageView levelIcon
        , TextView followCountView
        , View divider3
        , ImageView verifyIcon
        , TextView fansCountView
        , View divider4
        , TextView likeCountView
        , TagView tagView
        , View divider5
        , Group groupExtra
        , TextView timeView
        , TextView descView
        , TagView tagView2
        , Group groupFooter
        , TextView scoreView
        , TextView rankView
        , TextView tvLabels
    ) {
        // No null checks: each argument is stored as given, and because the fields are final, a
        // view bound to the wrong field cannot be reassigned later.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.genderIcon = genderIcon;
        this.divider1 = divider1;
        this.groupInfo = groupInfo;
        this.groupTags = groupTags;
        this.nameView = nameView;
        this.idView = idView;
        this.bioView = bioView;
        this.divider2 = divider2;
        this.levelIcon = levelIcon;
        this.followCountView = followCountView;
        this.divider3 = divider3;
        this.verifyIcon = verifyIcon;
        this.fansCountView = fansCountView;
        this.divider4 = divider4;
        this.likeCountView = likeCountView;
        this.tagView = tagView;
        this.divider5 = divider5;
        this.groupExtra = groupExtra;
        this.timeView = timeView;
        this.descView = descView;
        this.tagView2 = tagView2;
        this.groupFooter = groupFooter;
        this.scoreView = scoreView;
        this.rankView = rankView;
        this.tvLabels = tvLabels;
    }

    /**
     * Declared abstract, so a subclass decides which dirty bit each setter marks and which views
     * it refreshes.
     */
    public abstract void setProfileInfo(ProfileActions profileInfo);

    public abstract void setProfileStats(ProfileViewModel profileStats);

}
