/*
 * Builds a centered notice dialog that shows an HTML fragment in a WebView under a title, with a
 * confirm button. builder() inflates the layout, finds the views and creates the Dialog, so it
 * must run before setOnClickListener or show, which read those fields. setTitle and setData only
 * store strings; show() applies them through setLayout and then displays the window.
 */
package com.belmedor.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;

public class ShowTicketNoticeDialog {
	private Dialog dialog;
	private Context mContext;
	TextView tvTitle;
	TextView tvSure;
	WebView noticeWebview;
	String showTitle;
	String showNotice;
	View.OnClickListener onClickListener;

	public ShowTicketNoticeDialog(Context context) {
		this.mContext = context;
	}

	public ShowTicketNoticeDialog builder() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_ticket_notice, null);
		// 获取自定义Dialog布局中的控件
		view.setMinimumWidth(ScreenUtils.getScreenWidth(mContext));
		initViews(view);

		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, R.style.alertDialogStyle);
		// The view's minimum width equals the screen width, so with WRAP_CONTENT the window spans
		// the screen horizontally while its height follows the content.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view);
		return this;
	}

	private void initViews(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tv_show_title);
		noticeWebview = (WebView) view.findViewById(R.id.webView);
		tvSure = (TextView) view.findViewById(R.id.tv_sure);

		WebSettings settings = noticeWebview.getSettings();

		// 启用js交互
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 禁止访问文件
		settings.setAllowFileAccess(false);
		// 支持插件
		settings.setPluginState(WebSettings.PluginState.ON);
		// 提高渲染优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 允许js自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 禁止file协议的页面访问其他文件
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		// https和Http混合使用时采用兼容模式
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	/**
	 * Reads tvSure, so builder() must have run first. On a tap the listener runs before the dialog
	 * is dismissed, so it must be non-null. A second call replaces the earlier handler.
	 */
	public ShowTicketNoticeDialog setOnClickListener(final View.OnClickListener listener) {
		onClickListener = listener;
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});

		return this;
	}

	public ShowTicketNoticeDialog setTitle(String title) {
		this.showTitle = title;
		return this;
	}

	public ShowTicketNoticeDialog setData(String data) {
		this.showNotice = data;
		return this;
	}

	/**
	 * A null or empty title keeps the layout's own title text, and an empty notice leaves the
	 * WebView blank. Runs on every show(), so strings set between shows are applied again.
	 */
	private void setLayout() {

		if (!StringUtils.isEmpty(showTitle)) {
			tvTitle.setText(showTitle);
		}

		if (!StringUtils.isEmpty(showNotice)) {
			noticeWebview.loadDataWithBaseURL(null, getFormateHtml(showNotice), "text/html", "utf-8", null);
		}
	}

	/**
	 * Wraps the fragment in a minimal page whose CSS justifies paragraphs and stretches images to
	 * full width with proportional height. The content is inserted as given, without escaping.
	 */
	private String getFormateHtml(String content) {
		String data = "<html>" + "<head>" + "<style type='text/css'>"
				+ "p{text-align:justify;border-style: none;border-top-width: 2px;border-right-width: 2px;border-bottom-width: 2px;border-left-width: 2px;}"
				+ "img{height:auto;width: auto;width:100%;}" + "</style>" + "</head>" + "<body>" + content
				+ "</body>" + "</html>";
		return data;
	}

	public void show() {
		setLayout();
		dialog.show();
	}

	/**
	 * Fixes the list height to its first three rows plus the dividers between them, measuring each
	 * row with measure(0, 0), which leaves both axes unconstrained. Example: 5 rows of 100 px with
	 * a 2 px divider count 3 rows, giving 300 + 2 × 2 = 304 px. An empty adapter gives 0.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// 最多计算前3项的高度
		int equipmentLen = listAdapter.getCount();
		if (equipmentLen > 3)
			equipmentLen = 3;
		for (int i = 0; i < equipmentLen; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(equipmentLen - 1, 0));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		listView.setLayoutParams(params);
	}
}
