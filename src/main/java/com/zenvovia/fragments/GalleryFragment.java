/*
 * Shows a four-column grid of photo paths handed in under the "images" argument, lets picker
 * results change it, and uploads the final set through EditProfileRequest. selectedPhotos is the
 * one list shared by the grid adapter, the confirm listener and onActivityResult, so every change
 * to it must be followed by notifyDataSetChanged. The "iamge_add" entry is kept at the end of the
 * list except after a pick that makes it exactly eight entries long. On confirm, paths whose text
 * before the first colon is "http" go into a JSON "image" array and the rest into a comma-joined
 * string. On success the list is stored on EditProfileFragment.userInfo and the activity closes.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.EditProfileRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends BaseFragment {

    private RecyclerView recycler_view;

    /**
     * Replaced in onViewCreated before the adapter is built, so the adapter, the confirm listener
     * and onActivityResult all work on that same instance.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Read from the arguments in onCreate; it may be null or empty, in which case the grid starts
     * with only the "iamge_add" entry.
     */
    private ArrayList<String> images;

    /**
     * Puts the paths under the "images" key that onCreate reads back.
     */
    public static void show(Activity context, ArrayList<String> images) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        FragmentUtils.navigateToInNewBackActivity(context, GalleryFragment.class, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle that show always supplies; opening this fragment another
        // way would leave getArguments null here.
        images = (ArrayList<String>) getArguments().get("images");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.gallery_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        setText(R.string.app_my_gallery);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The new list must exist before the adapter is built, because the adapter is given this
        // instance and later edits only show up through it.
        selectedPhotos = new ArrayList<>();
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);

        // Four columns, scrolling vertically.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second upload while one is in flight; both callbacks turn clicking back
                // on.
                right_layout.setClickable(false);
                // Collects the non-"http" paths, each followed by a comma, e.g. "/a.jpg,/b.jpg,".
                StringBuffer sb = new StringBuffer();
                JSONObject jsonObject = null;

                // An empty selection still sends {"image":[]} together with an empty path string.
                if (selectedPhotos == null || selectedPhotos.size() == 0) {
                    try {
                        jsonObject = new JSONObject();
                        JSONArray jar = new JSONArray();
                        jsonObject.put("image", jar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {

                    } else {
                        jsonObject = new JSONObject();
                        JSONArray jar = new JSONArray();
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            String path = selectedPhotos.get(i);
                            String str = path.split(":")[0];
                            // remote images go into the JSON list, local files into the comma-separated list
                            if (str.equals("http")) {
                                // The "iamge_add" entry is left out of both lists.
                                if (!path.equals("iamge_add")) {
                                    jar.put(path);
                                }
                            } else{
                                if (!path.equals("iamge_add")) {
                                    sb.append(path).append(",");
                                }

                            }
                        }
                        // When no "http" path was found, the object is rebuilt with an empty
                        // array, so the "image" key is present in every case.
                        if (jar == null || jar.length() == 0) {
                            try {
                                jsonObject = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                jsonObject.put("image", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                jsonObject.put("image", jar);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // A new request is made on each click, using a fresh generated view id as its
                // loader id.
                EditProfileRequest editProfileRequest = new EditProfileRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        right_layout.setClickable(true);
                        // An empty list gets a fresh empty ArrayList; otherwise the shown list
                        // itself is passed to setImage.
                        if (selectedPhotos == null || selectedPhotos.size() == 0) {
                            ArrayList<String> image = new ArrayList<>();
                            EditProfileFragment.userInfo.setImage(image);
                        } else {
                            EditProfileFragment.userInfo.setImage(selectedPhotos);
                        }
                        Toaster.shortToast(getActivity(), "上传成功");
                        getActivity().finish();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        right_layout.setClickable(true);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });

                // jsonObject is set on every branch above, so toString is called on a real object:
                // the local path string first, then the JSON text.
                editProfileRequest.perform(sb.toString(), jsonObject.toString(), null);


            }
        });
        // The starting images go in before the "iamge_add" entry is added, so that entry ends up
        // last.
        if (images != null && images.size() != 0) {
            selectedPhotos.addAll(images);
        }
        recycler_view.setAdapter(photoAdapter);

        // Adds the entry only when it is not already in the list, so reopening with it among the
        // arguments does not duplicate it.
        int index = selectedPhotos.indexOf("iamge_add");
        if (index < 0) {
            selectedPhotos.add("iamge_add");
        }

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // A cancelled or failed pick returns before the list is touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 appends the picked photos to the current ones.
        if (requestCode == 1) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (photos != null) {
                // Expects the "iamge_add" entry to be present; remove(int) with index -1 would
                // throw.
                int index = selectedPhotos.indexOf("iamge_add");
                selectedPhotos.remove(index);
                selectedPhotos.addAll(photos);
                // Only an exact size of eight leaves the entry off: 3 photos plus 5 picked gives 8
                // with no entry, while 3 plus 4 gives 7 and then the entry makes 8.
                if (selectedPhotos.size() != 8) {
                    selectedPhotos.add("iamge_add");
                }

            }
            photoAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (data != null) {
                // A non-null intent without this extra would make temp null and temp.size() throw.
                ArrayList<String> temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
                int seletSize = temp.size() + 1;
                int newSize = selectedPhotos.size();
                if (seletSize != newSize) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(temp);
                    selectedPhotos.add("iamge_add");
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                // With no data, the list is reset to just the "iamge_add" entry.
                selectedPhotos.clear();
                selectedPhotos.add("iamge_add");
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
