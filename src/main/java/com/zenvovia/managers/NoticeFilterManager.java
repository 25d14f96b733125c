/*
 * Builds three drop-down popups for filtering a notice list (region, type and sort order) and
 * reports each pick to the NoticeFilterListener set on it. The constructor creates the popup
 * windows and keeps their empty containers. queryCityList, queryCity, queryTypeData and
 * lineSolicitation later fill those containers, from network responses or from a fixed list.
 * Region picking has two levels: tapping a province row in lv_province loads that province's
 * cities into ll_city, and tapping a city sends both ids. selectI, citySelet, selectPro and
 * childView carry the current highlight across these callbacks. Every popup routes its dismissal
 * to onDismiss, which calls the listener's reset, so a listener must already be set when a popup
 * closes.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.CityList;
import com.zenvovia.bean.Type;
import com.zenvovia.fragments.NoticeListFragment;
import com.zenvovia.interfaces.NoticeFilterListener;
import com.zenvovia.network.ChoiselistRequest;
import com.zenvovia.network.CitylistRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快速搜索
 */
public class NoticeFilterManager implements PopupWindow.OnDismissListener {

	private PopupWindow localPop, typePop, releasePop;
	private LinearLayout lv_province, ll_city, ll_type;
	private View localView, typeView, releaseView;
	/**
	 * TextView of the city row whose text is currently orange, so the next city pick can turn it
	 * back to the normal color.
	 */
	private TextView childView;
	/**
	 * Highlighted type row: set when a row whose entity isSelect is built, and replaced on each
	 * row click.
	 */
	private RelativeLayout typeSelelctP;
	/**
	 * Child index in lv_province of the highlighted province row; the province click handler uses
	 * it to clear the old row before highlighting the tapped one.
	 */
	private int selectI = 0;
	/**
	 * City id that queryCity highlights for the province it is loading, taken from selectPro.
	 */
	private int selectedCityId = -1;
	/**
	 * Last tapped province (first province at start); its id is sent as the first argument of
	 * localFilter when a city is tapped.
	 */
	private CityList.CityEntity citySelet;
	/**
	 * Maps a province id, as a string, to the city id picked in it. After any city pick it holds
	 * just that one entry, because the click handler clears it first.
	 */
	private HashMap<String, Integer> selectPro;

	/**
	 * The four sort buttons in order, so list index order-1 belongs to sort code order.
	 */
	private List<RadioButton> radioList = new ArrayList<RadioButton>();
	private NoticeFilterListener noticeFilterListener;
	private NoticeListFragment fragment;

	/**
	 * The fragment must already be attached to an activity, since each init method inflates its
	 * layout from fragment.getActivity(); the popups hold no data rows until the query methods
	 * run.
	 */
	public NoticeFilterManager(NoticeListFragment fragment) {
		this.fragment = fragment;
		selectPro = new HashMap<String, Integer>();
		initLocalFilter();
		initTypePop();
		initReleaseView();

	}

