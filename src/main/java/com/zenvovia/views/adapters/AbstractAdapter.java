/*
 * Holds the items for a list view and answers the count, item and id queries, so subclasses only
 * have to build rows in getView. Subclasses fill the list through the add and clear methods, then
 * read entries back with getItem while binding rows.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {

	protected List<T> mList = new ArrayList<T>();
	protected Activity mContext;

	public AbstractAdapter(Context context, List<T> list) {
		addAllItem(list);
	}
	
	public AbstractAdapter(Activity mContext) {
		super();
		this.mContext = mContext;
		mList = new ArrayList<T>();
	}


	@Override
	public int getCount() {
		// An empty or null list reports zero rows, so the list view never asks getItem or getView
		// for a position.
		return (mList == null || mList.size() == 0) ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return (mList == null || mList.size() == 0) ? null : mList.get(position);
	}

	/**
	 * None of the add or clear methods notify the view, so callers refresh it themselves after
	 * changing the list.
	 */
	public void addAllItem(List<T> list) {

		mList.addAll(list);
	}
	public List<T> getAllList(){
		// Returns the field itself, so changes made through it change the adapter's data directly.
		return mList;
	}

	public void addItem(T t) {

		mList.add(t);
	}
	public void addItem(T t ,int pos) {

		mList.add(pos,t);
	}

	public void clearItem() {

		mList.clear();
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id shifts when items are inserted before it.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
