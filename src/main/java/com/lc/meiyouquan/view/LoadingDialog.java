/*
 * Loading dialog that plays an animated GIF while it is shown. The constructor inflates the layout
 * and runs the scaling and binding helpers over the window's decor view. onStart starts the Glide
 * GIF load on every show, and dismiss clears that load.
 */
package com.lc.meiyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.R;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class LoadingDialog extends Dialog {

	private ImageView imageView;

	public LoadingDialog(Context context) {
		super(context, R.style.Transparent_Dialog);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_loading);
		this.imageView = (ImageView) findViewById(R.id.loading_iv);
		BoundViewHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView()));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Glide.with(getContext()).load(R.drawable.load_gray).asGif().into(imageView);
	}

	@Override
	public void dismiss() {
		// Stops the running GIF request tied to imageView before the dialog closes.
		Glide.clear(this.imageView);
		super.dismiss();
	}
	
}
