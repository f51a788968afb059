package com.example.gwdh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeekBarExtend extends View {
	public interface OnSeekBarChangeListener {
		void onProgressBefore();

		void onProgressChanged(SeekBarExtend seekBar, double low, double high);

		void onProgressAfter();
	}

	private OnSeekBarChangeListener mListener;

	public SeekBarExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	public void setDefaultValue(double low, double high) {
	}
}
