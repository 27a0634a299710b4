/*
 * TextView that shrinks its text size until the text fits its width. The maximum size comes from
 * the initial text size and the minimum is 15 pixels. It refits when the text changes and when the
 * width changes.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView
{
	private Paint			testPaint;
	private float			minTextSize;
	private float			maxTextSize;
	private static float	DEFAULT_MIN_TEXT_SIZE	= 15.0f;
	private static float	DEFAULT_MAX_TEXT_SIZE	= 30.0f;

	public CustomTextView(final Context context) {
		super(context);
		initialise();
	}

	public CustomTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initialise();
	}

	private void initialise()
	{
		testPaint = new Paint();
		// Measuring happens on a copy so trial sizes never alter the paint that draws the view.
		testPaint.set(this.getPaint());

		maxTextSize = getTextSize();
		// An initial size of 15 pixels or less would leave no room to shrink, so the maximum
		// becomes 30 instead.
		if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
			maxTextSize = DEFAULT_MAX_TEXT_SIZE;
		}
		minTextSize = DEFAULT_MIN_TEXT_SIZE;
	}

	private void refitText(final String text, final int textWidth)
	{
		// Width is 0 before layout; the refit then waits for onSizeChanged.
		if (textWidth > 0) {
			final int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
			float trySize = maxTextSize;
			testPaint.setTextSize(trySize);
			// Steps down one pixel at a time; e.g. with maximum 30, text measuring 260 in 200
			// pixels tries 29, 28 and so on until it fits or reaches 15.
			while ((trySize > minTextSize) && (testPaint.measureText(text) > availableWidth)) {
				trySize -= 1;
				if (trySize <= minTextSize) {
					trySize = minTextSize;
					break;
				}
				testPaint.setTextSize(trySize);
			}
			// Sizes come from getTextSize in pixels, so the pixel unit avoids density scaling them
			// again.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
	{
		// Height-only changes do not affect the fit, so they are ignored.
		if (w != oldw) {
			refitText(this.getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
	{
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), this.getWidth());
	}
}
