/*
 * Lists the paper images stored as files in the app's bitmap_printer directory for a RecyclerView.
 * Each file is shown as a paper card that Picasso loads, or as a cut separator when its name
 * starts with "cut_". The constructor loads the first list and the saved zoom width, and
 * runtimeAppendPath and runtimeRemovePaths change the list while it is shown. zoomIn and zoomOut
 * change one card width, kept in mPaperWidth and in the "electroprinter" preferences, where -1
 * means no width is forced. Every list or zoom change ends by calling the optional
 * OnDataChangeListener.
 */
package ru.galtelio.droidcashcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.galtelio.droidcashcore.hal.printer.BitmapPrinter;

public class BitmapPrinterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final static String TAG = "BitmapPrinterAdapter";
	/**
	 * File paths in display order; adapter positions are indexes into this list.
	 */
	private List<String> mDataSet;
	private final DisplayMetrics mDisplayMetrics;
	/**
	 * Card width in pixels, or -1 when cards keep their layout width; onBindViewHolder applies it
	 * only when it is above zero.
	 */
	private int mPaperWidth;
	private OnDataChangeListener mChangesListener;

	private static final int PAPER_MAX_WIDTH_MM = 80 * 10;
	private static final int PAPER_MIN_WIDTH_MM = 4 * 10;

	public interface OnDataChangeListener {
		void onDataChanged();
	}

	public BitmapPrinterAdapter(@NonNull DisplayMetrics displayMetrics) {
		mDataSet = new ArrayList<>();
		mChangesListener = null;

		File bitmapPrinterDir = new File(MainApplication.
				getMainApplication().getFilesDir() + File.separator + "bitmap_printer");
		// listFiles returns null when the directory is absent, which leaves the list empty. The
		// zoom width is read first, so it still applies to papers added later.
		File[] bitmapPapers = bitmapPrinterDir.listFiles();

		mDisplayMetrics = displayMetrics;

		mPaperWidth = MainApplication.getMainApplication().getSharedPreferences("electroprinter",
				Context.MODE_PRIVATE)
				.getInt("zoom_level", -1);

		if (bitmapPapers == null)
			return;
		// Sorted with BitmapPrinter's PRINT_ORDER comparator so papers appear in that order;
		// subdirectories are skipped below.
		Arrays.sort(bitmapPapers, BitmapPrinter.PRINT_ORDER);

		for (File paper: bitmapPapers) {
			if (!paper.isFile())
				continue;

			mDataSet.add(paper.getAbsolutePath());
		}
	}

	public void setmChangesListener(OnDataChangeListener mChangesListener) {
		this.mChangesListener = mChangesListener;
	}

	@Override
	public int getItemViewType(int position) {
		String path = mDataSet.get(position);
		File pos_bitmap = new File(path);

		// A file named cut_1.png, for example, becomes type 1 and gets the cut layout; any other
		// name is a paper.
		return (pos_bitmap.getName().startsWith("cut_")) ? 1 : 0; //0 - paper, 1 - cut
	}

	/**
	 * Skips all work when the width is unchanged. commit writes the value before returning, and
	 * notifyDataSetChanged rebinds every visible card with the new width.
	 */
	private void setZoomLevel(int level) {
		if (mPaperWidth == level)
			return;

		SharedPreferences.Editor options = MainApplication.getMainApplication().getSharedPreferences(
				"electroprinter", Context.MODE_PRIVATE).edit();

		options.putInt("zoom_level", level);
		options.commit();

		mPaperWidth = level;
		notifyDataSetChanged();
		if (mChangesListener != null)
			mChangesListener.onDataChanged();
	}

	/**
	 * Widens cards by 10%, truncated to int, and does nothing while no width is forced. Past the
	 * screen width it returns to -1: with a 1080-pixel screen, 1000 becomes 1100, which is too
	 * wide, so cards fall back to their layout width.
	 */
	public void zoomIn() {
		if (mPaperWidth == -1)
			return;

		int width = (int)(mPaperWidth * 1.1f);

		if (width > mDisplayMetrics.widthPixels)
			width = -1;

		setZoomLevel(width);
	}

	/**
	 * Narrows cards by 10%, starting from the screen width when no width is forced, so 1080
	 * becomes 972 because *= truncates to int. The result never goes below PAPER_MIN_WIDTH_MM
	 * (40), converted from millimetres to pixels with the application's display metrics.
	 */
	public void zoomOut() {
		int currentWidth;

		if (mPaperWidth != -1)
			currentWidth = mPaperWidth;
		else
			currentWidth = mDisplayMetrics.widthPixels;

		currentWidth *= 0.9f;

		int min_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, PAPER_MIN_WIDTH_MM,
				MainApplication.getMainApplication().getResources().getDisplayMetrics());

		if (currentWidth < min_width)
			currentWidth = min_width;

		setZoomLevel(currentWidth);
	}

	public void runtimeRemovePaths(int n) {
		// Drop the first n papers, no more than the list holds
		n = Math.min(n, mDataSet.size());
		for (int i = 0; i < n; i++)
			mDataSet.remove(0);

		notifyItemRangeRemoved(0, n);

		if (mChangesListener != null)
			mChangesListener.onDataChanged();
	}

	/**
	 * Adds a paper at the end. A list of 3 grows to 4, and position 3 is reported as inserted.
	 */
	public void runtimeAppendPath(String filePath) {
		mDataSet.add(filePath);
		notifyItemInserted(mDataSet.size() - 1);

		if (mChangesListener != null)
			mChangesListener.onDataChanged();
	}

	/**
	 * Keeps the card, whose width zoom sets, and the image view that Picasso fills.
	 */
	public static class PaperViewHolder extends RecyclerView.ViewHolder {
		private final ImageView image;
		private final CardView card;

		public PaperViewHolder(@NonNull View itemView) {
			super(itemView);

			this.image = itemView.findViewById(R.id.imageView);
			this.card = itemView.findViewById(R.id.card);
		}

		public CardView getCard() {
			return this.card;
		}

		public ImageView getImageView() {
			return this.image;
		}
	}

	/**
	 * The cut layout has nothing to bind, so this holder keeps no views.
	 */
	public static class CutPaperViewHolder extends RecyclerView.ViewHolder {

		public CutPaperViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;

		if (viewType == 1) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bitmap_paper_cut, viewGroup, false);
			return new CutPaperViewHolder(view);
		} else {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bitmap_paper, viewGroup, false);
			PaperViewHolder holder = new PaperViewHolder(view);
			// Paper holders are never reused for other positions, so each bind starts from the
			// layout's own card width. A reused card could otherwise keep a width set earlier,
			// since the width is only written when it is positive.
			holder.setIsRecyclable(false);

			return holder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Cut items need no binding. Papers get the forced width, if there is one, and Picasso
		// loads the image from the file.
		if (holder.getItemViewType() == 0) {
			Uri imageUri = Uri.fromFile(new File(mDataSet.get(position)));

			PaperViewHolder paperViewHolder = (PaperViewHolder) holder;
			ViewGroup.LayoutParams layoutParams = paperViewHolder.getCard().getLayoutParams();

			if (mPaperWidth > 0) {
				layoutParams.width = mPaperWidth;
				paperViewHolder.getCard().setLayoutParams(layoutParams);
			}

			Picasso.with(MainApplication.getMainApplication()).load(imageUri).into(paperViewHolder.getImageView());
		}
	}

	@Override
	public int getItemCount() {
		return mDataSet.size();
	}
}
