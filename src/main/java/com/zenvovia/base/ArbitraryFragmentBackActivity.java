package com.zenvovia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zenvovia.R;

/**
 * Hosts any fragment that FragmentUtils opens: the fragment's class name and its arguments come
 * in the Intent.
 */
public class ArbitraryFragmentBackActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";
    /** Set by FragmentUtils.navigateToInNewBackActivity. */
    public static final String EXTRA_SLIDE_BACK = "slide_back";

    /** The Intent that opens fragmentClass here; args may be null. */
    public static Intent newIntent(Context context, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, ArbitraryFragmentBackActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(EXTRA_ARGS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    /** Adds the fragment named in the Intent; after a restore the fragment manager brings it back. */
    protected void initContent() {
        if (getHostedFragment() == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    private Fragment getHostedFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getBooleanExtra(EXTRA_SLIDE_BACK, false)) {
            overridePendingTransition(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
    }

    /**
     * The camera and the pickers are started on this activity, so their results go on to the
     * hosted fragment. Results of a fragment's own request (index in the high bits) reach it
     * through super already.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getHostedFragment();
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
