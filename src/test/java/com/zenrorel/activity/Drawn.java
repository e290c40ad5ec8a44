package com.zenrorel.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** What a view shows (native graphics): its pixels drawn on white, its staff lines and marks counted. */
final class Drawn {
	static Bitmap draw(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// White first, so undrawn pixels read as red 255, not as dark.
		bitmap.eraseColor(Color.WHITE);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Rows dark across x = 100..800 (staff lines), and the dark pixels of the other rows (notes, text). */
	static int[] linesAndMarks(Bitmap bitmap) {
		int[] seen = new int[2];
		for (int y = 0; y < bitmap.getHeight(); y++) {
			int dark = 0;
			// Scans x 100 to 799, so the bitmap must be at least 800 wide.
			for (int x = 100; x < 800; x++) {
				dark += Color.red(bitmap.getPixel(x, y)) < 200 ? 1 : 0;
			}
			// A row with more than 600 of its 700 pixels dark counts once as a line; any other row
			// adds its dark pixels, e.g. 30 dark pixels add 30 to marks.
			seen[dark > 600 ? 0 : 1] += dark > 600 ? 1 : dark;
		}
		return seen;
	}
}
