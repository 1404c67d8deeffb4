/*
 * Shows two kinds of AlertDialog built from the layout open_gps_nearfriend. showDialog fills the
 * title, text and both buttons and sends clicks to an OnDialogClickListner. It keeps the dialog in
 * a field so dismissDialog and a MyDismissListner can act on it. showOpenGPSDialog shows a fixed
 * GPS prompt in a local dialog whose one button dismisses it and then calls OpGPSOnClickListener.
 * Both methods cast the context to Activity to size the window, so they need an Activity context.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.search.R;

public class CommonDialog{
	
	public interface OnDialogClickListner{
		void leftBtnClick(AlertDialog mDialog);
		void rightBtnClick(AlertDialog mDialog);
	}

	public interface MyDismissListner{
		void onMyDismiss();
	}

	/**
	 * Public and replaced by each showDialog call, so a listener set earlier through setListner is
	 * lost then.
	 */
	public OnDialogClickListner mListner;

	private MyDismissListner myDismissListner;
	
	/**
	 * Holds only the dialog from the latest showDialog; the GPS dialog is local, so dismissDialog
	 * cannot close it.
	 */
	AlertDialog alertDialog;

	/**
	 * Applied to both outside touches and the back key; it is set in the constructor and read in
	 * showDialog.
	 */
	private boolean cancleOnOutside = true;

	public CommonDialog() {

	}

	public CommonDialog(boolean cancleOnOutside) {
		this.cancleOnOutside = cancleOnOutside;

	}

	public void setListner(OnDialogClickListner listner) {
		mListner = listner;
	}

	public void setMyDismissListner(MyDismissListner myDismissListner){
		this.myDismissListner = myDismissListner;
	}

	/**
	 * 隐藏对话框
	 */
	public void dismissDialog(){
		if(alertDialog != null){
			alertDialog.dismiss();
		}
	}

	/**
	 * dialog 展示
	 * @param context  上下文
	 * @param rightBtnVisible  右侧按钮是否显示
	 * @param title  对话框标题
	 * @param content  对话框内容
	 * @param leftBtnTxt  左侧按钮文字
	 * @param rightBtnTxt  右侧按钮文字
	 * @param btnTxtColor  按钮文字颜色
	 * @param listner  监听器
	 */
	public void showDialog(Context context, int rightBtnVisible, String title, String content, String leftBtnTxt, String rightBtnTxt, int btnTxtColor, OnDialogClickListner listner) {

		mListner = listner;
		// Inflated before the dialog exists and put in place with setContentView after show().
		View view = View.inflate(context.getApplicationContext(),R.layout.open_gps_nearfriend,null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alertDialog = builder.create();
		// show() must come before setContentView: AlertDialog installs its default content when
		// first shown, which would replace a view set earlier.
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(cancleOnOutside);
		alertDialog.setCancelable(cancleOnOutside);//如果设置为flase,点击外部区域，或者返回按钮都不起作用了。

		TextView title_tv = (TextView) view.findViewById(R.id.title);
		TextView content_tv = (TextView) view.findViewById(R.id.content_openGps);
		TextView ok = (TextView) view.findViewById(R.id.ok_openGps);
		TextView cancle = (TextView) view.findViewById(R.id.cancle_openGps);

		title_tv.setText(title);
		// Passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
		// View.GONE.
		cancle.setVisibility(rightBtnVisible);
		content_tv.setText(content);
		ok.setText(leftBtnTxt);
		// A color value, not a resource id, because setTextColor(int) takes ARGB.
		ok.setTextColor(btnTxtColor);
		cancle.setText(rightBtnTxt);
		cancle.setTextColor(btnTxtColor);
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The buttons do not dismiss the dialog; the listener gets the dialog and must
				// call dismiss itself.
				if(mListner != null){
					mListner.leftBtnClick(alertDialog);
				}
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListner != null){
					mListner.rightBtnClick(alertDialog);
				}
			}
		});
		alertDialog.setContentView(view);

		// 弹出窗口的大小
		int windowWith=((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
		int margin28 = DensityUtil.dip2px(context.getApplicationContext(),32);
		attributes.width = windowWith-margin28-margin28;
		alertDialog.getWindow().setAttributes(attributes);
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rectangle_white);

		// Runs on every dismissal, including one the click listener starts, so onMyDismiss can
		// follow a button click.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(myDismissListner != null){
					myDismissListner.onMyDismiss();
				}
			}
		});
	}
	
	/**
	 * 开启GPS提示对话框 
	 */
	public void showOpenGPSDialog(Context context,OpGPSOnClickListener opGPSOnClickListener) {
		// Only the OK view is wired up; the title and the second button keep their layout
		// defaults, and cancelability is not changed here.
		View view = View.inflate(context.getApplicationContext(),
				R.layout.open_gps_nearfriend, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog alertdialog = builder.create();

		alertdialog.show();
		TextView ok = (TextView) view.findViewById(R.id.ok_openGps);

		TextView content = (TextView) view.findViewById(R.id.content_openGps);
		content.setText("为精准定位，请打开GPS");


		// The dialog is dismissed before the callback runs, so the callback can show another
		// screen without this prompt over it.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//提示框消失
				alertdialog.dismiss();
				//处理点击事件
				opGPSOnClickListener.opGpsOk();

			}
		});


		alertdialog.setContentView(view);
		//弹出窗口的大小
		int windowWith=((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams attributes = alertdialog.getWindow().getAttributes();
		int margin28 = DensityUtil.dip2px(context.getApplicationContext(),28);
		attributes.width = windowWith-margin28-margin28;
		alertdialog.getWindow().setAttributes(attributes);

	}


	/**
	 * gps 确定按钮点击监听器
	 */
	public interface OpGPSOnClickListener{
		/**
		 * 确定按钮点击
		 */
		void opGpsOk();
	}
}
