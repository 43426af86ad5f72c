/*
 * Wraps the view tree inflated from content_layout, whose root must be a FrameLayout, and gives
 * callers final references to its animation, icon, container and text views. Both inflate
 * overloads end in bind. bind looks up every required id under the root and throws if one is
 * missing, so a binding object exists only after every lookup has succeeded. The public fields are
 * set once in the private constructor, so a binding stays tied to the one tree it was built from.
 */
package com.prirovia.gateway.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirovia.gateway.R;

public final class ContentLayoutBinding {

    /**
     * The root of the inflated tree, kept private and exposed through getRootView; it is the view
     * to attach when inflate did not attach it.
     */
    @NonNull
    private final FrameLayout rootView;


    /**
     * Only bind calls this private constructor, and only after each looked-up view has passed its
     * null check, so the non-null annotations on the view arguments hold in practice.
     */
    private ContentLayoutBinding(@NonNull FrameLayout rootView,
                                 @NonNull Button btBtn,
                                 @NonNull LottieAnimationView s_Loading,
                                 @NonNull AppCompatImageView ivImage,
                                 @NonNull AppCompatImageView ivClose,
                                 @NonNull AppCompatImageView ivInfo,
                                 @NonNull AppCompatImageView ivBackIcon,
                                 @NonNull LottieAnimationView s_Success,
                                 @NonNull LinearLayout llLeftContainer,
                                 @NonNull LinearLayout llMiddleContainer,
                                 @NonNull LinearLayout llMiddleTopContainer,
                                 @NonNull LinearLayout llRightContainer,
                                 @NonNull AppCompatTextView tvTitle,
                                 @NonNull AppCompatTextView tvSubtitle,
                                 @NonNull AppCompatTextView tvMessage,
                                 @NonNull AppCompatTextView tvFooter,
                                 @NonNull AppCompatTextView tvBottomAction) {

        this.rootView = rootView;

        // primaryAnimation takes the view found under an_success, and secondaryAnimation (below)
        // takes the one found under an_loading; the field names do not follow the id names.
        this.primaryAnimation = s_Success;
        this.closeIcon = ivClose;
        this.infoIcon = ivInfo;
        this.backIcon = ivBackIcon;
        this.secondaryAnimation = s_Loading;

        this.leftContainer = llLeftContainer;
        this.middleContainer = llMiddleContainer;
        this.rightContainer = llRightContainer;

        // The five text fields map one to one onto the text views bind found, and tvBottomAction
        // becomes actionText.
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.messageText = tvMessage;
        this.footerText = tvFooter;
        this.actionText = tvBottomAction;
    }


    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere; the caller must add getRootView to a container itself.
     */
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * Passing a parent lets the inflater build layout params for the root from it, while attaching
     * remains a separate step. parent may be null only when attachToParent is false; with true and
     * a null parent, the addView call throws NullPointerException.
     */
    @NonNull
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout's own root rather than the parent, and bind needs
        // that root both to search under and to cast to FrameLayout.
        View root = inflater.inflate(R.layout.content_layout, parent, false);
        if (attachToParent) {
            // Attaching after inflation leaves root pointing at the layout's top view while still
            // placing it in the parent.
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * Works on any view tree, including one inflated elsewhere, provided its root is a FrameLayout
     * containing every required id. Otherwise it throws ClassCastException at the cast or
     * NullPointerException for a missing view. findViewById also matches the root itself.
     */
    @NonNull
    public static ContentLayoutBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null and the nested ifs
        // fall through, id still holds the id that failed, and the error below names exactly that
        // view.
        int id;
        id = R.id.bt_btn;
        Button btBtn = rootView.findViewById(id);

        // Each null check wraps the next lookup, so the search stops at the first missing view.
        // For example, if iv_close is absent, id ends as R.id.iv_close and the ten views after it
        // are never searched.
        if (btBtn != null) {
            id = R.id.an_loading;
            LottieAnimationView anLoading = rootView.findViewById(id);

            if (anLoading != null) {
                id = R.id.iv_image;
                AppCompatImageView ivImage = rootView.findViewById(id);

                if (ivImage != null) {
                    id = R.id.iv_close;
                    AppCompatImageView ivClose = rootView.findViewById(id);

                    if (ivClose != null) {
                        id = R.id.iv_info;
                        AppCompatImageView ivInfo = rootView.findViewById(id);

                        if (ivInfo != null) {
                            id = R.id.iv_back_icon;
                            AppCompatImageView ivBackIcon = rootView.findViewById(id);

                            if (ivBackIcon != null) {
                                id = R.id.an_success;
                                LottieAnimationView anSuccess = rootView.findViewById(id);

                                if (anSuccess != null) {
                                    id = R.id.ll_left_container;
                                    LinearLayout llLeftContainer = rootView.findViewById(id);

                                    if (llLeftContainer != null) {
                                        id = R.id.ll_middle_container;
                                        LinearLayout llMiddleContainer = rootView.findViewById(id);

                                        if (llMiddleContainer != null) {
                                            id = R.id.ll_middle_top_container;
                                            LinearLayout llMiddleTopContainer = rootView.findViewById(id);

                                            if (llMiddleTopContainer != null) {
                                                id = R.id.ll_right_container;
                                                LinearLayout llRightContainer = rootView.findViewById(id);

                                                if (llRightContainer != null) {
                                                    id = R.id.tv_title;
                                                    AppCompatTextView tvTitle = rootView.findViewById(id);

                                                    if (tvTitle != null) {
                                                        id = R.id.tv_subtitle;
                                                        AppCompatTextView tvSubtitle = rootView.findViewById(id);

                                                        if (tvSubtitle != null) {
                                                            id = R.id.tv_message;
                                                            AppCompatTextView tvMessage = rootView.findViewById(id);

                                                            if (tvMessage != null) {
                                                                id = R.id.tv_footer;
                                                                AppCompatTextView tvFooter = rootView.findViewById(id);

                                                                if (tvFooter != null) {
                                                                    id = R.id.tv_bottom_action;
                                                                    AppCompatTextView tvBottomAction = rootView.findViewById(id);

                                                                    if (tvBottomAction != null) {

                                                                        // This line is reached only when all sixteen lookups
                                                                        // returned non-null. The cast throws
                                                                        // ClassCastException if the root is any other view
                                                                        // type.
                                                                        return new ContentLayoutBinding((FrameLayout) rootView,
                                                                                btBtn,
                                                                                anLoading,
                                                                                ivImage,
                                                                                ivClose,
                                                                                ivInfo,
                                                                                ivBackIcon,
                                                                                anSuccess,
                                                                                llLeftContainer,
                                                                                llMiddleContainer,
                                                                                llMiddleTopContainer,
                                                                                llRightContainer,
                                                                                tvTitle,
                                                                                tvSubtitle,
                                                                                tvMessage,
                                                                                tvFooter,
                                                                                tvBottomAction);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full package:type/entry name, so a missing
        // iv_close gives a message ending in id/iv_close.
        String missingId = rootView.getResources().getResourceName(id);

        // No binding is returned on this path; the exception is the only outcome when any required
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each view field is final and set only in the constructor, so it stays non-null and unchanged
     * for the binding's whole life. That holds even though the fields are declared below the
     * constructor.
     */
    @NonNull
    public final LottieAnimationView primaryAnimation;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AppCompatImageView infoIcon;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final LottieAnimationView secondaryAnimation;

    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final LinearLayout middleContainer;
    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final AppCompatTextView actionText;


    /**
     * Returns the same view that was passed to bind, already typed as FrameLayout.
     */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
}
