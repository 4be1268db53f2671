/*
 * Shows a success screen: the text from the "message" extra goes into a text view, an animated
 * check icon plays, and a three-second timer on the io scheduler finishes the activity on the main
 * thread. The timer's disposable is held by a DisposableManager, and onDestroy calls disposeAll on
 * it before the superclass teardown.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SuccessActivity : AppCompatActivity() {

  private val disposableManager by lazy { DisposableManager() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_success)

    val message = intent.getStringExtra("message")
    findViewById<TextView>(R.id.tvMessage).text = message

    val d = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_check_anim)
    findViewById<ImageView>(R.id.ivSuccess).setImageDrawable(d)
    // create returns a nullable drawable, so start is skipped when it is null.
    d?.start()

    // Close the screen automatically after a short delay
    val disposable = Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          finish()
        })
    disposableManager.addDisposable(disposable)

  }

  override fun onDestroy() {
    disposableManager.disposeAll()
    super.onDestroy()
  }

  companion object {
    /**
     * Callers go through start so the "message" key matches the one onCreate reads.
     */
    fun start(activity: Activity, message: String) {
      val intent = Intent(activity, SuccessActivity::class.java)
      intent.putExtra("message", message)
      activity.startActivity(intent)
    }
  }
}
