/*
 * Draws a scan frame from sizes given in dp, converted to pixels once in the constructor. The
 * setters clamp negative sizes to zero, then ask for a new layout and redraw. getFramingRect
 * computes the frame from the current view width on each call, and onDraw paints the mask, corner
 * marks and tip around that rectangle. onMeasure takes the width it is given and asks for enough
 * height to hold the frame plus room for the tip.
 */
package vn.go.fenvibex.fragment.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The frame drawn over the camera picture of a QRCodeView: a rectangle of rectWidth x rectHeight
 * pixels (centred across, near the top), the picture dimmed around it, and a tip text below it.
 */
public class ScanBoxView extends View {
    private static final String DEFAULT_TIP = "Đưa mã QR vào khung để quét";

    private int rectWidth;
    private int rectHeight;
    private String tipText = DEFAULT_TIP;
    private boolean showRect = true;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int topOffset;
    private final int tipMargin;
    private final int cornerLength;

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2, the frame is 400 x 400 px and starts 180 px from the top.
        int defaultSize = dp(200);
        rectWidth = defaultSize;
        rectHeight = defaultSize;
        topOffset = dp(90);
        tipMargin = dp(20);
        cornerLength = dp(20);
        // Translucent black: alpha 0x33 dims the picture without hiding it.
        maskPaint.setColor(Color.parseColor("#33000000"));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dp(3));
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        // requestLayout is needed, and not only invalidate, because the height onMeasure asks for
        // depends on the frame size.
        this.rectWidth = Math.max(0, rectWidth);
        requestLayout();
        invalidate();
    }

    public int getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = Math.max(0, rectHeight);
        requestLayout();
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        // Null becomes empty, which onDraw skips, so no tip is drawn.
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    public boolean isShowRect() {
        return showRect;
    }

    public void setShowRect(boolean showRect) {
        this.showRect = showRect;
        invalidate();
    }

    /**
     * Where the frame is, in this view's pixels.
     */
    public Rect getFramingRect() {
        // Example: view 1080 px wide, rectWidth 600 gives left 240 and right 840. A view narrower
        // than the frame pins it at the left edge.
        int left = Math.max(0, (getWidth() - rectWidth) / 2);
        return new Rect(left, topOffset, left + rectWidth, topOffset + rectHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At density 2: 180 + 400 + 4 × 40 = 740 px. resolveSize gives that under UNSPECIFIED, the
        // smaller of that and the limit under AT_MOST, and the exact size under EXACTLY.
        int wanted = topOffset + rectHeight + tipMargin * 4;
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRect) {
            return;
        }
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // Four bands that do not overlap, so the whole mask has the same dimming and the frame
        // stays clear.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Corner marks are capped at half the shorter side, so the marks of neighbouring corners
        // never cross. Example: a 30 px high frame gives c at most 15.
        int c = Math.min(cornerLength, Math.min(frame.width(), frame.height()) / 2);
        canvas.drawLine(frame.left, frame.top, frame.left + c, frame.top, cornerPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + c, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right - c, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + c, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + c, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - c, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - c, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - c, cornerPaint);

        if (tipText != null && !tipText.isEmpty() && width > 0) {
            // The layout is narrower than the view by tipMargin on each side. The translate below
            // shifts it by tipMargin, so the centred text sits tipMargin under the frame, between
            // equal margins.
            StaticLayout layout = StaticLayout.Builder
                    .obtain(tipText, 0, tipText.length(), tipPaint, width - tipMargin * 2)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            canvas.save();
            canvas.translate(tipMargin, frame.bottom + tipMargin);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
