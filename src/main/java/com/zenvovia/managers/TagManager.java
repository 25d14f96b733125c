/*
 * Shows a user's tags in a flow layout with a text input row after them, and creates new tags
 * through a request. getInstance returns one shared instance that keeps the layout, inflater,
 * activity and user passed to setTagValue; addTagItme reads them from there. Each tag row is
 * colored by its approval value and shows its count, or an "X" when isDelete is set. Praise and
 * delete taps go to the OnPraiseTag and OnDelClick listeners the caller sets.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.TagsEntity;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.CreateTagRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理
 */
public class TagManager {

	/**
	 * Created on the first getInstance call and returned on every later one; being public, it can
	 * also be set directly.
	 */
	public static TagManager tagManager;
	private LoaderManager loaderManager;
	private Activity activity;
	private LayoutInflater inflater;
	private UserDetailInfo userInfo;
	/**
	 * Read only when a row is built, so setisDelete must be called before setTagValue for the rows
	 * to show the chosen mode.
	 */
	private boolean isDelete;

	public static TagManager getInstance() {
		if (tagManager == null) {
			tagManager = new TagManager();
		}
		return tagManager;
	}

	/**
	 * Rebuilds the whole layout: old views are removed, then one row is added per tag in list
	 * order, then the input row goes last. The fields are stored before addTagItme runs because it
	 * reads them.
	 */
	public void setTagValue(UserDetailInfo userInfo, XCFlowLayout ll_tags, LayoutInflater inflater, Activity activity,
			LoaderManager loaderManager) {
		ll_tags.removeAllViews();
		this.userInfo = userInfo;
		this.ll_tags = ll_tags;
		this.inflater = inflater;
		this.loaderManager = loaderManager;
		this.activity = activity;
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are set in raw pixels.
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		List<TagsEntity> tags = userInfo.getTags();
		if (tags != null && tags.size() != 0) {
			ll_tags.removeAllViews();
			for (int i = 0; i < tags.size(); i++) {
				TagsEntity tagsEntity = tags.get(i);
				// Passing -1 appends the row after those already added.
				addTagItme(lp, tagsEntity, -1, i);

			}
		}

		addTagView(userInfo, ll_tags, inflater, activity, loaderManager, lp);

	}

	/**
	 * Adds the input row at the end. Being the last child, it lets onSuccess insert each new tag
	 * just before it.
	 */
	public void addTagView(final UserDetailInfo userInfo, final XCFlowLayout ll_tags, final LayoutInflater inflater,
			final Activity activity, final LoaderManager loaderManager, final ViewGroup.MarginLayoutParams lp) {
		View view = inflater.inflate(R.layout.add_tag, null);
		TextView btn_tag = (TextView) view.findViewById(R.id.btn_ok);
		final EditText et_tag_name = (EditText) view.findViewById(R.id.et_tag_name);
		// Removes every character listed in forbidden as the user edits. beforeTextChanged saves
		// the old text in tmp. afterTextChanged rebuilds the text without those characters and
		// sets it back, which runs the watcher again; the nested calls stop once the text equals
		// tmp. Example: typing "/" after "a" leaves "a".
		et_tag_name.addTextChangedListener(new TextWatcher() {
			String tmp = "";
			String forbidden = "/\\:*?<>|\"\n\t";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Puts the cursor back at the end after each setText from afterTextChanged.
				et_tag_name.setSelection(s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				tmp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (!str.equals(tmp)) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {
						if (forbidden.indexOf(str.charAt(i)) < 0)
							sb.append(str.charAt(i));
					}
					tmp = sb.toString();
					et_tag_name.setText(tmp);
				}
			}
		});
		ll_tags.addView(view, lp);

