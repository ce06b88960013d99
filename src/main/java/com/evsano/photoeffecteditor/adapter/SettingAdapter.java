/*
 * Fills list rows from AppDataBeans records. Each row shows the app icon, loaded by Picasso from
 * the record's icon path, the app name, and a blinking install button that opens the package's
 * Play Store page. Row views are reused through a ViewHolder kept in the row tag. The row at
 * position 2 also shows and empties adViewContainer, and every other row hides it. Items are read
 * by position from the list passed to the constructor.
 */
package com.evsano.photoeffecteditor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsano.photoeffecteditor.R;
import com.evsano.photoeffecteditor.bean.AppDataBeans;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<AppDataBeans> {
	private Context mContext;
	private int layoutResourceId;
	ArrayList<AppDataBeans> appDataBeansArrayList;

	public SettingAdapter(Context context, int resource, ArrayList<AppDataBeans> appDataBeans) {
		super(context, resource, appDataBeans);
		layoutResourceId = resource;
		mContext = context;
		appDataBeansArrayList = appDataBeans;

	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
			final ViewHolder holder;

			if (row == null) {
				// The layout inflater comes from casting the Context, so the adapter must be built
				// with an Activity.
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.imageView = row.findViewById(R.id.AppIcon);
				holder.btn_install = row.findViewById(R.id.btn_install);
				holder.appname = row.findViewById(R.id.AppName);
				holder.appdetail = row.findViewById(R.id.AppDetail);
				holder.adViewContainer=row.findViewById(R.id.adViewContainer);
				// The holder is saved as the tag, so a recycled row can skip the findViewById
				// lookups.
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			// Because rows are recycled, the else branch must set the container to GONE. Otherwise
			// a view first used at position 2 would keep it visible at other positions.
			if (position == 2){
				try {
					holder.adViewContainer.setVisibility(View.VISIBLE);





					holder.adViewContainer.setVisibility(View.VISIBLE);
					// The container is emptied on each bind, so no earlier content is left in it.
					holder.adViewContainer.removeAllViews();
						final AppDataBeans item = appDataBeansArrayList.get(position);
						Picasso.with(mContext).load(item.getIconPath())
								.into(holder.imageView);
						holder.appname.setText(item.getAppName());
						// A new animation is loaded on each bind and attached to the button, so
						// every row's button blinks.
						Animation startAnimation = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.blink_animation);
						holder.btn_install.setAnimation(startAnimation);
						holder.btn_install.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// item is the final local from this bind, so the click opens the
								// package of this row's current record.
								getApp(item.getPackageName());
							}

						});
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {

					holder.adViewContainer.setVisibility(View.GONE);


						final AppDataBeans item = appDataBeansArrayList.get(position);
						Picasso.with(mContext).load(item.getIconPath())
								.into(holder.imageView);
						holder.appname.setText(item.getAppName());
						Animation startAnimation = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.blink_animation);
						holder.btn_install.setAnimation(startAnimation);
						holder.btn_install.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								getApp(item.getPackageName());
							}

						});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return row;
	}

	public void getApp( String packageName)
	{
		mContext.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}

	static class ViewHolder {
		ImageView imageView;
		ImageView btn_install;
		TextView appname, appdetail;
		RelativeLayout adViewContainer;
	}



}
