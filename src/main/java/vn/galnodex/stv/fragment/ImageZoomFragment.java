/*
 * Shows one zoomable image whose URL arrives in the fragment arguments under the key result. The
 * view is inflated in onCreateView and filled in onViewCreated, so initData can rely on rootView.
 */
package vn.galnodex.stv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ortiz.touchview.TouchImageView;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.MyApplication;

public class ImageZoomFragment extends Fragment {
	private View rootView;

	private TouchImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_image_zoom, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}

	/**
	 * When arguments are absent or isEmpty rejects the URL, the TouchImageView stays without an
	 * image.
	 */
	private void initData() {
		imageView = rootView.findViewById(R.id.imageView);
		Bundle b = getArguments();
		if (b == null) {
			return;
		}
		String url = b.getString("result");
		if (MyApplication.getInstance().isEmpty(url)) {
			return;
		}
		// requireActivity throws if the fragment is detached; it is reached only from
		// onViewCreated.
		MyApplication.getInstance().loadImage(requireActivity(), imageView, url);
	}
}
