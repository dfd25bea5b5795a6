/*
 * Gives typed access to the views of the news detail layout, whose root is a RelativeLayout
 * holding, among others, a WebView, a NestedScrollView, a RecyclerView and two
 * LoadingIndicatorView instances. inflate creates the tree from R.layout.fragment_news_detail and
 * forwards its root to bind. bind looks up all twenty-two required children by id and either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first missing id. The references cannot change after construction, and getRoot hands back the
 * root that was passed to bind.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

/**
 * Unlike the login binding, every public field here comes from an id lookup. The root is stored
 * only as rootView and has no public field of its own.
 */
public final class FragmentNewsDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final ImageView buttonComment;

    @NonNull
    public final ImageView buttonFavorite;

    @NonNull
    public final ImageView buttonShare;

    @NonNull
    public final FrameLayout frameLayoutVoiceNews;

    @NonNull
    public final ImageView imageBg;

    @NonNull
    public final RelativeLayout layoutActionbar;

    @NonNull
    public final LinearLayout layoutButtonInfo;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutOtherNews;

    @NonNull
    public final LinearLayout layoutTime;

    /**
     * Typed as LoadingIndicatorView, so the layout must place that class, or a subclass of it,
     * under this id; otherwise bind fails with a ClassCastException.
     */
    @NonNull
    public final LoadingIndicatorView progressBar;

    @NonNull
    public final LoadingIndicatorView progressBarWebView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView textActionBarTitle;

    @NonNull
    public final TextView textCategoryTitle;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textNotify;

    @NonNull
    public final TextView textOtherNewsTitle;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final WebView webView;

    /**
     * Assigns the twenty-two found views and the root without further checks. It is private, so
     * only bind can call it, and only after its null checks.
     */
    private FragmentNewsDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView buttonBack, @NonNull ImageView buttonComment,
            @NonNull ImageView buttonFavorite, @NonNull ImageView buttonShare,
            @NonNull FrameLayout frameLayoutVoiceNews, @NonNull ImageView imageBg,
            @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutButtonInfo,
            @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutOtherNews,
            @NonNull LinearLayout layoutTime, @NonNull LoadingIndicatorView progressBar,
            @NonNull LoadingIndicatorView progressBarWebView, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView, @NonNull TextView textActionBarTitle,
            @NonNull TextView textCategoryTitle, @NonNull TextView textName,
            @NonNull TextView textNotify, @NonNull TextView textOtherNewsTitle,
            @NonNull TextView textTime, @NonNull WebView webView) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonComment = buttonComment;
        this.buttonFavorite = buttonFavorite;
        this.buttonShare = buttonShare;
        this.frameLayoutVoiceNews = frameLayoutVoiceNews;
        this.imageBg = imageBg;
        this.layoutActionbar = layoutActionbar;
        this.layoutButtonInfo = layoutButtonInfo;
        this.layoutContent = layoutContent;
        this.layoutOtherNews = layoutOtherNews;
        this.layoutTime = layoutTime;
        this.progressBar = progressBar;
        this.progressBarWebView = progressBarWebView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textActionBarTitle = textActionBarTitle;
        this.textCategoryTitle = textCategoryTitle;
        this.textName = textName;
        this.textNotify = textNotify;
        this.textOtherNewsTitle = textOtherNewsTitle;
        this.textTime = textTime;
        this.webView = webView;
    }

    /**
     * Returns the RelativeLayout root given to bind. The narrowed return type spares callers a
     * cast from View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment, which leaves the root without
        // layout parameters taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root. A non-null
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
        // Requires a non-null parent when true. The view joins the parent before bind validates
        // it, so if bind throws, the view is left attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the views one at a time in the same order as the fields, and each lookup searches
     * the tree again. The first absent view ends the search, so fixing one missing id can expose
     * the next one on a later run. A view of the wrong class under a listed id throws a
     * ClassCastException at its assignment instead.
     */
    @NonNull
    public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this block is the only route to the exception below. The successful path
        // returns from inside the block.
        missingId: {
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonComment;
            ImageView buttonComment = ViewBindings.findChildViewById(rootView, id);
            if (buttonComment == null) {
                break missingId;
            }

            id = R.id.buttonFavorite;
            ImageView buttonFavorite = ViewBindings.findChildViewById(rootView, id);
            if (buttonFavorite == null) {
                break missingId;
            }

            id = R.id.buttonShare;
            ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) {
                break missingId;
            }

            id = R.id.frameLayoutVoiceNews;
            FrameLayout frameLayoutVoiceNews = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutVoiceNews == null) {
                break missingId;
            }

            id = R.id.imageBg;
            ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            id = R.id.layoutActionbar;
            RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.layoutButtonInfo;
            LinearLayout layoutButtonInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonInfo == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutOtherNews;
            LinearLayout layoutOtherNews = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtherNews == null) {
                break missingId;
            }

            id = R.id.layoutTime;
            LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarWebView;
            LoadingIndicatorView progressBarWebView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarWebView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textActionBarTitle;
            TextView textActionBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (textActionBarTitle == null) {
                break missingId;
            }

            id = R.id.textCategoryTitle;
            TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (textCategoryTitle == null) {
                break missingId;
            }

            id = R.id.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.textNotify;
            TextView textNotify = ViewBindings.findChildViewById(rootView, id);
            if (textNotify == null) {
                break missingId;
            }

            id = R.id.textOtherNewsTitle;
            TextView textOtherNewsTitle = ViewBindings.findChildViewById(rootView, id);
            if (textOtherNewsTitle == null) {
                break missingId;
            }

            id = R.id.textTime;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only with every local non-null. The cast assumes the layout's top element is
            // a RelativeLayout; otherwise a ClassCastException occurs here, after all lookups have
            // succeeded.
            return new FragmentNewsDetailBinding((RelativeLayout) rootView, buttonBack,
                    buttonComment, buttonFavorite, buttonShare, frameLayoutVoiceNews, imageBg,
                    layoutActionbar, layoutButtonInfo, layoutContent, layoutOtherNews, layoutTime,
                    progressBar, progressBarWebView, recyclerView, scrollView, textActionBarTitle,
                    textCategoryTitle, textName, textNotify, textOtherNewsTitle, textTime, webView);
        }
        // Turns the id of the failed lookup into its full resource name. For a missing webView,
        // the exception message ends with id/webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
