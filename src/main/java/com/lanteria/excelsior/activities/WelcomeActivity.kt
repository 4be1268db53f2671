/*
 * Greets the signed-in user by first name under a looping animated flag, then leaves the screen
 * with a fade after three seconds. Injection through the welcome component must run before
 * userService is read for the greeting text. The timer fires on the io scheduler and its result is
 * handled on the main thread: success finishes with the fade_in and fade_out animations, and an
 * error goes to the error-reporting service. The timer's disposable is stored in a
 * DisposableManager whose disposeAll is called in onDestroy.
 */
package com.lanteria.excelsior.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.startLoopingAnimation
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.UserService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WelcomeActivity : AppCompatActivity() {

  @Inject lateinit var userService: UserService
  @Inject lateinit var errorReportingService: ErrorReportingService

  private val disposableManager by lazy { DisposableManager() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_welcome)

    (application as HearsayEngageApp)
        .engageAppComponent
        .appUserService
        .groupComponent
        .welcomeComponentBuilder()
        .activity(this)
        .build()
        .inject(this)

    val d = AnimatedVectorDrawableCompat.create(this, R.drawable.spinner_avd)
    // The looping animation starts only when create returned a drawable.
    d?.let { it.startLoopingAnimation(findViewById<ImageView>(R.id.ivFlag)) }

    findViewById<TextView>(R.id.tvWelcome).text =
        getString(R.string.welcome_to_engage, NameUtils.firstName(userService.userName))

    // Leave the welcome screen automatically after a short delay
    val disposable = Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ finishWithTransition(this) }, { reportError(this, it) })
    disposableManager.addDisposable(disposable)

  }

  override fun onDestroy() {
    disposableManager.disposeAll()
    super.onDestroy()
  }

  private fun finishWithTransition(activity: WelcomeActivity) {
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    activity.finish()
  }

  /**
   * Because the subscription has an error handler, a timer failure is recorded here instead of
   * going to RxJava's global error handler.
   */
  private fun reportError(activity: WelcomeActivity, throwable: Throwable) {
    activity.errorReportingService.recordError(throwable)
  }
}
