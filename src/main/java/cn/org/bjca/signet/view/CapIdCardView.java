package cn.org.bjca.signet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * This view is overlaid on top of the camera preview. It darkens the area
 * outside the ID card frame and draws the frame's corner marks.
 *
 */
@SuppressLint("DrawAllocation")
public final class CapIdCardView extends View {

	/**
	 * Full alpha value used when a result bitmap is shown.
	 */
	private static final int OPAQUE = 0xFF;

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private int winWidth;
	private int winHeight;
	// This constructor is used when the class is built from an XML resource.
	public CapIdCardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		getResources();
		// Semi-transparent black for the area outside the frame while previewing; resultColor is
		// darker and is used once a result bitmap is set.
		maskColor = 0x66000000;
		resultColor = 0xB0000000;


		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Sizes come from the whole display, not this view, so the frame assumes the view fills
		// the screen.
		winWidth = wm.getDefaultDisplay().getWidth();
		winHeight = wm.getDefaultDisplay().getHeight();

	}

	@SuppressLint({ "DrawAllocation", "NewApi" })
	@Override
	public void onDraw(Canvas canvas) {

		// Frame spans 25%–55% of the height and 10%–90% of the width; on a 1080×1920 screen that
		// gives left 108, right 972, top 480, bottom 1056.
		int top = (int) (winHeight * 0.25);
		int bottom = (int) (winHeight * 0.55);
		int left = (int) (winWidth * 0.1 );
		int right = (int) (winWidth * 0.9 );

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four rectangles cover everything outside the frame; the +1 offsets keep the frame's
		// bottom and right edge rows clear of the mask.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom + 1, paint);
		canvas.drawRect(right + 1, top, width, bottom + 1, paint);
		canvas.drawRect(0, bottom + 1, width, height, paint);


		if (resultBitmap != null){
			paint.setAlpha(OPAQUE);
		} else {
			// Corner marks are 5 px thick and 40 px long, in fixed pixels, so they do not scale
			// with screen density.
			int linewidth = 5;
			int linelength = 40;

			paint.setColor(0xFF0073C8);

			canvas.drawRect(left , top , left + linewidth, top + linelength, paint);
			canvas.drawRect(left , top , left + linelength, top + linewidth, paint);

			// The literal 5 here and below matches linewidth; changing linewidth alone leaves the
			// right and bottom marks at 5 px.
			canvas.drawRect(right -5 , top , right +1, top + linelength, paint);
			canvas.drawRect(right - linelength , top , right , top + linewidth, paint);

			canvas.drawRect(left , bottom -linelength+1 , left + linewidth, bottom +1, paint);
			canvas.drawRect(left , bottom -5 , left + linelength, bottom +1, paint);

			canvas.drawRect(right -5 , bottom-linelength+1 , right +1, bottom+1, paint);
			canvas.drawRect(right - linelength , bottom-5 , right , bottom+1, paint);

		}

	}

}
