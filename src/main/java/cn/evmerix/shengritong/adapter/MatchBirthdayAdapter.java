/*
 * Shows matched birthday records in an ArrayAdapter, inflating the layout resource given at
 * construction. Each row gets an avatar, a lunar or solar marker, a formatted date, a
 * registered-user badge, a name, and a status label that encodes whether the match was added and
 * whether it was read.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.contacts.ContactsHelper;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class MatchBirthdayAdapter extends ArrayAdapter<MatchBirthday> {

	private int layoutResId;
	public MatchBirthdayAdapter(Context context, int resource,List<MatchBirthday> objects) {
		super(context, resource, objects);
		layoutResId=resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=View.inflate(getContext(), layoutResId, null);
		}
		TextView statusText=ViewFinder.findView(convertView, R.id.tv_status);
		ImageView avatar=ViewFinder.findView(convertView, R.id.iv_avatar);
		ImageView type=ViewFinder.findView(convertView, R.id.iv_type);
		TextView name=ViewFinder.findView(convertView, R.id.tv_name);
		TextView birthday=ViewFinder.findView(convertView, R.id.tv_info);
		ImageView isReg=ViewFinder.findView(convertView, R.id.iv_isReg);
		
		MatchBirthday item=getItem(position);
		// With no avatar URL, the contact photo is looked up by mobile number and name instead.
		if(item.getAvatar()!=null&&!"".equals(item.getAvatar()))
			ImageLoaderUtils.displayImage(item.getAvatar(), avatar, AppUtils.dpToPx(getContext(),30));
		else
			ContactsHelper.loadContactAvatar(getContext(), avatar, item.getMoblie(),item.getName(), false);
		
		if (item.getIsLunar())
			type.setBackgroundResource(R.drawable.type_lunar);
		else
			type.setBackgroundResource(R.drawable.type_solar);
		
		birthday.setText(BirthdayUtils.getBirthdayText(item.getBirthdayDate(),item.getIsLunar(),item.getIsIgnoreYear()));
		
		// INVISIBLE, not GONE, keeps the badge's space so names stay aligned across rows.
		if(!item.getIsUser())
			isReg.setVisibility(View.INVISIBLE);
		else
			isReg.setVisibility(View.VISIBLE);
		
		// A linked Birthday's name takes precedence over the name carried by the match.
		if(item.getBirthday()!=null)
			name.setText(item.getBirthday().getName());
		else
			name.setText(item.getName());
		
		// Four states: added and read is green, added and unread is orange, new and read is green,
		// new and unread is red; read rows are green whether or not they were added.
		if (item.getAdd()) {
			if (item.getRead()) {
				statusText.setText(R.string.match_added_read);
				statusText.setBackgroundResource(R.drawable.bg_green_ripple);
			} else {
				statusText.setText(R.string.match_added_unread);
				statusText.setBackgroundResource(R.drawable.bg_orange_ripple);
			}
		} else {
			if (item.getRead()) {
				statusText.setText(R.string.match_new_read);
				statusText.setBackgroundResource(R.drawable.bg_green_ripple);
			} else {
				statusText.setText(R.string.match_new_unread);
				statusText.setBackgroundResource(R.drawable.bg_red_ripple);
			}
		}
		return convertView;
	}
}
