package com.example.gwdh.view;

import com.example.gwdh.BaseActivity;

public class ImageDetailActivity extends BaseActivity {
}