		btn_tag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final String tagValue = et_tag_name.getText().toString();
				if (StringUtils.isNotEmpty(tagValue)) {
					// The button stays disabled until the request answers, so a double tap sends
					// one request; both callbacks enable it again.
					v.setClickable(false);
					CreateTagRequest tagRequest = new CreateTagRequest(activity, loaderManager,
							ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {

						@Override
						protected void onSuccess(ApiResponse<NoResult> response) {
							ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.leftMargin = 5;
							lp.rightMargin = 5;
							lp.topMargin = 5;
							lp.bottomMargin = 5;
							TagsEntity tagsEntity = new TagsEntity();
							tagsEntity.setApproval(1);
							tagsEntity.setNum("1");
							tagsEntity.setTag(tagValue);
							// With the input row last, getChildCount()-1 is its index, so the new
							// tag lands just before it: three tags plus the input row give four
							// children, so it inserts at 3.
							addTagItme(lp, tagsEntity, ll_tags.getChildCount() - 1, ll_tags.getChildCount() + 1);
							// A user with no tags yet may come with no list at all.
							if (userInfo.getTags() == null) {
								userInfo.setTags(new ArrayList<TagsEntity>());
							}
							userInfo.getTags().add(tagsEntity);
							et_tag_name.setText("");
							v.setClickable(true);

						}

						@Override
						protected void onRequestFail(ApiResponse<NoResult> response) {
							super.onRequestFail(response);
							Toaster.shortToast(activity, response.getErrorMessage());
							v.setClickable(true);
						}

					});
					tagRequest.perform(tagValue, userInfo.getId());
				} else {
					// Empty input only shows a toast and sends no request.
					Toaster.shortToast(activity, "标签不能为空");
				}

			}
		});

	}

	/**
	 * Needs setTagValue to have run, since it uses the stored inflater, activity and ll_tags.
	 * addPostion -1 appends; any other value inserts at that child index.
	 */
	private void addTagItme(ViewGroup.MarginLayoutParams lp, TagsEntity tagsEntity, int addPostion, int post) {

		View view = inflater.inflate(R.layout.include_userdetail_tag, null);

		TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
		TextView tv_znum = (TextView) view.findViewById(R.id.tv_znum);
		// Approval 1 gets the grey color pair and any other value the blue pair; the click handler
		// below uses the same value to block praising.
		if (tagsEntity.getApproval() == 1) {
			tv_tag.setBackgroundColor(Color.parseColor("#7A849d"));
			tv_znum.setBackgroundColor(Color.parseColor("#a7b0c1"));

		} else {
			tv_tag.setBackgroundColor(activity.getResources().getColor(R.color.c_4a90e2));
			tv_znum.setBackgroundColor(activity.getResources().getColor(R.color.c_83b4ec));

		}

		tv_tag.setText(tagsEntity.getTag());
		if (!isDelete) {
			tv_znum.setText(tagsEntity.getNum());
			tv_znum.setClickable(false);
		} else {
			tv_znum.setText("X");
			tv_znum.setClickable(true);
			// The delete button carries its row view and the row carries the entity, so a delTag
			// handler can reach both from the clicked view.
			tv_znum.setTag(view);
			view.setTag(tagsEntity);
			tv_znum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onDelClick != null) {
						onDelClick.delTag(v);
					}

				}
			});
		}

		if (addPostion != -1) {
			ll_tags.addView(view, addPostion, lp);
		} else {
			ll_tags.addView(view, lp);
		}

		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		// The click handler reads the entity from this tag rather than from the loop.
		ll.setTag(tagsEntity);
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final TagsEntity tagsEntity = (TagsEntity) v.getTag();
				// A tag with approval 1 only shows a toast; any other tag goes to onPraiseTag, if
				// one is set.
				if (tagsEntity.getApproval() == 1) {
					Toaster.shortToast(activity, "您已经赞过");
				} else {
					if (onPraiseTag != null) {
						onPraiseTag.praiseTag(v, tagsEntity);
					}

				}

			}
		});

	}

	public void setisDelete(boolean isDelete) {
		this.isDelete = isDelete;

	}

	private XCFlowLayout ll_tags;
	private OnPraiseTag onPraiseTag;
	private OnDelClick onDelClick;

	public void setOnPraiseTag(OnPraiseTag onPraiseTag) {
		this.onPraiseTag = onPraiseTag;
	}

	public void setOnDelClick(OnDelClick onDelClick) {
		this.onDelClick = onDelClick;
	}

	public interface OnPraiseTag {
		void praiseTag(View v,TagsEntity tagsEntity);

	}

	public interface OnDelClick {
		void delTag(View v);

	}

}
