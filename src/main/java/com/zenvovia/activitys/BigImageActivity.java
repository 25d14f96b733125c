/*
 * Shows a swipeable full-screen viewer over a list of image file paths passed in the launching
 * Intent, opening at a given index, and lets the user delete the current image after confirming.
 * The pager adapter holds the same list object as the activity, so removing an entry and notifying
 * the adapter rebuilds the pages from what is left. Leaving through the title bar's back, the
 * device's back or by deleting the last image returns the remaining paths as an OK result under
 * "SELECTED_PHOTOS". Analytics page start and end calls are paired across onResume and onPause.
 */
package com.zenvovia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.utils.ActivityLauncher;
import com.zenvovia.utils.EventTracker;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageActivity extends Activity implements View.OnClickListener {

	private Context context = null;
	ImagePagerAdapter imageAdapter;

	ViewPager viewPager;
    /**
     * The list taken from the Intent; the adapter shares it by reference, deletions change it in
     * place, and it is what gets handed back as the result.
     */
    List<String> imagePaths;

	private int startPosition; // 开始ViewPager的位置
	private TextView rightButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bigimage);
		context = this;
        // Both extras are read without checks, so the launching Intent must carry a bundle; a
        // missing position key reads as 0 and opens the first image.
        imagePaths = getIntent().getExtras().getStringArrayList("BIG_IMAGE_DATA_ARRAY");
		startPosition = getIntent().getExtras().getInt("BIG_IMAGE_DATA_CURRENT_POSITION");
		initViews();
	}

	private void initViews() {

        findViewById(R.id.left_layout).setOnClickListener(this);
		rightButton = (TextView) findViewById(R.id.actionbar_right);
		rightButton.setBackgroundResource(R.mipmap.right_del);

		viewPager = (ViewPager) findViewById(R.id.bigimage_viewpage);
		// Passing imagePaths itself, not a copy, is what lets a removal below show up in the pager
		// after notifyDataSetChanged.
		imageAdapter = new ImagePagerAdapter(context, imagePaths);
		viewPager.setAdapter(imageAdapter);
		viewPager.setCurrentItem(startPosition);

		rightButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(context).setMessage("确认删除吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确认", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // The index is taken before removal so the pager can stay on the same
                        // slot, which now holds the next image: deleting index 1 of three shows
                        // the former index 2.
                        int p  = viewPager.getCurrentItem();
                        // Deleting the last remaining image closes the viewer, returning the
                        // empty list, instead of leaving an empty pager.
                        if(imagePaths.size() == 1)
                        {
                            imagePaths.remove(p);
                            returnSelection();
                        } else {
                            imagePaths.remove(p);
                            // This rebuilds every page because getItemPosition returns
                            // POSITION_NONE; without that the pager would keep showing the deleted
                            // image's view.
                            imageAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(p);
                        }
                    }
                }).show();
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.left_layout:
				this.returnSelection();
				break;

			case R.id.right_layout:
				EventTracker.onEvent(context, "right_layout");
				break;
		}
	}

	/** The device's back hands on the deletions too, as the title bar's back does. */
	@Override
	public void onBackPressed() {
		returnSelection();
	}

    /**
     * Returns the current list, which may be empty after deletions, then closes; the cast relies
     * on the list being the ArrayList the Intent bundle supplied.
     */
    final void returnSelection()
    {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_PHOTOS", (ArrayList)imagePaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void launch(Activity activity, Bundle bundle) {
		ActivityLauncher.start(activity, BigImageActivity.class, bundle);
	}

    /**
     * Builds one zoomable image page per path, reading straight from the activity's list so its
     * count follows deletions.
     */
    public class ImagePagerAdapter extends PagerAdapter
    {

        private Context context;
        private List<String> paths;
        private LayoutInflater inflater;

        public ImagePagerAdapter(Context context, List<String> paths)
        {
            this.context = context;
            this.paths = paths;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            View imageLayout = inflater.inflate(R.layout.item_image, container, false);

            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            // The attacher adds pinch and double-tap zoom to the image view; its tap listener is
            // given this adapter.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.setOnPhotoTapListener(new ImageTapListener(this));

            // The raw path is wrapped with the file scheme so the image loader reads it from local
            // storage rather than treating it as a URL.
            BaseApplication.getImageLoader(ImageDownloader.Scheme.FILE.wrap(paths.get(position)), imageView, 0);
            container.addView(imageLayout);
            return imageLayout;
        }
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager drop and recreate all pages on each
            // data change, which is simple but reloads every visible image.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the inflated layout itself as the page key, so an identity
            // check is enough here.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BigImageActivity.class.getName());
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BigImageActivity.class.getName());
        MobclickAgent.onPause(this);
    }

}
