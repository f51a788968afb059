package com.example.gwdh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImage extends ImageView {
	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
