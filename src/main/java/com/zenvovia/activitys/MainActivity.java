package com.zenvovia.activitys;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's main screen.
 */
public class MainActivity extends AppCompatActivity {
}
