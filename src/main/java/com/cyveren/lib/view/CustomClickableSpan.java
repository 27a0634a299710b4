/*
 * Span that paints its text in a fixed foreground color over a fixed background color. On a click
 * it installs a touch listener on the host view and then calls the OnSpanClickListener callback.
 */
package com.cyveren.lib.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

public class CustomClickableSpan extends ClickableSpan implements
		UpdateAppearance
{
	private int	textColor;
	private int	backColor;
	private OnSpanClickListener spanClickListener;

	public CustomClickableSpan(final int textColor, final int backColor,
							   final OnSpanClickListener spanClickListener)
	{
		this.textColor = textColor;
		this.backColor = backColor;
		this.spanClickListener = spanClickListener;
	}

	/**
	 * Merges style bits into the paint's typeface; e.g. an old style of BOLD (1) plus ITALIC (2)
	 * gives 3, and if the created typeface has only bold, want is 3 & ~1 = 2, so only the skew is
	 * applied.
	 */
	private static void apply(final Paint paint, final int style)
	{
		final Typeface old = paint.getTypeface();
		final int oldStyle = old == null ? 0 : old.getStyle();
		final int combined = oldStyle | style;
		final Typeface tf = old == null ? Typeface.defaultFromStyle(combined)
				: Typeface.create(old, combined);
		// styles the typeface cannot provide are faked on the paint
		final int want = combined & ~tf.getStyle();
		if ((want & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((want & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(tf);
	}

	public int describeContents()
	{
		return 0;
	}

	@Override
	public void onClick(final View v)
	{
		// setOnTouchListener replaces any earlier listener, so every click installs a fresh one on
		// the view.
		v.setOnTouchListener(new CustomClickableSpanTouchListener(this));
		// The callback given to the constructor must be non-null, or this throws.
		this.spanClickListener.onSpanClick();
	}

	@Override
	public void updateDrawState(final TextPaint ds)
	{
		ds.setColor(this.textColor);
		// bgColor is a public TextPaint field, assigned directly because no setter exists.
		ds.bgColor = this.backColor;
	}

	public void writeToParcel(final Parcel dest, final int flags)
	{
		// Only the two colors are written; the click callback is not parcelled.
		dest.writeInt(this.textColor);
		dest.writeInt(this.backColor);
	}

	public interface OnSpanClickListener
	{
		public void onSpanClick();
	}

}
