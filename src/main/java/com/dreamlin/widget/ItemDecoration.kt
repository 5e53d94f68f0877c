/*
 * A RecyclerView decoration. When drawBottom is set, it reserves one pixel under each item and
 * paints that pixel in lineColor.
 */
package com.dreamlin.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line of lineColor under each item when drawBottom is set.
 */
class ItemDecoration : RecyclerView.ItemDecoration() {
    var lineColor: Int = Color.LTGRAY
    var drawBottom: Boolean = false
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set. With drawBottom off, the rect keeps the values it arrived
        // with.
        if (drawBottom) outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawBottom) return
        paint.color = lineColor
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The rect spans the child's width, from its bottom edge down one pixel, into the
            // space that getItemOffsets reserved.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
        }
    }
}
