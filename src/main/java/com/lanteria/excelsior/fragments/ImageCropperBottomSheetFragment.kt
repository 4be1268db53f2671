/*
 * Bottom sheet that lets the user pick a crop aspect ratio, publishes the choice through the
 * aspectRatio LiveData as a width and height pair, and then dismisses itself. The isPortrait
 * argument, set by newInstance, decides which options show: portrait offers square and 4:5, and
 * otherwise square, 1.91:1 and 16:9 are offered. Views are inflated and bound in setupDialog.
 * Dragging the sheet fully away also dismisses it through the callback attached to the sheet's
 * behavior.
 */
package com.lanteria.excelsior.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible

class ImageCropperBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var tvSquare: TextView

    lateinit var tvOneNinetyOneToOne: TextView

    lateinit var tvFourToFive: TextView

    lateinit var tvSixteenToNine: TextView

    /**
     * Callers observe this to receive the chosen ratio, and it holds no value until an option is
     * tapped.
     */
    val aspectRatio = MutableLiveData<Pair<Int, Int>>()

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Swiping the sheet down to the hidden state also dismisses the dialog.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.fragment_image_cropper_bottom_sheet, null)
        dialog.setContentView(contentView)

        contentView.findViewById<TextView>(R.id.tvSquare).also {
            tvSquare = it
        }

        contentView.findViewById<TextView>(R.id.tvOneNinetyOneToOne).also {
            tvOneNinetyOneToOne = it
        }

        contentView.findViewById<TextView>(R.id.tvSixteenToNine).also {
            tvSixteenToNine = it
        }

        contentView.findViewById<TextView>(R.id.tvFourToFive).also {
            tvFourToFive = it
        }

        // After setContentView, the content's parent is the sheet container inside a
        // CoordinatorLayout, and its behavior is type-checked before the callback is attached.
        val layoutParams = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior

        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetCallback)
        }

        // getBoolean returns false for a missing key, so without the argument the landscape set of
        // options is shown.
        with(arguments?.getBoolean("isPortrait").orFalse()) {
            tvFourToFive.setVisible(this)
            tvOneNinetyOneToOne.setVisible(!this)
            tvSixteenToNine.setVisible(!this)
        }

        tvSquare.setOnClickListener {
            aspectRatio.value = Pair(1, 1)
            dismiss()
        }

        tvFourToFive.setOnClickListener {
            aspectRatio.value = Pair(4, 5)
            dismiss()
        }

        tvSixteenToNine.setOnClickListener {
            aspectRatio.value = Pair(16, 9)
            dismiss()
        }

        tvOneNinetyOneToOne.setOnClickListener {
            // 191 by 100 expresses the 1.91:1 ratio in whole numbers.
            aspectRatio.value = Pair(191, 100)
            dismiss()
        }
    }

    companion object {
        fun newInstance(isPortrait: Boolean): ImageCropperBottomSheetFragment {
            return ImageCropperBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isPortrait", isPortrait)
                }
            }
        }
    }
}
