/*
 * Image picker that scans device images on a background thread, shows them in a three-column grid
 * with a horizontal strip of chosen images, and lets the user filter by folder through a popup
 * list. The selection limit comes from the "image_max" extra (default 8) and earlier choices from
 * "SELECTED_PHOTOS". Helper handler and listener classes are each given this activity and work
 * through its package-visible fields such as images, imagesByFolder and the adapters. markSelected
 * ticks the already-chosen paths once the image list has been filled.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.ImageEntity;
import com.zenvovia.views.adapters.FolderListAdapter;
import com.zenvovia.views.adapters.GalleryGridAdapter;
import com.zenvovia.views.adapters.SelectedImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGalleryActivity extends Activity {

    int maxCount = 8;

    List<String> selectedPaths;

    GalleryGridAdapter imageAdapter;
    private SelectedImageAdapter selectedAdapter;

    ListPopupWindow folderPopup;

    Handler handler = new ImageLoadHandler(this);

    List<ImageEntity> images;
    Map<String, List<ImageEntity>> imagesByFolder;
    private List<ImageEntity> selectedImages;


    private RecyclerView galleryRecycler;
    private RecyclerView selectedRecycler;
    TextView doneButton;
    TextView typeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_mygrallery);

        maxCount = getIntent().getExtras().getInt("image_max", 8);
        selectedPaths = getIntent().getExtras().getStringArrayList("SELECTED_PHOTOS");

        initViews();
    }

    private void initViews() {
        doneButton = (TextView) findViewById(R.id.actionbar_right);
        doneButton.setBackgroundResource(0);

        // The count shown is one less than the list size: with three paths and a limit of 8 the
        // button reads "完成(2/8)", while a null list or a single entry shows plain "完成".
        if(selectedPaths == null || selectedPaths.size() - 1 == 0) {

            doneButton.setText("完成");
        } else {
            doneButton.setText("完成(" + (selectedPaths.size() - 1) + "/" + maxCount + ")");
        }

        // These collections are created before the adapters receive them, so the adapters hold the
        // same list objects that the scan and the listeners fill.
        images = new ArrayList<>();

        imagesByFolder = new HashMap<String, List<ImageEntity>>();

        selectedImages = new ArrayList<>();

        typeButton = (TextView) findViewById(R.id.tv_type);

        selectedRecycler = (RecyclerView) findViewById(R.id.show_image);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(llm);

        selectedAdapter = new SelectedImageAdapter(selectedImages, this);
        selectedRecycler.setAdapter(selectedAdapter);


        galleryRecycler = (RecyclerView) findViewById(R.id.grallery_recyclerview);
        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new GalleryGridAdapter(images, this, maxCount);
        galleryRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GalleryItemClickListener(this));

        // The scan starts only after the grid adapter is attached, so results have somewhere to
        // appear.
        loadImages();

        this.findViewById(R.id.left_layout).setOnClickListener(new BackClickListener(this));

        this.doneButton.setOnClickListener(new DoneClickListener(this));

        typeButton.setOnClickListener(new FolderClickListener(this));
    }

    public void loadImages() {
        // 开启线程去扫描图片
        new Thread(new ImageScanTask(this)).start();
    }

    /**
     * For each chosen path this searches images linearly and marks the first match, then updates
     * that grid cell; selectedPaths must be non-null here, and a path with no matching image is
     * skipped.
     */
    final void markSelected() {
        for(int i = 0; i < selectedPaths.size(); i++) {
            String path = selectedPaths.get(i);
            for(int ii = 0; ii < images.size(); ii ++) {
                ImageEntity imageEntity = images.get(ii);
                if(path.equals(imageEntity.getImagePath())) {
                    images.get(ii).setIsCheck(true);
                    imageAdapter.updateItem(ii, imageEntity);
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh popup on each call over the folder map, full width and anchored to the type
     * button; modal makes it take focus so a touch outside dismisses it.
     */
    final void showFolderPopup() {

        folderPopup = new ListPopupWindow(this);

        FolderListAdapter imageFolderAdapter = new FolderListAdapter(this, imagesByFolder);
        folderPopup.setAdapter(imageFolderAdapter);

        // 设置弹出框的宽度
        folderPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // 设置弹出框的高度
        folderPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        folderPopup.setAnchorView(typeButton);
        folderPopup.setModal(true);

        folderPopup.setOnItemClickListener(new FolderSelectListener(this, imageFolderAdapter));
    }

}