	/**
	 * 地区筛选
	 */
	public void initLocalFilter() {

		// Full width but only as tall as its rows, while the type and sort popups fill the parent.
		localPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pop_local_view, null);
		localPop.setContentView(localView);
		// Focusable with a background set, so touching outside or pressing back dismisses it and
		// reaches onDismiss.
		localPop.setFocusable(true);
		localPop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		lv_province = (LinearLayout) localView.findViewById(R.id.ll_anolist);
		ll_city = (LinearLayout) localView.findViewById(R.id.ll_city);
		localPop.setOnDismissListener(this);
	}

	/**
	 * 类型筛选
	 */
	public void initTypePop() {
		typePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		typeView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pop_type_view, null);
		typePop.setContentView(typeView);
		typePop.setFocusable(true);
		typePop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		ll_type = (LinearLayout) typeView.findViewById(R.id.ll_type);
		typePop.setOnDismissListener(this);
	}

	/**
	 * 最新发布
	 */
	public void initReleaseView() {
		releasePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		releaseView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pop_release_view, null);
		releasePop.setContentView(releaseView);
		releasePop.setFocusable(true);
		releasePop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		RadioGroup rg = (RadioGroup) releaseView.findViewById(R.id.rg);
		radioList.add((RadioButton) releaseView.findViewById(R.id.rb_one));
		radioList.add((RadioButton) releaseView.findViewById(R.id.rb_two));
		radioList.add((RadioButton) releaseView.findViewById(R.id.rb_three));
		radioList.add((RadioButton) releaseView.findViewById(R.id.rb_four));
		// Starts with index 3 (the fourth button) shaded, the same choice as the default order 4
		// below.
		setRadioBackground(3);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The defaults mean any checkedId not listed is reported as order 4.
				int order = 4;
				String value = "最新发布";
				switch (checkedId) {
				case R.id.rb_one:
					order = 1;
					value = "距离最近";
					break;
				case R.id.rb_two:
					order = 2;
					value = "热度最高";
					break;
				case R.id.rb_three:
					order = 3;
					value = "待遇最高";
					break;
				case R.id.rb_four:
					order = 4;
					value = "最新发布";
					break;

				}
				// order is 1-based and radioList 0-based: rb_two gives order 2 and shades index 1.
				setRadioBackground(order - 1);
				if (noticeFilterListener != null) {
					noticeFilterListener.newFilter(order, value);
				}
			}
		});
		releasePop.setOnDismissListener(this);
	}

	/**
	 * Shades only the button at the given 0-based index and paints every other one white; an index
	 * outside 0..3 leaves all four white.
	 */
	private void setRadioBackground(int order) {
		for (int i = 0; i < radioList.size(); ++i) {
			if (i == order) {
				radioList.get(i).setBackgroundColor(Color.parseColor("#f2f2f2"));
			} else {
				radioList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
			}

		}
	}

	/**
	 * Each show method anchors its popup just below the given view.
	 */
	public void showLocalFilter(View parent) {
		localPop.showAsDropDown(parent);
	}

	public void showTypeFilter(View parent) {
		typePop.showAsDropDown(parent);
	}

	public void setNoticeFilterListener(NoticeFilterListener noticeFilterListener) {
		this.noticeFilterListener = noticeFilterListener;
	}

	public void showReleaseFilter(View parent) {
		releasePop.showAsDropDown(parent);
	}

	/**
	 * 查询省列表
	 * 
	 * @param loaderManager
	 */
	public void queryCityList(final Context context, final LoaderManager loaderManager) {
		// Loads the provinces and inserts one row per province into lv_province without clearing
		// rows added earlier. The first province becomes citySelet.
		CitylistRequest citylistRequest = new CitylistRequest(context, loaderManager, ViewUtils.generateViewId(),
				new AbstractApiCallbacks<CityList>() {

			@Override
			protected void onSuccess(ApiResponse<CityList> response) {
				if (response != null && response.isOk()) {
					CityList cityList = response.getSuccessObject();
					if (cityList != null) {
						// The stored value 0 for the first province makes queryCity take its selectedCityId
						// == 0 branch. That branch highlights the first city row until the user
						// picks a city.
						selectPro.put(cityList.getCity().get(0).getId()+"", 0);
						citySelet = cityList.getCity().get(0);
						// The first entity's stored position is read before the loop below assigns
						// positions; a row is shaded only when its index equals selectI.
						selectI = citySelet.getPostion();
						for (int i = 0; i < cityList.getCity().size(); i++) {
							final CityList.CityEntity entity = cityList.getCity().get(i);
							// The stored index lets the click handler find this row again with
							// getChildAt(selectI).
							entity.setPostion(i);
							View view = LayoutInflater.from(context).inflate(R.layout.pop_row_item, null);
							final TextView tv = (TextView) view.findViewById(R.id.pop_tv);
							final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.pop_root);
							rl.setTag(entity);
							tv.setText(entity.getValue());
							lv_province.addView(view,i);
							if(selectI == i){
								rl.setBackgroundColor(Color.parseColor("#f2f2f2"));
							}

							rl.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									citySelet = (CityList.CityEntity) v.getTag();
									// Clears the previously shaded province row, found by the
									// index saved in selectI.
									RelativeLayout rl=(RelativeLayout) lv_province.getChildAt(selectI).findViewById(R.id.pop_root);
									rl.setBackgroundColor(context.getResources().getColor(R.color.white));
									// Set after the reset above, so tapping the selected row keeps it highlighted.
									v.setBackgroundColor(Color.parseColor("#f2f2f2"));
									selectI =  citySelet.getPostion();
									// Loads the tapped province's cities into ll_city; the
									// highlight there depends on what selectPro remembers for that
									// province.
									queryCity(citySelet.getId()+"", context, loaderManager);
								}
							});

						}
					}

				}
			}

		});
		// Passes "0" in the same parameter slot that queryCity fills with a province id.
		citylistRequest.perform("0");
	}

	/**
	 * 根据省id查询城市列表
	 * 
	 * @param pid
	 */
	public void queryCity(final String pid, final Context context, final LoaderManager loaderManager) {
		// selectedCityId is the remembered city id for this province, or -1 when none is stored. Only rows
		// whose id matches it are highlighted.
		if(selectPro.containsKey(pid)){
			 selectedCityId = selectPro.get(pid);
		}else{
			 selectedCityId = -1;
		}
		// Replaces ll_city's rows with the cities of province pid once the response arrives.
		CitylistRequest citylistRequest = new CitylistRequest(context, loaderManager, ViewUtils.generateViewId(),
				new AbstractApiCallbacks<CityList>() {

			@Override
			protected void onSuccess(ApiResponse<CityList> response) {
				if (response != null && response.isOk()) {
					CityList cityList = response.getSuccessObject();
					// Removes the previous province's cities before the new rows are added.
					ll_city.removeAllViews();
					for (int i = 0; i < cityList.getCity().size(); i++) {
						final CityList.CityEntity itme = cityList.getCity().get(i);
						// 如果等于当前城市，文本高亮显示
						View view = LayoutInflater.from(context).inflate(R.layout.pop_row_item, null);
						final TextView tv = (TextView) view.findViewById(R.id.pop_tv);
						final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.pop_root);
						rl.setTag(itme);
						tv.setText(itme.getValue());
						// Every city row gets the grey background; the chosen city is marked by
						// orange text instead.
						view.findViewById(R.id.pop_root).setBackgroundColor(Color.parseColor("#f2f2f2"));
						ll_city.addView(view,i);
						// Example: with selectPro {"12"=34}, loading province "12" gives
						// selectedCityId 34 and turns the row with id 34 orange.
						if (selectedCityId == itme.getId()) {
							tv.setTextColor(context.getResources().getColor(R.color.c_FF8308));
							childView = tv;
						} else {
							tv.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
						}

						rl.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (noticeFilterListener != null) {
									CityList.CityEntity itme = (CityList.CityEntity) v.getTag();
									// Sends the province id from citySelet together with the
									// tapped city's id and name.
									noticeFilterListener.localFilter(citySelet.getId(), itme.getId(), itme.getValue());
									if (childView != null) {
										childView.setTextColor(context.getResources().getColor(R.color.c_4A4A4A));
									}

									tv.setTextColor(context.getResources().getColor(R.color.c_FF8308));
									childView = tv;
									// Clearing first keeps only the latest pick, so opening any
									// other province finds no entry and sets selectedCityId to -1.
									selectPro.clear();
									selectPro.put(pid, itme.getId());

								}
							}
						});
					}
					// Highlights the first city row, when the response has one.
					if (selectedCityId == 0 && ll_city.getChildCount() > 0) {
						TextView tv = (TextView) ll_city.getChildAt(0).findViewById(R.id.pop_tv);
						tv.setTextColor(context.getResources().getColor(R.color.c_FF8308));
						childView = tv;
					}

				}
			}
		});
		citylistRequest.perform(pid);
	}

	/**
	 * 查询类型列表
	 * 
	 * @param loaderManager
	 * @param type 请求类型
	 */
	public void queryTypeData(final Context context, LoaderManager loaderManager, String type) {
		// Requests the options for the given type key. A non-empty list gets a "全部" entry at its
		// head and one row per entry in ll_type.
		ChoiselistRequest choiselistRequest = new ChoiselistRequest(context, loaderManager, ViewUtils.generateViewId(),
				new AbstractApiCallbacks<Type>() {

			@Override
			protected void onSuccess(ApiResponse<Type> response) {
				if (response != null && response.isOk()) {
					Type type = response.getSuccessObject();
					if (type != null) {
						// An empty list adds no rows at all, not even the "全部" entry.
						if (type.getStyle().size() != 0) {
							insertAll(type.getStyle());
							setTypeValue(type.getStyle(), context);
						}
					}

				}
			}
		});
		choiselistRequest.perform(type);
	}

	/**
	 * 动态添加类型
	 * 
	 * @param type
	 */
	private void setTypeValue(List<Type.StyleEntity> type, final Context context) {
		// Appends one row per entry to ll_type. The entry marked isSelect gets the grey background
		// and becomes typeSelelctP. insertAll marks its "全部" entry that way, so a list built
		// through it starts with that row highlighted.
		for (int i = 0; i < type.size(); i++) {
			final Type.StyleEntity styleEntity = type.get(i);
			final String value = styleEntity.getValue();
			View view = LayoutInflater.from(context).inflate(R.layout.pop_row_item, null);
			TextView tv = (TextView) view.findViewById(R.id.pop_tv);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.pop_root);
			rl.setTag(styleEntity);
			tv.setText(value);
			ll_type.addView(view);
			if (styleEntity.isSelect()) {
				rl.setBackgroundColor(Color.parseColor("#f2f2f2"));
				typeSelelctP = rl;
			}

			rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (noticeFilterListener != null) {
						Type.StyleEntity styleEntity = (Type.StyleEntity) v.getTag();
						v.setBackgroundColor(Color.parseColor("#f2f2f2"));
						typeSelelctP.setBackgroundColor(fragment.getResources().getColor(R.color.white));
						String id = styleEntity.getId();
						// An entry with an empty id still moves the highlight but is not reported
						// to the listener.
						if (StringUtils.isNotEmpty(id)) {
							noticeFilterListener.typeFilter(id, value);
						}
						typeSelelctP = (RelativeLayout) v;
					}
				}
			});
		}
	}

	/**
	 * Puts a selected "全部" entry with id "0" at index 0. It changes the caller's list, which grows
	 * by one.
	 */
	private void insertAll(List<Type.StyleEntity> all) {
		Type.StyleEntity temp = new Type.StyleEntity();
		temp.setId("0");
		temp.setPid("0");
		temp.setValue("全部");
		temp.setIsSelect(true);
		all.add(0, temp);
	}

	/**
	 * 消除弹窗
	 * 
	 * @param which 1：地区筛选 2:类型筛选 3：最新筛选
	 */
	public void dismissPop(int which) {
		// Any value other than 1, 2 or 3 dismisses nothing.
		if (which == 1) {
			if (localPop != null && localPop.isShowing()) {
				localPop.dismiss();
			}
		} else if (which == 2) {
			if (typePop != null && typePop.isShowing()) {
				typePop.dismiss();
			}
		} else if (which == 3) {
			if (releasePop != null && releasePop.isShowing()) {
				releasePop.dismiss();
			}
		}

	}

	@Override
	public void onDismiss() {
		// Runs after any of the three popups closes, whether through dismissPop or by a touch
		// outside.
		noticeFilterListener.reset();
	}

	/**
	 * 在线征集
	 * 
	 * @param activity
	 */
	public void lineSolicitation(Activity activity) {
		// Fills the type popup from a fixed list of six choices with ids "1" to "6" instead of a
		// request. After insertAll the "全部" entry with id "0" comes first and starts highlighted.
		List<Type.StyleEntity> all = new ArrayList<Type.StyleEntity>();
		Type.StyleEntity coffee = new Type.StyleEntity();
		coffee.setIsSelect(false);
		coffee.setValue("喝咖啡");
		coffee.setId("1");
		all.add(coffee);
		Type.StyleEntity meal = new Type.StyleEntity();
		meal.setIsSelect(false);
		meal.setValue("吃饭");
		meal.setId("2");
		all.add(meal);
		Type.StyleEntity movie = new Type.StyleEntity();
		movie.setIsSelect(false);
		movie.setValue("看电影");
		movie.setId("3");
		all.add(movie);
		Type.StyleEntity singing = new Type.StyleEntity();
		singing.setIsSelect(false);
		singing.setId("4");
		singing.setValue("唱歌");
		all.add(singing);
		Type.StyleEntity sport = new Type.StyleEntity();
		sport.setIsSelect(false);
		sport.setId("5");
		sport.setValue("运动");
		all.add(sport);
		Type.StyleEntity meetUp = new Type.StyleEntity();
		meetUp.setIsSelect(false);
		meetUp.setId("6");
		meetUp.setValue("见面聊");
		all.add(meetUp);
		insertAll(all);
		setTypeValue(all, activity);
	}

}
