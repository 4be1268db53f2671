/*
 * Lets the user crop an image given by URI and returns the cropped file's URI to the caller. start
 * launches it for a result with the URI in the "imageUri" extra, and onCreate loads that image
 * asynchronously and wires the reset button. After loading, onImageLoaded wires the crop button,
 * which opens a bottom sheet whose aspect-ratio LiveData reshapes the crop window. Choosing the
 * done menu item saves the crop to a new temp PNG in the cache directory. The crop-complete
 * listener then returns that URI under "croppedPhoto" with RESULT_OK.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.ImageCropperBottomSheetFragment
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.PhotoUtils
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.utils.Animations
import com.jakewharton.rxbinding2.view.clicks
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class ImageCropperActivity : AppCompatActivity() {

    companion object {
        /**
         * Takes an Activity because the screen is started for a result. Callers read the
         * "croppedPhoto" extra from the returned intent.
         */
        fun start(context: Activity, uri: Uri) {
            val intent = Intent(context, ImageCropperActivity::class.java)
            intent.putExtra("imageUri", uri)
            Animations.startForResultWithTransition(context, intent, 456)
        }
    }

    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    private fun onImageLoaded(view: CropImageView, uri: Uri?, e: Exception?) {
        // Orientation is decided once, from the crop window right after loading. For example, a
        // 300×200 window gives false (landscape), and a 200×200 square counts as portrait. The
        // value is captured in the click lambda, so later changes to the window do not affect it.
        val isPortrait = view.cropWindowRect.height() >= view.cropWindowRect.width()

        // The crop button is wired only after the image has loaded, so the orientation it passes
        // comes from a real crop window. throttleFirstWindow drops rapid repeat taps.
        disposableManager.addDisposable(
                findViewById<AppCompatImageButton>(R.id.btnCrop).clicks().throttleFirstWindow().subscribe {
                    onCropClicked(isPortrait, it)
                })

        // With the aspect ratio fixed, ratios later sent from the bottom sheet lock the shape of
        // the crop window.
        findViewById<CropImageView>(R.id.cropImageView).setFixedAspectRatio(true)
    }

    /**
     * A new sheet is created on each click, and its aspect-ratio LiveData is observed with this
     * activity as owner.
     */
    private fun onCropClicked(isPortrait: Boolean, unit: Unit) {
        val fragment = ImageCropperBottomSheetFragment.newInstance(isPortrait)

        fragment.aspectRatio.observe(this, Observer {
            onAspectRatioChanged(it)
        })

        fragment.show(supportFragmentManager, null)
    }

    /**
     * The pair holds the width part first and the height part second, for example (16, 9).
     */
    private fun onAspectRatioChanged(aspectRatio: Pair<Int, Int>) {
        findViewById<CropImageView>(R.id.cropImageView).setAspectRatio(aspectRatio.first,
                aspectRatio.second)
    }

    private fun onResetClicked(unit: Unit) {
        findViewById<CropImageView>(R.id.cropImageView).resetCropRect()
    }

    /**
     * The result URI is the target that was passed to saveCroppedImageAsync, so the caller
     * receives the temp file written in the cache directory.
     */
    private fun onCropComplete(view: CropImageView,
                               result: CropImageView.CropResult) {
        val intent = Intent()
        intent.putExtra("croppedPhoto", result.getUri())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492901)

        // This is null when the extra is absent, and it is handed straight to setImageUriAsync.
        val imageUri = intent?.getParcelableExtra<Uri>("imageUri")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<CropImageView>(R.id.cropImageView).setImageUriAsync(imageUri)
        findViewById<CropImageView>(R.id.cropImageView).setOnSetImageUriCompleteListener { view, uri, e ->
            onImageLoaded(view, uri, e)
        }

        disposableManager.addDisposable(
                findViewById<AppCompatImageButton>(R.id.btnReset).clicks().throttleFirstWindow().subscribe {
                    onResetClicked(it)
                })

        // Fires once saveCroppedImageAsync has finished writing, which completes the result flow
        // started by the done item.
        findViewById<CropImageView>(R.id.cropImageView).setOnCropImageCompleteListener { view, result ->
            onCropComplete(view, result)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558407, menu)
        return true
    }

    override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like the back key. Unless a result has been set, the caller receives
                // RESULT_CANCELED.
                onBackPressed()
                true
            }
            R.id.menu_crop_done -> {
                // The name prefix comes from a timestamp. createTempFile also adds a unique part
                // before ".png", so repeated saves get separate files.
                val tempFile = File.createTempFile(PhotoUtils.createTimestampFileName(), ".png", cacheDir)
                val photoUri = Uri.fromFile(tempFile)
                findViewById<CropImageView>(R.id.cropImageView).saveCroppedImageAsync(photoUri)
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)

        }
    }
}
