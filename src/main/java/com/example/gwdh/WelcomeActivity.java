/*
 * Shows a splash image, and after 1.5 seconds a background thread sends a message that UIHandler
 * handles on the main thread. On first launch, when fisrt_flag is 0, it hides the splash, stores
 * 1, and leaves a three-page guide whose last page has a button opening MainActivity. On later
 * launches it opens MainActivity at once and finishes. onDestroy clears pending messages and nulls
 * mSplash so a late message does nothing.
 */
package com.example.gwdh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class WelcomeActivity extends BaseActivity {
    /**
     * Created on the main thread in onCreate, so messages sent from the timer thread are handled
     * there and may touch views.
     */
    private UIHandler mHandler;
    private ImageView mSplash;
    /**
     * Indexed by pager position 0 to 2; its length must match getCount and mIndicators.
     */
    private int[] mImagesSrc = new int[]{R.drawable.splash_0, R.drawable.splash_1
            , R.drawable.splash_2};
    private ImageView[] mIndicators;
    private View mIndicator;
    private ViewPager mViewPager;
    private BannerAdapter mBannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome);

        initView();

        mSplash = (ImageView) findViewById(R.id.iv_splash);
        mHandler = new UIHandler();
        mSplash.setVisibility(View.VISIBLE);

        // Sleeps off the main thread so the UI keeps drawing; if the sleep is interrupted no
        // message is sent and the splash stays up.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    mHandler.sendMessage(new Message());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initView () {
        mIndicators = new ImageView[]{(ImageView) findViewById(R.id.indicator1)
                , (ImageView) findViewById(R.id.indicator2)
                , (ImageView) findViewById(R.id.indicator3)
        };
        mViewPager = (ViewPager) findViewById(R.id.guide);
        mIndicator = findViewById(R.id.indicator);

        mBannerAdapter = new BannerAdapter(WelcomeActivity.this);
        mViewPager.setAdapter(mBannerAdapter);
        mViewPager.setOnPageChangeListener(mBannerAdapter);
    }

    /**
     * Resets every dot to white, then darkens the selected one; index must be 0 to 2.
     */
    private void setIndicator(int index) {
        for (ImageView imageView : mIndicators) {
            imageView.setImageResource(R.drawable.white_dot);
        }
        mIndicators[index].setImageResource(R.drawable.dark_dot);
    }

    @Override
    protected void onDestroy() {
        // 离开后不再跳转：已到的消息移除，未到的消息见 mSplash 为空而不处理
        mHandler.removeCallbacksAndMessages(null);
        mSplash = null;
        super.onDestroy();
    }

    /**
     * Serves the three guide pages and, as the pager's page listener, moves the indicator dots.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LayoutInflater mInflater;

        public BannerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its item.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Positions 0 and 1 show only an image; position 2 also has the button that leaves the
            // guide.
            if (position != 2) {
                view = mInflater.inflate(R.layout.splash_item, container, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                imageView.setImageResource(mImagesSrc[position]);
                container.addView(view);
            } else {
                view = mInflater.inflate(R.layout.splash_item_button, container, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                imageView.setImageResource(mImagesSrc[position]);
                Button button = (Button) view.findViewById(R.id.ok);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // finish removes the welcome screen, so going back from MainActivity does
                        // not return here.
                        Intent intent = new Intent();
                        intent.setClass(mApp, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // After each adapter update the current item is set again without animation.
            int currentItem = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(currentItem, false);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSplash != null) {
                // A value of 0 means the guide has not been shown yet; only the splash is hidden,
                // and 1 is written at once so the next launch skips the guide.
                int flag = mSp.getInt("fisrt_flag", 0);
                if (flag == 0) {
                    mSplash.setVisibility(View.GONE);
                    mSp.edit().putInt("fisrt_flag", 1).commit();
                } else {
                    // Later launches hide the pager and dots before MainActivity starts, then
                    // finish this screen.
                    if (mViewPager != null) {
                        mViewPager.setVisibility(View.GONE);
                    }
                    if (mIndicator != null) {
                        mIndicator.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent();
                    intent.setClass(mApp, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

}
