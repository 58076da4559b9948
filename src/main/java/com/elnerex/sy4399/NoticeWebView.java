/*
 * Dialog that shows an HTML string in a WebView with a close button that dismisses it. The layout
 * is inflated in onCreate, which runs during show(), so load must follow show() for the WebView to
 * be found. load passes the text as UTF-8 HTML with no base URL and prints any exception.
 */
package com.elnerex.sy4399;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.elnerex.sy4399.ts.R;

@SuppressLint("NewApi")
public class NoticeWebView extends Dialog {

	public NoticeWebView(Context context,int theme) {
		super(context, theme);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.noticewebview, null);
		setContentView(view);
		ImageButton btn_dialog_close = findViewById(R.id.imageButton1);
		btn_dialog_close.setOnClickListener(new OKListener());
	}
	
	public void load(String s) {
		try {
			WebView v = findViewById(R.id.webView1);
			v.getSettings().setDefaultTextEncodingName("utf-8");
			v.loadDataWithBaseURL(null, s, "text/html",
					"utf-8", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private class OKListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NoticeWebView.this.dismiss();
		}
	}
}
