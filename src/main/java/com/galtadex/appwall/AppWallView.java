/*
 * A View that draws an icon centred in its bounds with a square badge in the icon's top-right
 * corner holding a text label. On attach the label is set to AppWall's gift count and the view
 * registers for data changes, so each change rewrites the count. A click opens the gift page.
 * onDraw calls drawIcon before drawLabel because the badge is positioned from the iconBounds that
 * drawIcon computes.
 */
package com.galtadex.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galtadex.appwall.data.GiftManager;

public class AppWallView extends View implements GiftManager.DataChangeListener, View.OnClickListener {

    /**
     * onMeasure and onDraw use both drawables without null checks, so the attributes or the
     * setters must supply them before the first layout.
     */
    private Drawable backgroundDrawable, iconDrawable;
    /**
     * Allocated once in the constructor and overwritten on every draw.
     */
    private Rect iconBounds, textBackgroundBounds, textBounds, viewBounds;

    //文字边距
    private int textMargin, textPadding;
    //图标大小
    private int imageLength;
    /**
     * Must be non-null by the first draw because drawLabel calls label.length().
     * onAttachedToWindow sets it to the gift count.
     */
    private String label;
    private TextPaint textPaint;

    public AppWallView(Context context, AttributeSet attributeset) {
        super(context, attributeset);

        TypedArray typedarray = context.obtainStyledAttributes(
                attributeset,
                R.styleable.AppWallIconView);

        iconDrawable = typedarray.getDrawable(R.styleable.AppWallIconView_imageDrawable);
        backgroundDrawable = typedarray.getDrawable(R.styleable.AppWallIconView_textBackground);

        // The fallback of 13 is a raw pixel value, because getDimensionPixelSize returns its
        // default unconverted.
        int nTextSize = typedarray.getDimensionPixelSize(R.styleable.AppWallIconView_textSize, 13);
        textPadding = typedarray.getDimensionPixelSize(R.styleable.AppWallIconView_textPadding, 0);
        imageLength = typedarray.getDimensionPixelSize(R.styleable.AppWallIconView_imageLength, 0);
        textMargin = typedarray.getDimensionPixelSize(R.styleable.AppWallIconView_textMargin, 0);
        label = typedarray.getString(R.styleable.AppWallIconView_text);
        typedarray.recycle();

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(nTextSize);

        textBackgroundBounds = new Rect();
        iconBounds = new Rect();
        textBounds = new Rect();
        viewBounds = new Rect();

        setOnClickListener(this);
    }

    /**
     * The icon side is imageLength when it is non-zero, otherwise the drawable's intrinsic size,
     * and fitInside then clamps and centres it. Example: view 100x80, imageLength 0, intrinsic
     * 96x96 gives 96x80 placed at (2,0,98,80). The aspect ratio is not kept.
     */
    private void drawIcon(Canvas canvas) {
        viewBounds.set(
                0,
                0,
                getWidth(),
                getHeight());

        iconBounds.set(
                0,
                0,
                imageLength != 0 ? imageLength : iconDrawable.getIntrinsicWidth(),
                imageLength != 0 ? imageLength : iconDrawable.getIntrinsicHeight());

        fitInside(iconBounds, viewBounds);

        iconDrawable.setBounds(iconBounds);
        iconDrawable.draw(canvas);
    }

    /**
     * Overwrites source in place. Each side is clamped to the parent's side, and the rect is
     * centred with integer halves that round down. Example: a 96x96 source in a 100x80 parent
     * becomes 96x80 offset by dx=2, dy=0.
     */
    private void fitInside(Rect source, Rect parent) {
        int parentWidth = parent.right - parent.left;
        int parentHeight = parent.bottom - parent.top;
        int sourceWidth = Math.min(parentWidth, source.right - source.left);
        int sourceHeight = Math.min(parentHeight, source.bottom - source.top);
        int dx = (parentWidth - sourceWidth) / 2;
        int dy = (parentHeight - sourceHeight) / 2;
        source.set(
                dx + parent.left,
                dy + parent.top,
                dx + parent.left + sourceWidth,
                dy + parent.top + sourceHeight);
    }

    /**
     * getTextBounds measures around the baseline origin, so only the width and height are used
     * here. The badge is a square whose side is twice the padding plus the larger text dimension,
     * inset by textMargin from the icon's top-right. Example: padding 4, text 14x10, so the side
     * is 22. With iconBounds (2,0,98,80) and margin 3 the badge is (73,3,95,25) and the text is
     * centred to (77,9,91,19).
     */
    private void drawLabel(Canvas canvas) {
        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        int totalPadding = textPadding * 2;
        int textWidth = Math.abs(textBounds.right - textBounds.left);
        int textHeight = Math.abs(textBounds.bottom - textBounds.top);

        int badgeSide = totalPadding + Math.max(textWidth, textHeight);
        textBackgroundBounds.set(
                iconBounds.right - badgeSide - textMargin,
                iconBounds.top + textMargin,
                (iconBounds.right - textMargin),
                iconBounds.top + badgeSide + textMargin);

        fitInside(textBounds, textBackgroundBounds);
        backgroundDrawable.setBounds(textBackgroundBounds);
        backgroundDrawable.draw(canvas);
        // The centred text rect's bottom edge is used as the baseline and its left edge as the
        // start x.
        canvas.drawText(label, textBounds.left, textBounds.bottom, textPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        // The count is loaded before registering, so the label is valid for the first draw even if
        // no change is ever reported.
        onDataChanged();
        AppWall.getInstance().addDataListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        AppWall.getInstance().openGiftPage(getContext());
    }

    @Override
    public void onDataChanged() {
        setAppNum(AppWall.getInstance().getGiftCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        AppWall.getInstance().removeDataListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
        drawLabel(canvas);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // The wanted size is the icon plus half the badge background. AT_MOST caps it at the spec
        // size, EXACTLY takes the spec size as is and UNSPECIFIED takes the wanted size.
        int w = iconDrawable.getIntrinsicWidth() + backgroundDrawable.getIntrinsicWidth()/2;
        int h = iconDrawable.getIntrinsicHeight() + backgroundDrawable.getIntrinsicHeight()/2;

        // Example: icon 96 and badge 40 want 116. AT_MOST 100 gives 100, EXACTLY 100 gives 100 and
        // UNSPECIFIED gives 116.
        setMeasuredDimension(
                widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, w)
                        : widthMode == MeasureSpec.EXACTLY ? widthSize : w,
                heightMode == MeasureSpec.AT_MOST ? Math.min(heightSize, h)
                        : heightMode == MeasureSpec.EXACTLY ? heightSize : h);
    }

    public void setAppNum(int count) {
        setText(String.valueOf(count));
    }

    public void setAppNum(String text) {
        // Null becomes an empty string because drawLabel calls label.length().
        if(text == null) {
            text = "";
        }
        setText(text);
    }

    /**
     * postInvalidate only schedules a redraw and can be called off the UI thread. It does not
     * request a layout, so the measured size stays based on the previous drawable until something
     * else triggers a layout.
     */
    public void setImageResource(int nResId) {
        iconDrawable = getResources().getDrawable(nResId);
        postInvalidate();
    }

    public void setText(String s) {
        label = s;
        postInvalidate();
    }

    public void setTextBackgroundResource(int nResId) {
        backgroundDrawable = getResources().getDrawable(nResId);
        postInvalidate();
    }

}
