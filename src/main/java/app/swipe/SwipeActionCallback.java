/*
 * Handles swipes on list rows. Only rows whose entry is a SwipeableEntry get left and right flags,
 * and a finished swipe goes to the HostFragment as dismiss (right) or snooze (left). For each
 * frame, onChildDraw turns dX into a fraction of the row width and eases it after release. It then
 * paints a gradient strip, an edge shadow, a line-art icon, an optional ring and a label, and
 * passes the eased offset to the superclass. The paints are shared fields changed per frame and
 * reset after use; lastItemId and hapticTriggered carry haptic state between frames until
 * clearView resets them.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import list.ItemDragHelper;

import model.SwipeableEntry;

public final class SwipeActionCallback extends ItemDragHelper.Callback {
    public final HostFragment contract;
    public final Paint backgroundPaint;
    public final Paint edgeShadowPaint;
    public final Paint textPaint;
    public final Paint iconPaint;
    public final Paint outlinePaint;

    public final float cornerRadius;
    public final float inset;
    public final float shadowWidth;
    public final float iconSize;

    /**
     * Item that hapticTriggered refers to; a different itemId seen in onChildDraw re-arms the
     * tick, and clearView sets it back to NO_ID.
     */
    public long lastItemId;
    /**
     * True once the tick has fired for the current crossing of the threshold, until dX falls back
     * under 82% of it.
     */
    public boolean hapticTriggered;

    public SwipeActionCallback(final HostFragment contract) {

        this.contract = contract;
        maxScrollStep = -1;

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.edgeShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.lastItemId = RecyclerView.NO_ID;

        // ctx is dereferenced at once, so the fragment must already have a context when this
        // callback is built; every dp size is converted to pixels here, once.
        final Context ctx = contract.getContext();
        this.cornerRadius = dpToPx(ctx, 16f);
        this.inset = dpToPx(ctx, 3f);
        this.shadowWidth = dpToPx(ctx, 14f);
        this.iconSize = dpToPx(ctx, 20f);

        final float strokeWidth = dpToPx(ctx, 1.9f);

        this.textPaint.setColor(Color.WHITE);
        // The label size is in sp, so it follows the user's font scale, unlike the dp sizes above.
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, ctx.getResources().getDisplayMetrics()));
        this.textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Center alignment makes drawText place the middle of the label at iconCenterX.
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.iconPaint.setColor(Color.WHITE);
        this.iconPaint.setStyle(Paint.Style.STROKE);
        this.iconPaint.setStrokeWidth(strokeWidth);
        this.iconPaint.setStrokeCap(Paint.Cap.ROUND);
        this.iconPaint.setStrokeJoin(Paint.Join.ROUND);

        this.outlinePaint.setColor(Color.WHITE);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(dpToPx(ctx, 1.3f));
    }

    public final int getMovementFlags(final ViewHolder viewHolder) {
        // Left | right swipe, for both the idle and the swipe state.
        final int flag = viewHolder instanceof EntryViewHolder holder
            ? holder.entry instanceof SwipeableEntry ? 12 : 0
            : 0;
        // The same bits are repeated 8 bits higher, so 12 becomes 12 << 8 | 12 = 3084; any other
        // holder or entry gets 0.
        return flag << 8 | flag;
    }

    public final void clearView(final ViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;

        // Restore elevation snapshot.
        final Object saved = itemView.getTag(R.id.swipe_saved_elevation_tag);

        // Only a Float stored under the tag is applied; null or any other type leaves the current
        // elevation as it is.
        if (saved instanceof Float) {
            final float elevation = (float) saved;
            itemView.setElevation(elevation);
        }

        // Cleared so that a recycled view cannot later restore a value saved during an earlier
        // swipe.
        itemView.setTag(R.id.swipe_saved_elevation_tag, null);

        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        // Resetting the haptic state lets the next swipe tick again, even on the same item.
        this.lastItemId = RecyclerView.NO_ID;
        this.hapticTriggered = false;
    }

    /**
     * Both casts assume an EntryViewHolder holding a SwipeableEntry, the only case for which
     * getMovementFlags returns nonzero flags; any direction other than 8 is passed as false.
     */
    public final void onSwiped(final ViewHolder holder, final int direction) {
        // Right (8) dismisses, left (4) snoozes.
        contract.onSwiped((SwipeableEntry) ((EntryViewHolder) holder).entry, direction == 8);
    }

    /**
     * Runs each frame while a row is offset. Any path past the first check paints only as far as
     * its guards allow and then ends in exactly one superclass call.
     */
    @Override
    public final void onChildDraw(final Canvas canvas,
                                  final RecyclerView recyclerView,
                                  final ViewHolder viewHolder,
                                  final float dX,
                                  final float dY,
                                  final int actionState,
                                  final boolean isCurrentlyActive) {

        // Action state 1 is the swipe state.
        if (actionState != 1 || dX == 0f) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        // Haptic tick once per crossing of the threshold.
        if (isCurrentlyActive) {
            final long itemId = viewHolder.itemId;
            // A new item id re-arms the tick, so a swipe on another row is not blocked by a tick
            // left over from the previous one.
            if (lastItemId != itemId) {
                lastItemId = itemId;
                hapticTriggered = false;
            }

            // With a 1000 px row the tick fires once dX reaches 340 px and re-arms only after it
            // drops below 278.8 px (340 × 0.82), so jitter around the threshold cannot repeat it.
            final float threshold = viewHolder.itemView.getWidth() * 0.34f;
            final float abs = Math.abs(dX);
            if (abs >= threshold && !hapticTriggered) {
                hapticTriggered = true;
                viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            } else if (abs < threshold * 0.82f) {
                hapticTriggered = false;
            }
        }

        // Rubber-band a released left swipe (dX < 0) past the threshold.
        final View item = viewHolder.itemView;
        // At least 1, so a row not yet laid out (width 0) cannot divide by zero; abs is the offset
        // as a fraction of the row, capped at 1.
        final float width = Math.max(1f, item.getWidth());
        final float abs = Math.min(1f, Math.abs(dX) / width);

        final boolean swipeRight = dX > 0f;
        final float rubberThreshold = 0.34f;
        float effectiveDX = dX;

        if (!isCurrentlyActive && !swipeRight && abs > rubberThreshold) {
            // over maps abs from 0.34..1 onto 0..1, and eased is one minus smoothstep. At abs
            // 0.67, over is 0.5 and eased is 0.5, so the row is drawn at half of dX; at abs 1 it
            // is drawn at 0.
            final float over = clamp01((abs - rubberThreshold) / (1f - rubberThreshold));
            final float eased = 1f - (3f - 2f * over) * (over * over);
            effectiveDX = dX * eased;
        }

        final float drawDX = effectiveDX;

        // Opacity: full while the item is held, fading once released past the threshold.
        float alpha = 1f;
        final float fadeStart = 0.34f;

        if (!isCurrentlyActive && abs > fadeStart) {
            // Alpha falls from 1 at abs 0.34 to 0 at abs 0.86 (0.34 + 0.52) along the same
            // inverted smoothstep; at abs 0.6, rise is 0.5 and alpha is 0.5.
            final float rise = clamp01((abs - fadeStart) / 0.52f);
            final float eased = 1f - (3f - 2f * rise) * (rise * rise);
            alpha = eased;
        }

        // A released right swipe also narrows its strip by alpha, so it fades and shrinks
        // together; a left swipe's strip already follows the rubber-banded drawDX.
        final float finalDX = (swipeRight && !isCurrentlyActive) ? drawDX * alpha : drawDX;

        // Skips all painting when the strip would be under one pixel wide or almost fully
        // transparent.
        if (Math.abs(finalDX) < 1f || alpha <= 0.01f) {
            // Every exit hands drawDX, not finalDX, to super.onChildDraw, even when nothing is
            // painted here.
            super.onChildDraw(canvas, recyclerView, viewHolder, drawDX, dY, actionState, isCurrentlyActive);
            return;
        }

        // The strip is inset 3 dp top and bottom but spans the row's full horizontal extent, in
        // the RecyclerView's coordinates.
        final float top = item.getTop() + inset;
        final float bottom = item.getBottom() - inset;
        final float left = item.getLeft();
        final float right = item.getRight();

        // A right swipe reveals from the row's left edge to left + finalDX. A left swipe, where
        // finalDX is negative, reveals from right + finalDX to the right edge: left 0, right 1000
        // and finalDX -200 give 800..1000.
        final float bgLeft = swipeRight ? left : (right + finalDX);
        final float bgRight = swipeRight ? (left + finalDX) : right;

        // Stops before any RectF or gradient is built when the strip is empty or inverted.
        if (bgRight <= bgLeft) {
            super.onChildDraw(canvas, recyclerView, viewHolder, drawDX, dY, actionState, isCurrentlyActive);
            return;
        }

        final RectF itemBackground = new RectF(bgLeft, top, bgRight, bottom);

        if (swipeRight) {
            // The gradient's endpoints are the strip's own edges, so the colour ramp always spans
            // exactly the revealed width as it grows.
            backgroundPaint.setShader(new LinearGradient(
                bgLeft, 0, bgRight, 0,
                Color.rgb(118, 24, 31),
                Color.rgb(236, 82, 86),
                Shader.TileMode.CLAMP));
        } else {
            backgroundPaint.setShader(new LinearGradient(
                bgLeft, 0, bgRight, 0,
                Color.rgb(78, 202, 135),
                Color.rgb(22, 99, 65),
                Shader.TileMode.CLAMP));
        }

        // The release fade is applied through the paint's alpha on top of the gradient's opaque
        // colours.
        backgroundPaint.setAlpha((int) (alpha * 255f));
        canvas.drawRoundRect(itemBackground, cornerRadius, cornerRadius, backgroundPaint);
        // backgroundPaint is reused every frame, so its shader and alpha are reset right after the
        // draw.
        backgroundPaint.setShader(null);
        backgroundPaint.setAlpha(255);

        // Drag shadow on the leading edge.
        float shadowEdgeX = swipeRight ? bgRight : bgLeft;

        // The 14 dp band darkens toward the row; Math.max and Math.min keep it inside the strip
        // when the strip is narrower than the band.
        if (swipeRight) {
            final float shadowLeft = shadowEdgeX - shadowWidth;
            edgeShadowPaint.setShader(new LinearGradient(shadowLeft, 0, shadowEdgeX, 0,
                0x00000000, 0x32000000, Shader.TileMode.CLAMP));
            edgeShadowPaint.setAlpha((int) (alpha * 255f));
            canvas.drawRect(Math.max(bgLeft, shadowLeft), top, shadowEdgeX, bottom, edgeShadowPaint);
        } else {
            final float shadowRight = shadowEdgeX + shadowWidth;
            edgeShadowPaint.setShader(new LinearGradient(shadowEdgeX, 0, shadowRight, 0,
                0x32000000, 0x00000000, Shader.TileMode.CLAMP));
            edgeShadowPaint.setAlpha((int) (alpha * 255f));
            canvas.drawRect(shadowEdgeX, top, Math.min(bgRight, shadowRight), bottom, edgeShadowPaint);
        }

        edgeShadowPaint.setShader(null);
        edgeShadowPaint.setAlpha(255);

        // Icon and label, once enough of the background is revealed.
        final float revealWidth = bgRight - bgLeft;

        // With less than 34 dp revealed, only the strip and the shadow are painted.
        final float minRevealWidth = dpToPx(item.getContext(), 34f);

        if (revealWidth < minRevealWidth) {
            super.onChildDraw(canvas, recyclerView, viewHolder, drawDX, dY, actionState, isCurrentlyActive);
            return;
        }

        // revealRatio reaches 1 when the strip is 34% of the row wide, and revealEase is plain
        // smoothstep. A 1000 px row with 170 px revealed gives ratio 0.5, ease 0.5, icon scale
        // 0.89 and text alpha 0.64 × alpha.
        final float revealRatio = clamp01(revealWidth / (width * 0.34f));
        final float revealEase = (3f - 2f * revealRatio) * (revealRatio * revealRatio);

        final float minOffset = dpToPx(item.getContext(), 30f);
        final float maxOffset = dpToPx(item.getContext(), 66f);
        // The icon's distance from the leading edge is 42% of the reveal, clamped to 30..66 dp;
        // with 100 dp revealed it sits 42 dp in.
        final float offset = Math.min(maxOffset, Math.max(minOffset, revealWidth * 0.42f));

        final float iconCenterX = swipeRight ? shadowEdgeX - offset : shadowEdgeX + offset;
        final float centerY = (top + bottom) / 2f;
        // The icon sits 9 dp above the middle of the strip, and the label is centred 16 dp below
        // it.
        final float iconCenterY = centerY - dpToPx(item.getContext(), 9f);

        // Stays 0 until abs passes 0.34, then reaches 1 at 0.45; it drives the ring's growth and
        // fade.
        final float highlightRatio = clamp01((abs - fadeStart) / 0.11f);
        // Text and icon never drop below 28% of the release alpha, even at the smallest reveal
        // that gets this far.
        final int baseTextAlpha = (int) ((0.28f + 0.72f * revealEase) * alpha * 255f);

        textPaint.setAlpha(baseTextAlpha);
        iconPaint.setAlpha(baseTextAlpha);

        // The icon grows with the reveal.
        final float scale = 0.78f + 0.22f * revealEase;

        // save and restore bound the scale, so only the icon strokes grow around their own centre;
        // the ring and label are drawn unscaled.
        canvas.save();
        canvas.scale(scale, scale, iconCenterX, iconCenterY);

        if (swipeRight) {
            // Line-art bin: body, lid and handle.
            final float boxW = iconSize * 0.72f;
            final float boxH = iconSize * 0.78f;
            final float boxLeft = iconCenterX - boxW / 2f;
            final float boxTop = iconCenterY - boxH / 2f;
            final float boxBottom = iconCenterY + boxH / 2f;

            // Body.
            final float bodyInset = dpToPx(contract.getContext(), 1.8f);
            // The body starts 5 dp below the handle top, which leaves room for the lid line drawn
            // at 3.5 dp.
            final RectF body = new RectF(boxLeft + bodyInset, boxTop + dpToPx(contract.getContext(), 5f), iconCenterX + boxW / 2f - bodyInset, boxBottom);
            canvas.drawRoundRect(body, dpToPx(contract.getContext(), 1.5f), dpToPx(contract.getContext(), 1.5f), iconPaint);

            // Lid.
            canvas.drawLine(boxLeft, boxTop + dpToPx(contract.getContext(), 3.5f), iconCenterX + boxW / 2f, boxTop + dpToPx(contract.getContext(), 3.5f), iconPaint);

            // Handle top.
            canvas.drawLine(iconCenterX - dpToPx(contract.getContext(), 3.2f), boxTop, iconCenterX + dpToPx(contract.getContext(), 3.2f), boxTop, iconPaint);

            // Handle sides.
            canvas.drawLine(iconCenterX - dpToPx(contract.getContext(), 2.2f), boxTop, iconCenterX - dpToPx(contract.getContext(), 2.2f), boxTop + dpToPx(contract.getContext(), 3.5f), iconPaint);
            canvas.drawLine(iconCenterX + dpToPx(contract.getContext(), 2.2f), boxTop, iconCenterX + dpToPx(contract.getContext(), 2.2f), boxTop + dpToPx(contract.getContext(), 3.5f), iconPaint);
        } else {
            // Two rounded squares, offset diagonally from each other.
            final float squareW = iconSize * 0.68f;
            final float squareH = iconSize * 0.68f;
            final float strokeDim = dpToPx(contract.getContext(), 4f);
            // Each square shifts by half of 4 dp, up-left or down-right, so the two squares are 4
            // dp apart on each axis.
            final float ringPad = strokeDim / 2f;
            final RectF upperSquare = new RectF(
                    iconCenterX - squareW / 2f - ringPad,
                    iconCenterY - squareH / 2f - ringPad,
                    iconCenterX + squareW / 2f - ringPad,
                    iconCenterY + squareH / 2f - ringPad
            );
            final RectF lowerSquare = new RectF(
                    iconCenterX - squareW / 2f + ringPad,
                    iconCenterY - squareH / 2f + ringPad,
                    iconCenterX + squareW / 2f + ringPad,
                    iconCenterY + squareH / 2f + ringPad
            );

            canvas.drawRoundRect(upperSquare, dpToPx(contract.getContext(), 2f), dpToPx(contract.getContext(), 2f), iconPaint);
            canvas.drawRoundRect(lowerSquare, dpToPx(contract.getContext(), 2f), dpToPx(contract.getContext(), 2f), iconPaint);
        }

        canvas.restore();

        // Ripple: short ring right around the icon.
        if (highlightRatio > 0f && isCurrentlyActive) {
            // The radius grows from 14 dp to 18 dp and the paint alpha falls from 140 to 77 as
            // highlightRatio goes from 0 to 1.
            final float ringR = dpToPx(item.getContext(), 14f) + dpToPx(item.getContext(), 4f) * highlightRatio;
            outlinePaint.setAlpha((int) (140f * (1f - 0.45f * highlightRatio)));
            canvas.drawCircle(iconCenterX, iconCenterY, ringR, outlinePaint);
        }

        // Label.
        final String label = swipeRight
            ? item.getResources().getString(R.string.cd_control_dismiss)
            : item.getResources().getString(R.string.cd_control_snooze);

        final Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on centerY + 16
        // dp, instead of putting the baseline there.
        final float baseline = centerY + dpToPx(item.getContext(), 16f) - (fm.ascent + fm.descent) / 2f;

        canvas.drawText(label, iconCenterX, baseline, textPaint);

        // Restore paints alpha for next draw.
        textPaint.setAlpha(255);
        iconPaint.setAlpha(255);
        outlinePaint.setAlpha(255);

        super.onChildDraw(canvas, recyclerView, viewHolder, drawDX, dY, actionState, isCurrentlyActive);
    }

    // Utility: dp -> px
    public static float dpToPx(final Context ctx, final float dp) {
        // Scales by the display density, so 16 dp is 32 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Every ratio in onChildDraw goes through this, so the easing inputs stay within 0..1.
     */
    public static float clamp01(final float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
