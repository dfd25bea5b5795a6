/*
 * Shows a full-screen, non-draggable bottom sheet that pages through a list of images, one
 * ImageZoomFragment per URL. It starts at the URL passed as IMAGE and keeps an "n / total"
 * counter. Arguments are read in initData, after the view exists. Showing the sheet sets
 * fullscreen on the host activity's window. A cancel or a dismiss clears that flag and forwards to
 * the optional listener at most once.
 */
package vn.galnodex.stv.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import vn.galnodex.stv.R;
import vn.galnodex.stv.adapter.ViewStatePagerAdapter;
import vn.galnodex.stv.app.MyApplication;

public class ImageZoomPagerBottomSheetDialog extends BottomSheetDialogFragment {
	private View rootView;

	private ViewPager viewPager;
	private ImageView buttonClose;
	private TextView textCurrentPosition;

	/**
	 * Built only when the arguments hold a non-empty list and a current URL;
	 * setTextCurrentPosition reads its size and runs only after it is filled.
	 */
	private ArrayList<Fragment> fragmentList;
	// Callback invoked when the dialog is dismissed or canceled.
	private DialogInterface.OnDismissListener onDismissListener;
	// The flag that allows dismiss only once
	private boolean hasDismiss;

	/**
	 * Register a callback to be invoked when this dialog is dismissed.
	 *
	 * @param listener
	 *            The {@link android.content.DialogInterface.OnDismissListener} to use.
	 */
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		onDismissListener = listener;
	}

	/**
	 * Both onCancel and onDismiss route here. hasDismiss makes the fullscreen reset and the
	 * listener call happen at most once per instance, even when both callbacks report the same
	 * closing.
	 */
	private void dismiss(final DialogInterface dialogInterface) {
		if (!hasDismiss) {
			hasDismiss = true;
			setFullScreen(false);
			if (onDismissListener != null) {
				onDismissListener.onDismiss(dialogInterface);
			}
		}
	}

	/**
	 * Called when the dialog is canceled.
	 *
	 * @param dialogInterface
	 *            argument.
	 */
	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		super.onCancel(dialogInterface);
		dismiss(dialogInterface);
	}

	/**
	 * Called when the dialog is dismissed.
	 *
	 * @param dialogInterface
	 *            argument.
	 */
	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		dismiss(dialogInterface);
	}

	/**
	 * @return Returns {@code true} if this dialog is showing (after it has been created).
	 */
	public boolean isShowing() {
		// False before the dialog exists or after it has been released.
		return getDialog() != null && getDialog().isShowing();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_image_zoom_pager, container, false);
		// Fullscreen is set on the dialog's own window here; the activity window is changed
		// separately once the sheet is shown.
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Expand the sheet fully and switch to fullscreen once shown
		getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				BottomSheetDialog d = (BottomSheetDialog) dialog;
				// design_bottom_sheet is the Material container that carries the behavior.
				// Expanded, non-draggable and skip-collapsed together keep the viewer from being
				// dragged down or resting half-open.
				BottomSheetBehavior behavior = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				behavior.setDraggable(false);
				behavior.setSkipCollapsed(true);
				// The activity goes fullscreen only after showing; dismiss(DialogInterface) clears
				// the flag again.
				setFullScreen(true);
			}
		});

		// Routes the dialog's dismissal back to this fragment's onDismiss, so DialogFragment's own
		// handling and the one-time cleanup both run.
		getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				ImageZoomPagerBottomSheetDialog.this.onDismiss(dialogInterface);
			}
		});
		initData();
	}

	/**
	 * Toggles fullscreen on the host activity's window.
	 */
	private void setFullScreen(final boolean isFullscreen) {
		if (isFullscreen) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private void initData() {
		viewPager = rootView.findViewById(R.id.viewPager);
		buttonClose = rootView.findViewById(R.id.buttonClose);
		textCurrentPosition = rootView.findViewById(R.id.textCurrentPosition);

		Bundle b = getArguments();
		if (b == null) {
			return;
		}
		String currentUrl = b.getString("IMAGE");
		ArrayList<String> list = b.getStringArrayList("result");
		// Any missing piece returns early, which leaves the pager without an adapter and the close
		// button without a listener.
		if (list == null || list.size() == 0 || MyApplication.getInstance().isEmpty(currentUrl)) {
			return;
		}
		fragmentList = new ArrayList<>();
		int currentImagePosition = 0;
		for (int i = 0; i < list.size(); i++) {
			// The last match wins, and an unmatched URL leaves position 0. For example, with [a,
			// b, a] and current a, the pager opens on index 2.
			if (list.get(i).equals(currentUrl)) {
				currentImagePosition = i;
			}
			// Each page receives its URL under result, the key ImageZoomFragment reads.
			ImageZoomFragment fragment = new ImageZoomFragment();
			Bundle bundle = new Bundle();
			bundle.putString("result", list.get(i));
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		// The child fragment manager makes this dialog fragment the owner of the page fragments.
		ViewStatePagerAdapter adapter = new ViewStatePagerAdapter(getChildFragmentManager(), fragmentList, null);
		viewPager.setAdapter(adapter);

		// Jumps without animation. The page listener is added only afterwards, so the counter must
		// be set directly here.
		viewPager.setCurrentItem(currentImagePosition, false);
		setTextCurrentPosition(currentImagePosition);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTextCurrentPosition(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The public DialogFragment dismiss, which leads to onDismiss and the one-time
				// cleanup above.
				dismiss();
			}
		});

	}

	/**
	 * Converts the zero-based page to a one-based label. For example, posion 0 with 4 fragments
	 * gives "1 / 4".
	 */
	private void setTextCurrentPosition(int posion) {
		String s1 = String.valueOf(posion + 1);
		String s2 = String.valueOf(fragmentList.size());
		String str = s1 + " / " + s2;
		textCurrentPosition.setText(str);
	}
}
