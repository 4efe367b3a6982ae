/*
 * Shows the bitmap paper list in a vertical RecyclerView with zoom buttons and keeps it in step
 * with broadcasts. onCreateView builds the adapter and wires the zoom buttons to it. It also sets
 * a listener that scrolls to the last paper after every change and registers a receiver for
 * new-paper and remove-papers broadcasts. onDestroyView unregisters that receiver, so the two
 * calls must stay paired.
 */
package ru.galtelio.droidcashcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BitmapPrinterFragment extends Fragment {
	private RecyclerView mRecyclerView;
	private BitmapPrinterAdapter mAdapter;

	public BitmapPrinterFragment() {

	}

	/**
	 * Handles the two actions registered in onCreateView. A new paper's "path" extra is appended,
	 * and the "index" extra, which defaults to -1, is passed to runtimeRemovePaths as the count to
	 * drop from the front. mAdapter is assigned before registration, so it is set when a broadcast
	 * arrives.
	 */
	private final BroadcastReceiver mNewBitmapPrinted = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() == null)
				return;

			switch (intent.getAction()) {
				case "ru.galtelio.droidcashcore.ACTION_NEW_BITMAP_PAPER":
					String imagePath = intent.getStringExtra("path");
					// A broadcast without a path is ignored.
					if (imagePath != null) {
						mAdapter.runtimeAppendPath(imagePath);
					}

					break;
				case "ru.galtelio.droidcashcore.ACTION_DEL_BITMAP_PAPERS":
					int number = intent.getIntExtra("index", -1);
					mAdapter.runtimeRemovePaths(number);
					break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registerReceiver in onCreateView; each new view registers again.
		getActivity().unregisterReceiver(mNewBitmapPrinted);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.bitmap_printer_fragment, viewGroup, false);
		mRecyclerView = view.findViewById(R.id.recyclerView);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The display width in pixels caps zoomIn and is the starting width for zoomOut.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		mAdapter = new BitmapPrinterAdapter(displayMetrics);

		FloatingActionButton buttonZoomIn = view.findViewById(R.id.fabZoomIn);
		buttonZoomIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mAdapter.zoomIn();
			}
		});

		FloatingActionButton buttonZoomOut = view.findViewById(R.id.fabZoomOut);
		buttonZoomOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mAdapter.zoomOut();
			}
		});

		mRecyclerView.setAdapter(mAdapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);

		final IntentFilter bitmapPrinterFilter = new IntentFilter();
		bitmapPrinterFilter.addAction("ru.galtelio.droidcashcore.ACTION_NEW_BITMAP_PAPER");
		bitmapPrinterFilter.addAction("ru.galtelio.droidcashcore.ACTION_DEL_BITMAP_PAPERS");

		// Scrolls to the newest paper after every list or zoom change. An empty list is skipped
		// because it has no last position, and the scroll is posted to the UI thread whatever
		// thread made the change.
		mAdapter.setmChangesListener(new BitmapPrinterAdapter.OnDataChangeListener() {
			@Override
			public void onDataChanged() {
				if (mAdapter.getItemCount() == 0)
					return;

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
					}
				});
			}
		});

		// Registered last, after the adapter and its listener are in place.
		getActivity().registerReceiver(mNewBitmapPrinted, bitmapPrinterFilter);

		return view;
	}
}
