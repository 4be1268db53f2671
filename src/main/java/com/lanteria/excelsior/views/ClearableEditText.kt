package com.lanteria.excelsior.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.lanteria.excelsior.R

/**
 * An EditText view that has a drawable on the right that the user may click to clear the text
 */
class ClearableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle), View.OnTouchListener {
    /**
     * May be null if the drawable cannot be loaded, so every use checks it first.
     */
    private var clearIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_close)
    private var clearListener: OnClearListener? = null
    private var touchListener: View.OnTouchListener? = null

    init {
        if (clearIcon != null) {
            if (clearIcon != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so they must be
                // set here. Both sides use the intrinsic height.
                clearIcon!!.bounds = Rect(0, 0, clearIcon?.intrinsicHeight ?: 0, clearIcon?.intrinsicHeight ?: 0)
            }
        }
        // The icon starts hidden.
        setClearIconVisible(false)
        super.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (clearIcon != null && event != null) {
            // A tap clears only on ACTION_UP and only when x falls inside the icon's width,
            // measured left from the right padding. For example, width 400, paddingRight 16 and
            // icon 24 means x > 360.
            if (clearIcon!!.isVisible && event.x > width - paddingRight - clearIcon!!.intrinsicWidth && event.action == MotionEvent.ACTION_UP) {
                clearListener?.onClear()
            } else {
                return touchListener?.onTouch(v, event) == true
            }
        } else {
            return touchListener?.onTouch(v, event) == true
        }
        // An up event on the icon is consumed here.
        return true
    }

    /**
     * Shows or hides the "clear text" icon.
     *
     * @param visible When true, the icon will be shown. When false, it will be hidden.
     */
    fun setClearIconVisible(visible: Boolean) {
        clearIcon?.setVisible(visible, false)
        // The array order is left, top, right, bottom. Only the right slot changes.
        val currentDrawables = compoundDrawables
        setCompoundDrawables(
            currentDrawables[0],
            currentDrawables[1],
            if (visible) clearIcon else null,
            currentDrawables[3]
        )
    }

    fun setOnClearListener(listener: OnClearListener) {
        this.clearListener = listener
    }

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        // This view always registers itself, so onTouch can spot icon taps. The caller's listener
        // is only reached through onTouch.
        super.setOnTouchListener(this)
        touchListener = l
    }

    interface OnClearListener {
        /**
         * Called when the user presses the clear button drawable
         */
        fun onClear()
    }
}
