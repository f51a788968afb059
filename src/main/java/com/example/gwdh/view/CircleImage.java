/*
 * Clips the ImageView's drawing to a centred circle whose radius is half the shorter side: a
 * 200×100 view keeps a circle at (100, 50) with radius 50.
 */
package com.example.gwdh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImage extends ImageView {
	private Path mPath = new Path();

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must be set before super.onDraw, or the image is drawn unclipped.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
	}
}
