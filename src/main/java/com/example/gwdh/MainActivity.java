/*
 * Runs the main screen: a RadioGroup of four tabs picks a page number, and switchFragment maps
 * each number to a fragment class and tag. switchToFragment adds each page once and afterwards
 * only hides or shows it, so hidden pages keep their state. The two rent tabs also store a rent
 * type in DataManager before switching. switchFragment accepts numbers 1 to 9, more than the tabs
 * use, and onClick opens SearchActivity for two view ids.
 */
package com.example.gwdh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.gwdh.utils.DataManager;
import com.example.gwdh.view.CollectFragment;
import com.example.gwdh.view.MapFragment;
import com.example.gwdh.view.MineFragment;
import com.example.gwdh.view.MyOffice;
import com.example.gwdh.view.OfficeBuildingTimeFragment;
import com.example.gwdh.view.OfficebuildingMapFragment;
import com.example.gwdh.view.RentListFragment;
import com.example.gwdh.view.SearchActivity;
import com.example.gwdh.view.SelectCommercialFragment;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    private RadioGroup mTabGroup;
    private FragmentManager mFragmentManager;
    /**
     * Page shown now; null until the first switch, which makes switchToFragment add the page
     * instead of hiding a previous one.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragmentManager = getSupportFragmentManager();

        // Removes each fragment the manager already holds, such as ones restored from
        // savedInstanceState, so the pages are rebuilt while mCurrentFragment starts at null.
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
        }

        mTabGroup = (RadioGroup) findViewById(R.id.main_tab);
        // Set before the buttons are checked below, so those check changes run it; the last two,
        // short then time, call switchFragment(2) and then (3), leaving the map page shown over
        // the added but hidden office map page, with current_rent_type at 2.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The rent type is stored before the switch so anything the switch runs
                    // already sees it: time gives 2 and page 3, short gives 1 and page 2.
                    case R.id.rb_tab_time:
                        DataManager.current_rent_type = 2;
                        switchFragment(3);
                        break;
                    case R.id.rb_tab_short:
                        DataManager.current_rent_type = 1;
                        switchFragment(2);
                        break;
                    case R.id.rb_tab_collect:
                        switchFragment(6);
                        break;
                    case R.id.rb_tab_mine:
                        switchFragment(7);
                        break;
                }
            }
        });

        ((RadioButton) findViewById(R.id.rb_tab_time)).setChecked(true);
        ((RadioButton) findViewById(R.id.rb_tab_short)).setChecked(true);
        ((RadioButton) findViewById(R.id.rb_tab_time)).setChecked(true);
    }

    /**
     * Reuses the fragment registered under tag or creates one from the class name, then adds it if
     * nothing is shown yet, else hides the current page and shows the target if already added or
     * adds it. Example: with map shown, switching to office_build_map adds it and hides map;
     * switching back finds map by tag, sees isAdded and only shows it.
     */
    private void switchToFragment(Class<?> clz, String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(MainActivity.this, clz.getName());
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (mCurrentFragment == null) {
            transaction.add(R.id.content, fragment, tag).commit();
        } else {
            if (fragment.isAdded()) {
                transaction.hide(mCurrentFragment).show(fragment).commit();
            } else {
                transaction.hide(mCurrentFragment).add(R.id.content, fragment, tag).commit();
            }
        }
        mCurrentFragment = fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // Shows the page with the given number (1 to 9) and refreshes it if it exists.
    public void switchFragment(int id) {
        switch (id) {
            case 1:
                switchToFragment(MyOffice.class, "my_office");
                // commit only schedules the transaction, so on a page's first visit this lookup
                // can find nothing and refreshData is skipped; on later visits the hidden page is
                // found and refreshed.
                MyOffice myOffice = (MyOffice) mFragmentManager.findFragmentByTag("my_office");
                if (myOffice != null) {
                    myOffice.refreshData();
                }
                break;
            case 2:
                switchToFragment(OfficebuildingMapFragment.class, "office_build_map");
                OfficebuildingMapFragment officeBuildMap = (OfficebuildingMapFragment) mFragmentManager.findFragmentByTag("office_build_map");
                if (officeBuildMap != null) {
                    officeBuildMap.refreshData();
                }
                break;
            case 3:
                switchToFragment(MapFragment.class, "map");
                MapFragment map = (MapFragment) mFragmentManager.findFragmentByTag("map");
                if (map != null) {
                    map.refreshData();
                }
                break;
            case 4:
                switchToFragment(RentListFragment.class, "list");
                RentListFragment list = (RentListFragment) mFragmentManager.findFragmentByTag("list");
                if (list != null) {
                    list.refreshData();
                }
                break;
            case 5:
                switchToFragment(OfficeBuildingTimeFragment.class, "office_build_list");
                OfficeBuildingTimeFragment officeBuildList = (OfficeBuildingTimeFragment) mFragmentManager.findFragmentByTag("office_build_list");
                if (officeBuildList != null) {
                    officeBuildList.refreshData();
                }
                break;
            case 6:
                switchToFragment(CollectFragment.class, "collect");
                CollectFragment collect = (CollectFragment) mFragmentManager.findFragmentByTag("collect");
                if (collect != null) {
                    collect.refreshData();
                }
                break;
            case 7:
                // No refresh here: an empty or absent user_id shows MineFragment, any other value
                // shows MyOffice under the my_office tag that page 1 also uses, so both share one
                // instance.
                String userid = mSp.getString("user_id", "");
                if (TextUtils.isEmpty(userid)) {
                    switchToFragment(MineFragment.class, "mine");
                } else {
                    switchToFragment(MyOffice.class, "my_office");
                }
                break;
            case 8:
                switchToFragment(SelectCommercialFragment.class, "select_list");
                SelectCommercialFragment selectList = (SelectCommercialFragment) mFragmentManager.findFragmentByTag("select_list");
                if (selectList != null) {
                    selectList.refreshData();
                }
                break;
            case 9:
                // Same class as page 8 but a different tag, so each page keeps its own instance
                // and state.
                switchToFragment(SelectCommercialFragment.class, "office_build_select_list");
                SelectCommercialFragment officeBuildSelectList = (SelectCommercialFragment) mFragmentManager.findFragmentByTag("office_build_select_list");
                if (officeBuildSelectList != null) {
                    officeBuildSelectList.refreshData();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_btn_right:
                intent = new Intent();
                intent.setClass(mApp, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
