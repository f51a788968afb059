/*
 * Full-screen view of one image. It reads a path from the launching intent, appends it to a fixed
 * host, and loads it through the shared image loader, showing the default drawable while loading,
 * on an empty URI and on failure. Tapping the image closes the screen.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_detail);
		ImageView img_big = (ImageView) findViewById(R.id.img_big);
		// Memory caching lets a reopened image show without a second download, as long as the
		// cache still holds it.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.showImageOnLoading(R.drawable.img_default).cacheInMemory(true)
				.build();
		String img_url = "http://m.rental-listing.example/" + getIntent().getStringExtra("img_url");
		ImageLoader.getInstance().displayImage(img_url, img_big, options);
		img_big.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the image has this listener, so any click here means the image was tapped.
		finish();
	}
}
