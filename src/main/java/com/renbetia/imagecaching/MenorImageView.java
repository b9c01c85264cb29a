package com.renbetia.imagecaching;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renbetia.R;
import com.renbetia.constants.ApiConstants;

/**
 * An ImageView that loads and caches an image from a URL (a school logo, or a round student
 * photo), with optional rounded corners and a border ring.
 */
public class MenorImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int borderWidth;
    private int borderStyle;
    private float cornerRadius;

    public MenorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE draws the border as a ring, so the image stays visible inside it.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Loads the image at url; a profile image is cropped to a circle. Without a URL the
     * no-image placeholder shows.
     */
    public void setImageUrl(String url, boolean profile) {
        // The same placeholder shows while loading and if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.round_no_image).error(R.mipmap.round_no_image);
        if (profile) {
            options = options.circleCrop();
        }
        Glide.with(getContext()).load(ApiConstants.route(url)).apply(options).into(this);
    }

    /**
     * A border ring of the given width in pixels; style 1 draws it round, any other style along
     * the edges.
     */
    public void setPropertyBorder(int borderWidth, int borderStyle) {
        this.borderWidth = borderWidth;
        this.borderStyle = borderStyle;
        // Width in pixels. onDraw insets by half of it so the whole stroke stays inside the view.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setPropertyCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset on every draw, because the border step below insets these bounds.
        bounds.set(0, 0, getWidth(), getHeight());
        if (cornerRadius > 0) {
            clip.reset();
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip comes before super.onDraw so the image corners are cut. The border is drawn
            // after, on top of the image.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // The stroke is centred on its path. For example, a width of 4 insets each side by 2,
            // keeping the whole ring inside the view.
            float half = borderWidth / 2f;
            bounds.inset(half, half);
            if (borderStyle == 1) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                // With a cornerRadius of 0, this draws a square frame.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
