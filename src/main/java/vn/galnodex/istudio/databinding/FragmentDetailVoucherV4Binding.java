/*
 * Gives typed access to the 62 child views of the fragment_detail_voucher_v4 layout plus its
 * RelativeLayout root. inflate loads the layout, attaches it to a parent only on request, and
 * passes the root to bind. bind resolves every id in one fixed order inside a labeled block and
 * leaves at the first lookup that returns null, throwing with that id's name. Otherwise it passes
 * all 62 views to the private constructor in the same order. Nothing is looked up again later;
 * each field keeps the view found at bind time.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * Fields are final and set once by the private constructor, so a newly inflated layout needs a new
 * instance from bind or inflate rather than an update to this one.
 */
public final class FragmentDetailVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonStore;

  @NonNull
  public final TextView buttonStoreFacebook;

  @NonNull
  public final TextView buttonStorePhone;

  @NonNull
  public final TextView buttonStoreWeb;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final TextView buttonUse;

  @NonNull
  public final TextView buttonViewMore;

  /**
   * Four ImageViews found by id; bind loads nothing into them, so they show whatever the layout
   * declares until the caller sets their content.
   */
  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imageStore;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Here the action bar is a plain RelativeLayout found by id, not a nested binding object, so it
   * is reached as a single view.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * The eleven LinearLayout fields from here to layoutTypeVoucher are containers found by their
   * own ids; each must be a LinearLayout in the layout, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout layoutBoxUserInfo;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutCondition;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutInfoUseVoucher;

  @NonNull
  public final LinearLayout layoutProductUse;

  @NonNull
  public final LinearLayout layoutReceive;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutStore;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  /**
   * Two independent progress bars under separate ids, so each can be shown or hidden without
   * affecting the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarRelate;

  /**
   * Three separate RecyclerViews; no adapter is set on any of them here, so the caller must attach
   * one before any item appears.
   */
  @NonNull
  public final RecyclerView rcvReview;

  @NonNull
  public final RecyclerView recyclerViewPlace;

  @NonNull
  public final RecyclerView recyclerViewRelate;

  /**
   * Typed as the androidx NestedScrollView, so the layout must declare that class under this id.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * A view class from com.glide.slider.library; bind casts the found view to it, so the layout
   * must use that class for this id.
   */
  @NonNull
  public final SliderLayout sliderLayout;

  /**
   * The thirty TextView fields from here to textWebsite are each required; bind sets no text, so
   * each shows the layout's initial text until the caller changes it.
   */
  @NonNull
  public final TextView textBoxRelateTitle;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDescriptionVoucher;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textIndexStatus;

  @NonNull
  public final TextView textNotUsedCount;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textPlaceUse;

  @NonNull
  public final TextView textProductUse;

  /**
   * Three distinct views under numbered ids; nothing here links them beyond their names, so each
   * must be filled separately.
   */
  @NonNull
  public final TextView textQuantity1;

  @NonNull
  public final TextView textQuantity2;

  @NonNull
  public final TextView textQuantity3;

  @NonNull
  public final TextView textRemainCount;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textStatusDate;

  @NonNull
  public final TextView textStatusDetail;

  @NonNull
  public final TextView textStoreAbout;

  @NonNull
  public final TextView textStoreFacebook;

  @NonNull
  public final TextView textStoreHotline;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitlePlace;

  @NonNull
  public final TextView textTypeVoucher;

  @NonNull
  public final TextView textUsedCount;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textVoucherReceive;

  @NonNull
  public final TextView textWebsite;

  /**
   * Typed as plain View, so any view class declared under this id satisfies bind; only its absence
   * causes a failure.
   */
  @NonNull
  public final View viewBottomSpace;

  /**
   * Argument order matches field order, and most arguments share the type TextView. The call in
   * bind must keep exactly this order, because swapping two TextViews would still compile and
   * silently point fields at the wrong views.
   */
  private FragmentDetailVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonStore, @NonNull TextView buttonStoreFacebook, @NonNull TextView buttonStorePhone, @NonNull TextView buttonStoreWeb, @NonNull TextView buttonSupport, @NonNull TextView buttonUse, @NonNull TextView buttonViewMore, @NonNull ImageView imageAvatar, @NonNull ImageView imageBrandTop, @NonNull ImageView imageStore, @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutBoxUserInfo, @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutCondition, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutGuide, @NonNull LinearLayout layoutInfoUseVoucher, @NonNull LinearLayout layoutProductUse, @NonNull LinearLayout layoutReceive, @NonNull LinearLayout layoutStatus, @NonNull LinearLayout layoutStore, @NonNull LinearLayout layoutTypeVoucher, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarRelate, @NonNull RecyclerView rcvReview, @NonNull RecyclerView recyclerViewPlace, @NonNull RecyclerView recyclerViewRelate, @NonNull NestedScrollView scrollContent, @NonNull SliderLayout sliderLayout, @NonNull TextView textBoxRelateTitle, @NonNull TextView textBrandTop, @NonNull TextView textCondition, @NonNull TextView textDate, @NonNull TextView textDescriptionVoucher, @NonNull TextView textGuide, @NonNull TextView textIndexStatus, @NonNull TextView textNotUsedCount, @NonNull TextView textNotify, @NonNull TextView textPlaceUse, @NonNull TextView textProductUse, @NonNull TextView textQuantity1, @NonNull TextView textQuantity2, @NonNull TextView textQuantity3, @NonNull TextView textRemainCount, @NonNull TextView textStatus, @NonNull TextView textStatusDate, @NonNull TextView textStatusDetail, @NonNull TextView textStoreAbout, @NonNull TextView textStoreFacebook, @NonNull TextView textStoreHotline, @NonNull TextView textStoreName, @NonNull TextView textTitle, @NonNull TextView textTitlePlace, @NonNull TextView textTypeVoucher, @NonNull TextView textUsedCount, @NonNull TextView textUserName, @NonNull TextView textViewMore, @NonNull TextView textVoucherReceive, @NonNull TextView textWebsite, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonStore = buttonStore;
    this.buttonStoreFacebook = buttonStoreFacebook;
    this.buttonStorePhone = buttonStorePhone;
    this.buttonStoreWeb = buttonStoreWeb;
    this.buttonSupport = buttonSupport;
    this.buttonUse = buttonUse;
    this.buttonViewMore = buttonViewMore;
    this.imageAvatar = imageAvatar;
    this.imageBrandTop = imageBrandTop;
    this.imageStore = imageStore;
    this.imageThumbnail = imageThumbnail;
    this.layoutActionbar = layoutActionbar;
    this.layoutBoxUserInfo = layoutBoxUserInfo;
    this.layoutButton = layoutButton;
    this.layoutCondition = layoutCondition;
    this.layoutContent = layoutContent;
    this.layoutGuide = layoutGuide;
    this.layoutInfoUseVoucher = layoutInfoUseVoucher;
    this.layoutProductUse = layoutProductUse;
    this.layoutReceive = layoutReceive;
    this.layoutStatus = layoutStatus;
    this.layoutStore = layoutStore;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.progressBar = progressBar;
    this.progressBarRelate = progressBarRelate;
    this.rcvReview = rcvReview;
    this.recyclerViewPlace = recyclerViewPlace;
    this.recyclerViewRelate = recyclerViewRelate;
    this.scrollContent = scrollContent;
    this.sliderLayout = sliderLayout;
    this.textBoxRelateTitle = textBoxRelateTitle;
    this.textBrandTop = textBrandTop;
    this.textCondition = textCondition;
    this.textDate = textDate;
    this.textDescriptionVoucher = textDescriptionVoucher;
    this.textGuide = textGuide;
    this.textIndexStatus = textIndexStatus;
    this.textNotUsedCount = textNotUsedCount;
    this.textNotify = textNotify;
    this.textPlaceUse = textPlaceUse;
    this.textProductUse = textProductUse;
    this.textQuantity1 = textQuantity1;
    this.textQuantity2 = textQuantity2;
    this.textQuantity3 = textQuantity3;
    this.textRemainCount = textRemainCount;
    this.textStatus = textStatus;
    this.textStatusDate = textStatusDate;
    this.textStatusDetail = textStatusDetail;
    this.textStoreAbout = textStoreAbout;
    this.textStoreFacebook = textStoreFacebook;
    this.textStoreHotline = textStoreHotline;
    this.textStoreName = textStoreName;
    this.textTitle = textTitle;
    this.textTitlePlace = textTitlePlace;
    this.textTypeVoucher = textTypeVoucher;
    this.textUsedCount = textUsedCount;
    this.textUserName = textUserName;
    this.textViewMore = textViewMore;
    this.textVoucherReceive = textVoucherReceive;
    this.textWebsite = textWebsite;
    this.viewBottomSpace = viewBottomSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, the same view that inflate may have added to the
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters have no container to be taken from and
    // nothing is attached; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here, so the inflater only borrows parent for layout parameters and
    // returns the new root instead of parent. The attach is done by addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_detail_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root itself, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailVoucherV4Binding bind(@NonNull View rootView) {
    // Holds the id being searched and is set before each lookup, so after a break it names the
    // first missing view. Example: if buttonBack through buttonUse are found but buttonViewMore is
    // not, id equals R.id.buttonViewMore and the remaining 54 lookups are skipped.
    int id;
    // Every break in this labeled block jumps past the constructor call to the single error path
    // below, so failures share one exit.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // The TextView buttons are looked up in declaration order, which decides which id is
      // reported when more than one is missing.
      id = R.id.buttonStore;
      TextView buttonStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonStore == null) {
        break missingId;
      }

      id = R.id.buttonStoreFacebook;
      TextView buttonStoreFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreFacebook == null) {
        break missingId;
      }

      id = R.id.buttonStorePhone;
      TextView buttonStorePhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonStorePhone == null) {
        break missingId;
      }

      id = R.id.buttonStoreWeb;
      TextView buttonStoreWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreWeb == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonUse;
      TextView buttonUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonUse == null) {
        break missingId;
      }

      id = R.id.buttonViewMore;
      TextView buttonViewMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMore == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
        break missingId;
      }

      id = R.id.imageStore;
      ImageView imageStore = ViewBindings.findChildViewById(rootView, id);
      if (imageStore == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to RelativeLayout by this assignment, so a
      // different class under this id throws ClassCastException here rather than the missing-view
      // error.
      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutBoxUserInfo;
      LinearLayout layoutBoxUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutCondition;
      LinearLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutGuide;
      LinearLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layoutInfoUseVoucher;
      LinearLayout layoutInfoUseVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoUseVoucher == null) {
        break missingId;
      }

      id = R.id.layoutProductUse;
      LinearLayout layoutProductUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductUse == null) {
        break missingId;
      }

      id = R.id.layoutReceive;
      LinearLayout layoutReceive = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceive == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layoutStore;
      LinearLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layoutTypeVoucher;
      LinearLayout layoutTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeVoucher == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarRelate;
      ProgressBar progressBarRelate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRelate == null) {
        break missingId;
      }

      // rcvReview is required just like the other lists; if it is missing, the error names
      // rcvReview even when later views such as recyclerViewPlace are also missing.
      id = R.id.rcvReview;
      RecyclerView rcvReview = ViewBindings.findChildViewById(rootView, id);
      if (rcvReview == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlace;
      RecyclerView recyclerViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlace == null) {
        break missingId;
      }

      id = R.id.recyclerViewRelate;
      RecyclerView recyclerViewRelate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRelate == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The library view is located the same way as platform views: the lookup searches below
      // rootView, so the slider must sit inside the root rather than be the root itself.
      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textBoxRelateTitle;
      TextView textBoxRelateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxRelateTitle == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCondition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDescriptionVoucher;
      TextView textDescriptionVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionVoucher == null) {
        break missingId;
      }

      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.textIndexStatus;
      TextView textIndexStatus = ViewBindings.findChildViewById(rootView, id);
      if (textIndexStatus == null) {
        break missingId;
      }

      id = R.id.textNotUsedCount;
      TextView textNotUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (textNotUsedCount == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textPlaceUse;
      TextView textPlaceUse = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceUse == null) {
        break missingId;
      }

      id = R.id.textProductUse;
      TextView textProductUse = ViewBindings.findChildViewById(rootView, id);
      if (textProductUse == null) {
        break missingId;
      }

      // The three numbered views are checked in order 1, 2, 3; if several are missing, only the
      // lowest-numbered one is reported.
      id = R.id.textQuantity1;
      TextView textQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity1 == null) {
        break missingId;
      }

      id = R.id.textQuantity2;
      TextView textQuantity2 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity2 == null) {
        break missingId;
      }

      id = R.id.textQuantity3;
      TextView textQuantity3 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity3 == null) {
        break missingId;
      }

      id = R.id.textRemainCount;
      TextView textRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (textRemainCount == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textStatusDate;
      TextView textStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDate == null) {
        break missingId;
      }

      id = R.id.textStatusDetail;
      TextView textStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDetail == null) {
        break missingId;
      }

      id = R.id.textStoreAbout;
      TextView textStoreAbout = ViewBindings.findChildViewById(rootView, id);
      if (textStoreAbout == null) {
        break missingId;
      }

      id = R.id.textStoreFacebook;
      TextView textStoreFacebook = ViewBindings.findChildViewById(rootView, id);
      if (textStoreFacebook == null) {
        break missingId;
      }

      id = R.id.textStoreHotline;
      TextView textStoreHotline = ViewBindings.findChildViewById(rootView, id);
      if (textStoreHotline == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTitlePlace;
      TextView textTitlePlace = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePlace == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      id = R.id.textUsedCount;
      TextView textUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (textUsedCount == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.textViewMore;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textVoucherReceive;
      TextView textVoucherReceive = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherReceive == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      TextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all 62 ids were found.
      id = R.id.viewBottomSpace;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and happens only after every lookup has passed; the
      // remaining arguments follow the constructor's parameter order exactly.
      return new FragmentDetailVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonStore, buttonStoreFacebook, buttonStorePhone, buttonStoreWeb, buttonSupport, buttonUse, buttonViewMore, imageAvatar, imageBrandTop, imageStore, imageThumbnail, layoutActionbar, layoutBoxUserInfo, layoutButton, layoutCondition, layoutContent, layoutGuide, layoutInfoUseVoucher, layoutProductUse, layoutReceive, layoutStatus, layoutStore, layoutTypeVoucher, progressBar, progressBarRelate, rcvReview, recyclerViewPlace, recyclerViewRelate, scrollContent, sliderLayout, textBoxRelateTitle, textBrandTop, textCondition, textDate, textDescriptionVoucher, textGuide, textIndexStatus, textNotUsedCount, textNotify, textPlaceUse, textProductUse, textQuantity1, textQuantity2, textQuantity3, textRemainCount, textStatus, textStatusDate, textStatusDetail, textStoreAbout, textStoreFacebook, textStoreHotline, textStoreName, textTitle, textTitlePlace, textTypeVoucher, textUsedCount, textUserName, textViewMore, textVoucherReceive, textWebsite, viewBottomSpace);
    }
    // Only reached by a break. getResourceName gives the package:type/entry form, so a missing
    // textWebsite produces "Missing required view with ID: " followed by a name ending in
    // id/textWebsite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
