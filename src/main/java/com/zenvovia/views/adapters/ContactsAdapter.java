/*
 * Fills a contact list with FriendsEntity rows through ContactsRowAdapter, giving every row the
 * type passed in at construction.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.ContactList;
import com.zenvovia.views.adapters.row.ContactsRowAdapter;

public class ContactsAdapter extends AbstractAdapter<ContactList.FriendsEntity> {
	/** The contact list's type, handed to every row. */
	private String type;

	public ContactsAdapter(Activity mContext, String type) {
		super(mContext);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built only when no view is recycled; every call rebinds, so a reused row loses
		// the previous friend's data.
		if (convertView == null) {
			convertView = ContactsRowAdapter.createView(mContext);
		}
		ContactsRowAdapter.bindView(convertView, getItem(position), type);
		return convertView;
	}
}
