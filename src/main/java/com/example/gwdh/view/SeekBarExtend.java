/*
 * Custom view that draws a horizontal track with two thumbs, a low one and a high one, between a
 * fixed minimum and maximum. setDefaultValue fixes the range and puts the thumbs at its ends,
 * onDraw maps values to x positions with toX, and onTouchEvent grabs the nearer thumb on press,
 * moves it on drag using the inverse mapping, and releases it on up or cancel. Each accepted
 * gesture gives the listener a before call, any number of changed calls, then an after call.
 */
package com.example.gwdh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.gwdh.R;

/**
 * 价格区间滑动条：两个滑块，分别调节最低价和最高价
 */
public class SeekBarExtend extends View {
	/**
	 * Callbacks for one gesture: onProgressBefore when a press grabs a thumb, onProgressChanged on
	 * each move with the current low and high, onProgressAfter on release or cancel.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressBefore();

		void onProgressChanged(SeekBarExtend seekBar, double low, double high);

		void onProgressAfter();
	}

	private OnSeekBarChangeListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable mThumb;
	private int mThumbSize;
	/**
	 * Until setDefaultValue runs, all four are 0, so toX puts both thumbs at the left inset.
	 */
	private double mMin, mMax, mLow, mHigh;
	// 0：无，1：最低价滑块，2：最高价滑块
	private int mPressed = 0;

	public SeekBarExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThumb = getResources().getDrawable(R.drawable.seekbar_thumb);
		// 24dp in pixels, used as the thumb's width and height, the height the view asks for, and
		// the touch distance for grabbing a thumb.
		mThumbSize = (int) (24 * getResources().getDisplayMetrics().density);
		mPaint.setColor(getResources().getColor(R.color.seek_bar_bg));
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Resets both range and selection without notifying the listener: with (0, 100) the range
	 * becomes 0..100 and the thumbs sit at 0 and 100.
	 */
	public void setDefaultValue(double low, double high) {
		mMin = mLow = low;
		mMax = mHigh = high;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width takes what the parent offers; height asks for one thumb size, limited by the
		// parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(mThumbSize, heightMeasureSpec));
	}

	private float toX(double value) {
		float x = mThumbSize / 2f;
		// Maps a value linearly onto the track, inset half a thumb at each end so thumbs stay
		// inside the view: with a 48px thumb, width 448 and range 0..100, the value 50 gives 24 +
		// 0.5 * 400 = 224. An empty range puts every value at the left inset and avoids dividing
		// by zero.
		return mMax > mMin ? x + (float) ((value - mMin) / (mMax - mMin) * (getWidth() - mThumbSize)) : x;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		// The track is a 4px-tall bar spanning the whole range, centred vertically, and both
		// thumbs are drawn over it.
		canvas.drawRect(toX(mMin), y - 2, toX(mMax), y + 2, mPaint);
		drawThumb(canvas, toX(mLow));
		drawThumb(canvas, toX(mHigh));
	}

	private void drawThumb(Canvas canvas, float x) {
		// Centres the thumb square on x horizontally and on the view vertically.
		int left = (int) x - mThumbSize / 2, top = (getHeight() - mThumbSize) / 2;
		mThumb.setBounds(left, top, left + mThumbSize, top + mThumbSize);
		mThumb.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Distances from the touch to each thumb's centre; a press farther than one thumb size
			// from both is declined, so no gesture starts and later events of it are not
			// delivered.
			float low = Math.abs(x - toX(mLow)), high = Math.abs(x - toX(mHigh));
			if (Math.min(low, high) > mThumbSize) {
				return false;
			}
			// The nearer thumb wins. On a tie, for example when low equals high and the thumbs
			// overlap, a touch left of them grabs the low thumb and any other touch grabs the high
			// one.
			mPressed = low < high || (low == high && x < toX(mLow)) ? 1 : 2;
			if (mListener != null) mListener.onProgressBefore();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPressed == 0) {
				return false;
			}
			// Inverse of toX, rounded to a whole number: with the numbers above, x = 324 gives 0 +
			// 300 / 400 * 100 = 75. x is not clamped, so the value can fall outside the range
			// until the next lines clamp it.
			double value = Math.round(mMin + (x - mThumbSize / 2f) / (getWidth() - mThumbSize) * (mMax - mMin));
			if (mPressed == 1) {
				// Low stays between the minimum and the current high, so the thumbs can meet but
				// never cross.
				mLow = Math.max(mMin, Math.min(value, mHigh));
			} else {
				// High stays between the current low and the maximum.
				mHigh = Math.min(mMax, Math.max(value, mLow));
			}
			invalidate();
			if (mListener != null) mListener.onProgressChanged(this, mLow, mHigh);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPressed == 0) {
				return false;
			}
			// Clearing the pressed thumb makes later moves be ignored until the next accepted
			// press.
			mPressed = 0;
			if (mListener != null) mListener.onProgressAfter();
			return true;
		}
		// Any other action goes to the default View handling.
		return super.onTouchEvent(event);
	}
}
