/*
 * Binds the news layout's views to typed fields, with a SwipeRefreshLayout as the root. inflate
 * builds the tree from R.layout.fragment_news, optionally attaches it, and passes the root to
 * bind. bind resolves each required child by id and either constructs the binding or throws a
 * NullPointerException naming the first missing id. All references are final and fixed when the
 * binding is constructed.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentNewsBinding implements ViewBinding {
    /**
     * Same object as layoutRefresh, because bind casts the one root view once for each of the two
     * fields.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final RelativeLayout layoutBackground;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutHomeFooter;

    @NonNull
    public final SwipeRefreshLayout layoutRefresh;

    @NonNull
    public final LinearLayout loadMore;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewFeature;

    @NonNull
    public final TextView textHomeFooter;

    @NonNull
    public final TextView textNotify;

    /**
     * Typed as plain View, so a view of any class under this id satisfies bind without a cast
     * failure.
     */
    @NonNull
    public final View viewBackground;

    @NonNull
    public final View viewLine;

    /**
     * Stores the references without checking them. Its only caller is bind, which has already
     * ruled out nulls.
     */
    private FragmentNewsBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull RelativeLayout layoutBackground, @NonNull LinearLayout layoutBottom,
            @NonNull LinearLayout layoutHomeFooter, @NonNull SwipeRefreshLayout layoutRefresh,
            @NonNull LinearLayout loadMore, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewFeature,
            @NonNull TextView textHomeFooter, @NonNull TextView textNotify,
            @NonNull View viewBackground, @NonNull View viewLine) {
        this.rootView = rootView;
        this.layoutBackground = layoutBackground;
        this.layoutBottom = layoutBottom;
        this.layoutHomeFooter = layoutHomeFooter;
        this.layoutRefresh = layoutRefresh;
        this.loadMore = loadMore;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewFeature = recyclerViewFeature;
        this.textHomeFooter = textHomeFooter;
        this.textNotify = textNotify;
        this.viewBackground = viewBackground;
        this.viewLine = viewLine;
    }

    /**
     * Returns the pull-to-refresh container. layoutRefresh is the same instance, so either can be
     * used for refresh behaviour.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's XML layout parameters are not
        // applied to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view by itself. Attaching is left to the next step, so the
        // inflater returns the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and the first null stops them, so only one missing id is reported
     * even when several views are absent.
     */
    @NonNull
    public static FragmentNewsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.layoutBackground;
            RelativeLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackground == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutHomeFooter;
            LinearLayout layoutHomeFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutHomeFooter == null) {
                break missingId;
            }

            // The refresh layout is the root itself, cast rather than looked up. A root of any
            // other class throws a ClassCastException here, and id is left unchanged.
            SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.loadMore;
            LinearLayout loadMore = ViewBindings.findChildViewById(rootView, id);
            if (loadMore == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerViewFeature;
            RecyclerView recyclerViewFeature = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFeature == null) {
                break missingId;
            }

            id = R.id.textHomeFooter;
            TextView textHomeFooter = ViewBindings.findChildViewById(rootView, id);
            if (textHomeFooter == null) {
                break missingId;
            }

            id = R.id.textNotify;
            TextView textNotify = ViewBindings.findChildViewById(rootView, id);
            if (textNotify == null) {
                break missingId;
            }

            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Every local is non-null at this point. The root is cast a second time for the
            // rootView argument.
            return new FragmentNewsBinding((SwipeRefreshLayout) rootView, layoutBackground,
                    layoutBottom, layoutHomeFooter, layoutRefresh, loadMore, progressBar,
                    recyclerView, recyclerViewFeature, textHomeFooter, textNotify, viewBackground,
                    viewLine);
        }
        // Converts the failing numeric id into its readable resource name for the message, so a
        // missing recyclerView gives a name ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
