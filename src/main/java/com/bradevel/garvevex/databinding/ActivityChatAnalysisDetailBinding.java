/*
 * Gives typed, non-null references to the views of the activity_chat_analysis_detail layout, so
 * callers read fields instead of searching the view tree. An instance comes from inflate, which
 * inflates the layout and hands its root to bind, or from bind directly on a tree that already
 * holds the layout. The private constructor is reached only through bind. bind resolves the ids
 * one after another and builds the object only after every lookup has succeeded, so a returned
 * binding has no null field. getRoot and the public root field both give the CoordinatorLayout
 * that bind received.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.RecommendationCardLayout;
import com.bradevel.garvevex.view.RecommendationTabLayout;

/**
 * Implements ViewBinding, whose one method is getRoot. Apart from it, the class is static
 * factories plus final fields that are set once in the constructor and never reassigned, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class ActivityChatAnalysisDetailBinding implements ViewBinding {
    /**
     * Backing value for getRoot, typed as CoordinatorLayout so getRoot returns that type without a
     * cast at the call site. bind fills this field and the public root field from its single
     * rootView argument, so both name the same object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Bound from R.id.backButton. bind resolves this id first, so whenever it is absent the
     * exception names it, whatever other ids are also absent.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * Bound from R.id.continueAnalysisButton, the second lookup in bind. It is declared as
     * TextView, so the layout element may be a TextView or any subclass of it, Button included.
     */
    @NonNull
    public final TextView continueAnalysisButton;

    /**
     * Typed as RLinearLayout rather than plain LinearLayout. The element with id
     * continueAnalysisContainer must be that class or a subclass, or bind fails with
     * ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final RLinearLayout continueAnalysisContainer;

    /**
     * The field is the camel-case form of the id continue_for_pay. Searches in the layout or in R
     * need the underscore spelling.
     */
    @NonNull
    public final TextView continueForPay;

    /**
     * Bound from R.id.copyReplyButton as an ImageView, so click handling and image changes go
     * through ImageView methods.
     */
    @NonNull
    public final ImageView copyReplyButton;

    /**
     * TextView bound from R.id.dif_score.
     */
    @NonNull
    public final TextView difScore;

    /**
     * Bound from R.id.directSummaryButton. The TextView type also accepts a Button element, since
     * Button extends TextView.
     */
    @NonNull
    public final TextView directSummaryButton;

    /**
     * Resolved just before durationUnitText, so if the layout lacks both ids the exception names
     * durationText.
     */
    @NonNull
    public final TextView durationText;

    /**
     * Bound from R.id.durationUnitText as a TextView separate from durationText, so the two texts
     * are set independently.
     */
    @NonNull
    public final TextView durationUnitText;

    /**
     * A LinearLayout that bind only finds and stores; it adds no children. What the container
     * shows comes from the layout and from whatever callers add at run time.
     */
    @NonNull
    public final LinearLayout findingsContainer;

    /**
     * TextView bound from R.id.findingsTitleText.
     */
    @NonNull
    public final TextView findingsTitleText;

    /**
     * ImageView bound from R.id.finish_tag.
     */
    @NonNull
    public final ImageView finishTag;

    /**
     * ImageView bound from R.id.iv_progress.
     */
    @NonNull
    public final ImageView ivProgress;

    /**
     * LinearLayout bound from R.id.ll_current_background.
     */
    @NonNull
    public final LinearLayout llCurrentBackground;

    /**
     * Declared as ConstraintLayout although its name starts with ll. The declared type, not the
     * prefix, fixes what the element with id ll_hot_ness must be.
     */
    @NonNull
    public final ConstraintLayout llHotNess;

    /**
     * LinearLayout bound from R.id.ll_recommend_content.
     */
    @NonNull
    public final LinearLayout llRecommendContent;

    /**
     * Another RLinearLayout, bound from R.id.ll_recommend_reply. The same type rule as for
     * continueAnalysisContainer applies.
     */
    @NonNull
    public final RLinearLayout llRecommendReply;

    /**
     * LinearLayout bound from R.id.ll_score.
     */
    @NonNull
    public final LinearLayout llScore;

    /**
     * LinearLayout bound from R.id.ll_switch_step.
     */
    @NonNull
    public final LinearLayout llSwitchStep;

    /**
     * ConstraintLayout bound from R.id.ll_top; despite the prefix, it is not a LinearLayout.
     */
    @NonNull
    public final ConstraintLayout llTop;

    /**
     * Bound from R.id.messageCountLabel. It is the first of three TextViews resolved back to back,
     * before messageCountText and messageCountUText.
     */
    @NonNull
    public final TextView messageCountLabel;

    /**
     * TextView bound from R.id.messageCountText.
     */
    @NonNull
    public final TextView messageCountText;

    /**
     * TextView bound from R.id.messageCountUText.
     */
    @NonNull
    public final TextView messageCountUText;

    /**
     * bind returns the RecyclerView as the layout built it and sets neither an adapter nor a
     * layout manager. The caller has to supply both before any item appears.
     */
    @NonNull
    public final RecyclerView messageRecyclerView;

    /**
     * ImageView bound from R.id.moreButton.
     */
    @NonNull
    public final ImageView moreButton;

    /**
     * TextView bound from R.id.nextStepTab.
     */
    @NonNull
    public final TextView nextStepTab;

    /**
     * Typed with the app's own RecommendationCardLayout class. The layout must declare that class,
     * or a subclass, for the element with this id.
     */
    @NonNull
    public final RecommendationCardLayout recommendationCard;

    /**
     * TextView bound from R.id.recommendationDescriptionText.
     */
    @NonNull
    public final TextView recommendationDescriptionText;

    /**
     * Typed with the app's RecommendationTabLayout class; the same type rule as for
     * recommendationCard applies.
     */
    @NonNull
    public final RecommendationTabLayout recommendationTabs;

    /**
     * TextView bound from R.id.recommendationTitleText.
     */
    @NonNull
    public final TextView recommendationTitleText;

    /**
     * TextView bound from R.id.recommendedReplyText.
     */
    @NonNull
    public final TextView recommendedReplyText;

    /**
     * TextView bound from R.id.reportIssueButton. It is the last id resolved before bind casts its
     * root.
     */
    @NonNull
    public final TextView reportIssueButton;

    /**
     * Public alias of the root. It is not found by id; bind casts its argument instead, so this
     * field and getRoot always return the same object.
     */
    @NonNull
    public final CoordinatorLayout root;

    /**
     * TextView bound from R.id.scoreExplanationText. Its lookup is the first one after the root
     * cast.
     */
    @NonNull
    public final TextView scoreExplanationText;

    /**
     * TextView bound from R.id.scoreText. sheetScoreText is a separate view with its own id.
     */
    @NonNull
    public final TextView scoreText;

    /**
     * ImageView bound from R.id.shareButton.
     */
    @NonNull
    public final ImageView shareButton;

    /**
     * FrameLayout bound from R.id.sheetAvatarContainer. sheetAvatarImage and sheetAvatarText are
     * looked up right after it, each as its own field.
     */
    @NonNull
    public final FrameLayout sheetAvatarContainer;

    /**
     * ImageView bound from R.id.sheetAvatarImage.
     */
    @NonNull
    public final ImageView sheetAvatarImage;

    /**
     * TextView bound from R.id.sheetAvatarText.
     */
    @NonNull
    public final TextView sheetAvatarText;

    /**
     * A Space widget, which draws nothing. bind still requires it, so removing it from the layout
     * makes bind throw.
     */
    @NonNull
    public final Space sheetBottomSpacer;

    /**
     * TextView bound from R.id.sheetHint.
     */
    @NonNull
    public final TextView sheetHint;

    /**
     * TextView bound from R.id.sheetScoreText.
     */
    @NonNull
    public final TextView sheetScoreText;

    /**
     * LinearLayout bound from R.id.sheetToolbar. It is a different view, and of a different type,
     * from the ConstraintLayout in toolbar.
     */
    @NonNull
    public final LinearLayout sheetToolbar;

    /**
     * Typed as plain View, so any view class carrying the id sum_indicator satisfies bind. This
     * field can fail only by being absent, never by type.
     */
    @NonNull
    public final View sumIndicator;

    /**
     * TextView bound from R.id.sum_title.
     */
    @NonNull
    public final TextView sumTitle;

    /**
     * NestedScrollView bound from R.id.summaryContentScroll. bind only stores it, so moving its
     * scroll position, for example with scrollTo, is left to callers.
     */
    @NonNull
    public final NestedScrollView summaryContentScroll;

    /**
     * TextView bound from R.id.summaryDescriptionText.
     */
    @NonNull
    public final TextView summaryDescriptionText;

    /**
     * LinearLayout bound from R.id.summarySheet.
     */
    @NonNull
    public final LinearLayout summarySheet;

    /**
     * TextView bound from R.id.summaryTimeText.
     */
    @NonNull
    public final TextView summaryTimeText;

    /**
     * TextView bound from R.id.summaryTitleText.
     */
    @NonNull
    public final TextView summaryTitleText;

    /**
     * TextView bound from R.id.tip_sc.
     */
    @NonNull
    public final TextView tipSc;

    /**
     * Bound from R.id.title_recommend_reply as an ImageView, not a TextView.
     */
    @NonNull
    public final ImageView titleRecommendReply;

    /**
     * TextView bound from R.id.titleText.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Typed as ConstraintLayout rather than a toolbar widget class, so only ConstraintLayout and
     * View methods are available on it.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * TextView bound from R.id.tv_current_background.
     */
    @NonNull
    public final TextView tvCurrentBackground;

    /**
     * TextView bound from R.id.tv_next_method.
     */
    @NonNull
    public final TextView tvNextMethod;

    /**
     * Plain View from R.id.v_shadow. Like sumIndicator, it cannot fail on type, and it is the last
     * id bind resolves.
     */
    @NonNull
    public final View vShadow;

    /**
     * Private, so bind is its only caller and every argument arrives already checked for null; the
     * body stores them without further checks. The parameter order matches bind's lookup order and
     * the argument list at bind's return. Many parameters share the TextView type, so swapping two
     * would still compile and attach each name to the other view.
     */
    private ActivityChatAnalysisDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backButton,
            @NonNull TextView continueAnalysisButton, @NonNull RLinearLayout continueAnalysisContainer,
            @NonNull TextView continueForPay, @NonNull ImageView copyReplyButton, @NonNull TextView difScore,
            @NonNull TextView directSummaryButton, @NonNull TextView durationText, @NonNull TextView durationUnitText,
            @NonNull LinearLayout findingsContainer, @NonNull TextView findingsTitleText,
            @NonNull ImageView finishTag, @NonNull ImageView ivProgress,
            @NonNull LinearLayout llCurrentBackground, @NonNull ConstraintLayout llHotNess,
            @NonNull LinearLayout llRecommendContent, @NonNull RLinearLayout llRecommendReply,
            @NonNull LinearLayout llScore, @NonNull LinearLayout llSwitchStep,
            @NonNull ConstraintLayout llTop, @NonNull TextView messageCountLabel,
            @NonNull TextView messageCountText, @NonNull TextView messageCountUText,
            @NonNull RecyclerView messageRecyclerView, @NonNull ImageView moreButton,
            @NonNull TextView nextStepTab, @NonNull RecommendationCardLayout recommendationCard,
            @NonNull TextView recommendationDescriptionText, @NonNull RecommendationTabLayout recommendationTabs,
            @NonNull TextView recommendationTitleText, @NonNull TextView recommendedReplyText,
            @NonNull TextView reportIssueButton, @NonNull CoordinatorLayout root,
            @NonNull TextView scoreExplanationText, @NonNull TextView scoreText, @NonNull ImageView shareButton,
            @NonNull FrameLayout sheetAvatarContainer, @NonNull ImageView sheetAvatarImage,
            @NonNull TextView sheetAvatarText, @NonNull Space sheetBottomSpacer, @NonNull TextView sheetHint,
            @NonNull TextView sheetScoreText, @NonNull LinearLayout sheetToolbar,
            @NonNull View sumIndicator, @NonNull TextView sumTitle,
            @NonNull NestedScrollView summaryContentScroll, @NonNull TextView summaryDescriptionText,
            @NonNull LinearLayout summarySheet, @NonNull TextView summaryTimeText,
            @NonNull TextView summaryTitleText, @NonNull TextView tipSc,
            @NonNull ImageView titleRecommendReply, @NonNull TextView titleText,
            @NonNull ConstraintLayout toolbar, @NonNull TextView tvCurrentBackground,
            @NonNull TextView tvNextMethod, @NonNull View vShadow) {
        // When called from bind, this is the same object as the root parameter, since both come
        // from bind's single rootView argument.
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueAnalysisButton = continueAnalysisButton;
        this.continueAnalysisContainer = continueAnalysisContainer;
        this.continueForPay = continueForPay;
        this.copyReplyButton = copyReplyButton;
        this.difScore = difScore;
        this.directSummaryButton = directSummaryButton;
        this.durationText = durationText;
        this.durationUnitText = durationUnitText;
        this.findingsContainer = findingsContainer;
        this.findingsTitleText = findingsTitleText;
        this.finishTag = finishTag;
        this.ivProgress = ivProgress;
        this.llCurrentBackground = llCurrentBackground;
        this.llHotNess = llHotNess;
        this.llRecommendContent = llRecommendContent;
        this.llRecommendReply = llRecommendReply;
        this.llScore = llScore;
        this.llSwitchStep = llSwitchStep;
        this.llTop = llTop;
        this.messageCountLabel = messageCountLabel;
        this.messageCountText = messageCountText;
        this.messageCountUText = messageCountUText;
        this.messageRecyclerView = messageRecyclerView;
        this.moreButton = moreButton;
        this.nextStepTab = nextStepTab;
        this.recommendationCard = recommendationCard;
        this.recommendationDescriptionText = recommendationDescriptionText;
        this.recommendationTabs = recommendationTabs;
        this.recommendationTitleText = recommendationTitleText;
        this.recommendedReplyText = recommendedReplyText;
        this.reportIssueButton = reportIssueButton;
        this.root = root;
        this.scoreExplanationText = scoreExplanationText;
        this.scoreText = scoreText;
        this.shareButton = shareButton;
        this.sheetAvatarContainer = sheetAvatarContainer;
        this.sheetAvatarImage = sheetAvatarImage;
        this.sheetAvatarText = sheetAvatarText;
        this.sheetBottomSpacer = sheetBottomSpacer;
        this.sheetHint = sheetHint;
        this.sheetScoreText = sheetScoreText;
        this.sheetToolbar = sheetToolbar;
        this.sumIndicator = sumIndicator;
        this.sumTitle = sumTitle;
        this.summaryContentScroll = summaryContentScroll;
        this.summaryDescriptionText = summaryDescriptionText;
        this.summarySheet = summarySheet;
        this.summaryTimeText = summaryTimeText;
        this.summaryTitleText = summaryTitleText;
        this.tipSc = tipSc;
        this.titleRecommendReply = titleRecommendReply;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.tvCurrentBackground = tvCurrentBackground;
        this.tvNextMethod = tvNextMethod;
        this.vShadow = vShadow;
    }

    /**
     * Required by ViewBinding. Returns the stored CoordinatorLayout, which is an ancestor of every
     * other bound view because bind searches only beneath it.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * One-argument form: inflates with no parent and does not attach. Without a parent,
     * LayoutInflater cannot turn the root element's layout_ attributes into LayoutParams, so those
     * attributes do not apply until a container assigns its own.
     */
    @NonNull
    public static ActivityChatAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with null and false, so the addView branch in the three-argument form is
        // skipped and no parent is touched.
        return inflate(inflater, null, false);
    }

    /**
     * Always calls LayoutInflater.inflate with attachToRoot false and attaches in a separate step.
     * inflate with true would return the parent instead of the new root, and bind needs the new
     * root.
     */
    @NonNull
    public static ActivityChatAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so that, when it is non-null, LayoutInflater builds
        // LayoutParams of the parent's type from the root element's layout_ attributes.
        View root = inflater.inflate(R.layout.activity_chat_analysis_detail, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        // With parent null and attachToParent false, the view is inflated detached, the same as
        // the one-argument inflate.
        if (attachToParent) {
            // The root is added before bind checks the ids. When bind throws for a missing view,
            // the inflated tree has therefore already been added to parent.
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so its casts and searches see this layout's
        // own root.
        return bind(root);
    }

    /**
     * Wires a binding onto an existing tree without inflating anything, searching only the
     * descendants of rootView. A tree with none of the ids, such as a leaf view, fails at the
     * first lookup, so the exception then names backButton. A found view whose class does not fit
     * its field's declared type ends bind with ClassCastException instead.
     */
    @NonNull
    public static ActivityChatAnalysisDetailBinding bind(@NonNull View rootView) {
        // id lives outside all the nested blocks so the code after them can still read it.
        int id = R.id.backButton;
        // findChildViewById's generic result takes its type from this variable. The cast happens
        // at this assignment, so a view of the wrong class throws here rather than yielding null.
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.continueAnalysisButton;
            TextView continueAnalysisButton = ViewBindings.findChildViewById(rootView, id);
            if (continueAnalysisButton != null) {
                id = R.id.continueAnalysisContainer;
                RLinearLayout continueAnalysisContainer = ViewBindings.findChildViewById(rootView, id);
                if (continueAnalysisContainer != null) {
                    // The id spelling continue_for_pay differs from the field name continueForPay,
                    // and the lookup uses the id spelling.
                    id = R.id.continue_for_pay;
                    TextView continueForPay = ViewBindings.findChildViewById(rootView, id);
                    if (continueForPay != null) {
                        id = R.id.copyReplyButton;
                        ImageView copyReplyButton = ViewBindings.findChildViewById(rootView, id);
                        if (copyReplyButton != null) {
                            id = R.id.dif_score;
                            TextView difScore = ViewBindings.findChildViewById(rootView, id);
                            if (difScore != null) {
                                id = R.id.directSummaryButton;
                                TextView directSummaryButton = ViewBindings.findChildViewById(rootView, id);
                                if (directSummaryButton != null) {
                                    id = R.id.durationText;
                                    TextView durationText = ViewBindings.findChildViewById(rootView, id);
                                    if (durationText != null) {
                                        id = R.id.durationUnitText;
                                        TextView durationUnitText = ViewBindings.findChildViewById(rootView, id);
                                        if (durationUnitText != null) {
                                            id = R.id.findingsContainer;
                                            LinearLayout findingsContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (findingsContainer != null) {
                                                id = R.id.findingsTitleText;
                                                TextView findingsTitleText = ViewBindings.findChildViewById(rootView, id);
                                                if (findingsTitleText != null) {
                                                    id = R.id.finish_tag;
                                                    ImageView finishTag = ViewBindings.findChildViewById(rootView, id);
                                                    if (finishTag != null) {
                                                        id = R.id.iv_progress;
                                                        ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
                                                        if (ivProgress != null) {
                                                            id = R.id.ll_current_background;
                                                            LinearLayout llCurrentBackground = ViewBindings.findChildViewById(rootView, id);
                                                            if (llCurrentBackground != null) {
                                                                // Looked up as a ConstraintLayout despite the ll_
                                                                // prefix, matching the llHotNess field type.
                                                                id = R.id.ll_hot_ness;
                                                                ConstraintLayout llHotNess = ViewBindings.findChildViewById(rootView, id);
                                                                if (llHotNess != null) {
                                                                    id = R.id.ll_recommend_content;
                                                                    LinearLayout llRecommendContent = ViewBindings.findChildViewById(rootView, id);
                                                                    if (llRecommendContent != null) {
                                                                        id = R.id.ll_recommend_reply;
                                                                        // RLinearLayout again: a plain LinearLayout under
                                                                        // ll_recommend_reply fails this assignment with
                                                                        // ClassCastException.
                                                                        RLinearLayout llRecommendReply = ViewBindings.findChildViewById(rootView, id);
                                                                        if (llRecommendReply != null) {
                                                                            id = R.id.ll_score;
                                                                            LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
                                                                            if (llScore != null) {
                                                                                id = R.id.ll_switch_step;
                                                                                LinearLayout llSwitchStep = ViewBindings.findChildViewById(rootView, id);
                                                                                if (llSwitchStep != null) {
                                                                                    id = R.id.ll_top;
                                                                                    ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llTop != null) {
                                                                                        id = R.id.messageCountLabel;
                                                                                        TextView messageCountLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (messageCountLabel != null) {
                                                                                            id = R.id.messageCountText;
                                                                                            TextView messageCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (messageCountText != null) {
                                                                                                id = R.id.messageCountUText;
                                                                                                TextView messageCountUText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageCountUText != null) {
                                                                                                    id = R.id.messageRecyclerView;
                                                                                                    RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (messageRecyclerView != null) {
                                                                                                        id = R.id.moreButton;
                                                                                                        ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (moreButton != null) {
                                                                                                            id = R.id.nextStepTab;
                                                                                                            TextView nextStepTab = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (nextStepTab != null) {
                                                                                                                id = R.id.recommendationCard;
                                                                                                                // The layout must declare the app's
                                                                                                                // RecommendationCardLayout class for this id, or
                                                                                                                // this assignment throws.
                                                                                                                RecommendationCardLayout recommendationCard = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (recommendationCard != null) {
                                                                                                                    id = R.id.recommendationDescriptionText;
                                                                                                                    TextView recommendationDescriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (recommendationDescriptionText != null) {
                                                                                                                        id = R.id.recommendationTabs;
                                                                                                                        RecommendationTabLayout recommendationTabs = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (recommendationTabs != null) {
                                                                                                                            id = R.id.recommendationTitleText;
                                                                                                                            TextView recommendationTitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (recommendationTitleText != null) {
                                                                                                                                id = R.id.recommendedReplyText;
                                                                                                                                TextView recommendedReplyText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (recommendedReplyText != null) {
                                                                                                                                    id = R.id.reportIssueButton;
                                                                                                                                    TextView reportIssueButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (reportIssueButton != null) {
                                                                                                                                        // The root is not found by id but cast from the
                                                                                                                                        // argument, and id is left holding
                                                                                                                                        // reportIssueButton's value. Because the cast comes
                                                                                                                                        // after the lookups above, a rootView of the wrong
                                                                                                                                        // class with any of those ids missing yields the
                                                                                                                                        // missing-view exception. Only when all of them
                                                                                                                                        // exist does the cast throw ClassCastException.
                                                                                                                                        CoordinatorLayout root = (CoordinatorLayout) rootView;

                                                                                                                                        // The chain resumes after the cast; the lookups from
                                                                                                                                        // here to the end fill the fields from
                                                                                                                                        // scoreExplanationText onward.
                                                                                                                                        id = R.id.scoreExplanationText;
                                                                                                                                        TextView scoreExplanationText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (scoreExplanationText != null) {
                                                                                                                                            id = R.id.scoreText;
                                                                                                                                            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (scoreText != null) {
                                                                                                                                                id = R.id.shareButton;
                                                                                                                                                ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (shareButton != null) {
                                                                                                                                                    id = R.id.sheetAvatarContainer;
                                                                                                                                                    FrameLayout sheetAvatarContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (sheetAvatarContainer != null) {
                                                                                                                                                        id = R.id.sheetAvatarImage;
                                                                                                                                                        ImageView sheetAvatarImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (sheetAvatarImage != null) {
                                                                                                                                                            id = R.id.sheetAvatarText;
                                                                                                                                                            TextView sheetAvatarText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (sheetAvatarText != null) {
                                                                                                                                                                id = R.id.sheetBottomSpacer;
                                                                                                                                                                Space sheetBottomSpacer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (sheetBottomSpacer != null) {
                                                                                                                                                                    id = R.id.sheetHint;
                                                                                                                                                                    TextView sheetHint = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (sheetHint != null) {
                                                                                                                                                                        id = R.id.sheetScoreText;
                                                                                                                                                                        TextView sheetScoreText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (sheetScoreText != null) {
                                                                                                                                                                            id = R.id.sheetToolbar;
                                                                                                                                                                            LinearLayout sheetToolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (sheetToolbar != null) {
                                                                                                                                                                                id = R.id.sum_indicator;
                                                                                                                                                                                // The result is typed as plain View, so this step
                                                                                                                                                                                // can fail only for an absent id, never with
                                                                                                                                                                                // ClassCastException.
                                                                                                                                                                                View sumIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (sumIndicator != null) {
                                                                                                                                                                                    id = R.id.sum_title;
                                                                                                                                                                                    TextView sumTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (sumTitle != null) {
                                                                                                                                                                                        id = R.id.summaryContentScroll;
                                                                                                                                                                                        NestedScrollView summaryContentScroll = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (summaryContentScroll != null) {
                                                                                                                                                                                            id = R.id.summaryDescriptionText;
                                                                                                                                                                                            TextView summaryDescriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (summaryDescriptionText != null) {
                                                                                                                                                                                                id = R.id.summarySheet;
                                                                                                                                                                                                LinearLayout summarySheet = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (summarySheet != null) {
                                                                                                                                                                                                    id = R.id.summaryTimeText;
                                                                                                                                                                                                    TextView summaryTimeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (summaryTimeText != null) {
                                                                                                                                                                                                        id = R.id.summaryTitleText;
                                                                                                                                                                                                        TextView summaryTitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (summaryTitleText != null) {
                                                                                                                                                                                                            // Worked case: if the layout lacks tip_sc, every
                                                                                                                                                                                                            // lookup up to summaryTitleText succeeds and id
                                                                                                                                                                                                            // becomes R.id.tip_sc. The lookup returns null, so
                                                                                                                                                                                                            // the ids after it, from title_recommend_reply to
                                                                                                                                                                                                            // v_shadow, are never looked up.
                                                                                                                                                                                                            id = R.id.tip_sc;
                                                                                                                                                                                                            TextView tipSc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (tipSc != null) {
                                                                                                                                                                                                                id = R.id.title_recommend_reply;
                                                                                                                                                                                                                ImageView titleRecommendReply = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (titleRecommendReply != null) {
                                                                                                                                                                                                                    id = R.id.titleText;
                                                                                                                                                                                                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (titleText != null) {
                                                                                                                                                                                                                        // Resolves toolbar as a ConstraintLayout;
                                                                                                                                                                                                                        // sheetToolbar above was a LinearLayout under a
                                                                                                                                                                                                                        // different id.
                                                                                                                                                                                                                        id = R.id.toolbar;
                                                                                                                                                                                                                        ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (toolbar != null) {
                                                                                                                                                                                                                            id = R.id.tv_current_background;
                                                                                                                                                                                                                            TextView tvCurrentBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (tvCurrentBackground != null) {
                                                                                                                                                                                                                                id = R.id.tv_next_method;
                                                                                                                                                                                                                                TextView tvNextMethod = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (tvNextMethod != null) {
                                                                                                                                                                                                                                    id = R.id.v_shadow;
                                                                                                                                                                                                                                    // Last lookup: a non-null result here is the only
                                                                                                                                                                                                                                    // path to the constructor.
                                                                                                                                                                                                                                    View vShadow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (vShadow != null) {
                                                                                                                                                                                                                                        // rootView is cast a second time here for the
                                                                                                                                                                                                                                        // constructor's first parameter. Together with root,
                                                                                                                                                                                                                                        // cast earlier from the same argument, it gives both
                                                                                                                                                                                                                                        // fields one object. The argument order repeats the
                                                                                                                                                                                                                                        // constructor's parameter order exactly.
                                                                                                                                                                                                                                        return new ActivityChatAnalysisDetailBinding((CoordinatorLayout) rootView, backButton,
                                                                                                                                                                                                                                                continueAnalysisButton, continueAnalysisContainer, continueForPay, copyReplyButton, difScore,
                                                                                                                                                                                                                                                directSummaryButton, durationText, durationUnitText, findingsContainer, findingsTitleText,
                                                                                                                                                                                                                                                finishTag, ivProgress, llCurrentBackground, llHotNess, llRecommendContent, llRecommendReply,
                                                                                                                                                                                                                                                llScore, llSwitchStep, llTop, messageCountLabel, messageCountText, messageCountUText,
                                                                                                                                                                                                                                                messageRecyclerView, moreButton, nextStepTab, recommendationCard, recommendationDescriptionText,
                                                                                                                                                                                                                                                recommendationTabs, recommendationTitleText, recommendedReplyText, reportIssueButton, root,
                                                                                                                                                                                                                                                scoreExplanationText, scoreText, shareButton, sheetAvatarContainer, sheetAvatarImage,
                                                                                                                                                                                                                                                sheetAvatarText, sheetBottomSpacer, sheetHint, sheetScoreText, sheetToolbar, sumIndicator,
                                                                                                                                                                                                                                                sumTitle, summaryContentScroll, summaryDescriptionText, summarySheet, summaryTimeText,
                                                                                                                                                                                                                                                summaryTitleText, tipSc, titleRecommendReply, titleText, toolbar, tvCurrentBackground,
                                                                                                                                                                                                                                                tvNextMethod, vShadow);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // At this point id holds the last identifier that was looked up, and that is the first one
        // whose lookup returned null. Every step assigns id before its lookup and goes deeper only
        // on a non-null result, so one missing view stops the chain. getResourceName turns the
        // number into "package:type/entry" form, which makes the failure readable. For a missing
        // back button, for example, it gives "com.bradevel.garvevex:id/backButton". If the number is
        // not a known resource, getResourceName throws Resources.NotFoundException instead, and
        // the message below is never built.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException, so callers that want to handle a
        // missing view must catch that type. For a layout without tip_sc, the message ends with
        // id/tip_sc.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
