/*
 * Runs a web-based login inside a WebView and treats the presence of valid login cookies as proof
 * of sign-in. LoginService.hasValidCookies is checked when each page starts loading and again when
 * the fragment stops; whenever it is true, postLoggedInEvent is called. This means the event can
 * be posted from both places. Injection in onCreate comes before onCreateView and onStop, which
 * both use the injected services. HTTP auth challenges prompt for credentials in a dialog. SSL
 * errors are reported and shown to the user, and once the user acknowledges, the load is
 * cancelled, the user is logged out and BootstrapActivity is started.
 */
package com.lanteria.login.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lanteria.login.R
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginService
import com.lanteria.login.ui.activities.BootstrapActivity
import com.lanteria.login.utils.inflate
import com.lanteria.login.utils.showLayoutAlertDialog
import com.lanteria.login.utils.showOkAlertDialog
import javax.inject.Inject
import javax.net.ssl.SSLException

internal class WebLoginFragment : Fragment() {
    // region instance variables
    @Inject
    lateinit var loginService: LoginService

    @Inject
    lateinit var errorReportingService: ErrorReportingService
    /**
     * Set in onCreateView, and hidden by the WebView callbacks when a page finishes or an auth
     * prompt appears.
     */
    lateinit var pbLoading: ProgressBar
    // endregion

    // region instance functions
    /**
     * Called when the fragment stops; posts the logged-in event if the login cookies are valid
     */
    override fun onStop() {
        super.onStop()

        // This catches logins whose cookies were set after the last page start, for example when
        // the user leaves before another navigation happens.
        if (loginService.hasValidCookies()) {
            loginService.postLoggedInEvent()
        }
    }
    // endregion

    // region fragment lifecycle functions
    /**
     * Called when the fragment is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as LoginContext).loginComponent
                .webLoginComponentBuilder()
                .fragment(this)
                .build()
                .inject(this)
    }

    /**
     * Called when the fragment view is created
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflate the mainview
        val view = inflater.inflate(R.layout.fragment_web_login, container, false)
        activity?.setTitle(getString(R.string.fullscreen_login_btn_text))
        pbLoading = view.findViewById(R.id.pbLoading)

        // Cookies are accepted app-wide because login detection depends entirely on cookies set by
        // the loaded pages.
        CookieManager.getInstance().setAcceptCookie(true)

        val webView = view.findViewById<WebView>(R.id.webView)
        val settings = webView.settings
        settings.javaScriptEnabled = true // turn on javascript
        // block file and content access from the page
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // DOM storage is enabled for login pages that keep state in web storage.
        settings.domStorageEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {

                super.onPageFinished(view, url)
                pbLoading.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, urlString: String, bitmap: Bitmap?) {
                // Check after each navigation whether the cookies are valid;
                // once they are, post the logged-in event

                super.onPageStarted(view, urlString, bitmap)
                // The check runs at the start of every navigation, so a redirect that follows a
                // cookie-setting response posts the event before the next page renders.
                if (loginService.hasValidCookies()) {
                    loginService.postLoggedInEvent()
                }

            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler,
                                                   host: String, realm: String) {
                pbLoading.visibility = View.GONE
                // The dialog asking for the SSO credentials
                val context = requireContext()
                // Inflating against container without attaching lets the dialog layout resolve its
                // layout params.
                val dialogView = context.inflate(R.layout.dialog_sso_credentials, container, false)
                val alertMessage = getString(R.string.cancel)
                val alertTitle = getString(R.string.sso_login)
                // The first callback sends the typed username and password to the auth handler,
                // and the second cancels the challenge, so the request stays pending until the
                // dialog is answered.
                context.showLayoutAlertDialog(dialogView, alertTitle, alertMessage, {
                    val username = dialogView.findViewById<EditText>(R.id.etoSSOUsername).text.toString()
                    val password = dialogView.findViewById<EditText>(R.id.etSSOPassword).text.toString()
                    handler.proceed(username, password)
                }, { handler.cancel() })
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

                // The failing URL becomes the exception message, so the report shows which address
                // failed.
                errorReportingService.recordError(SSLException(error.url))

                val context = requireContext()
                val alertTitle = getString(R.string.warning)
                // The message text is formatted with the certificate and the URL, in that order.
                val alertMessage = getString(R.string.ssl_error_message, error.certificate, error.url)

                // The SSL handler is cancelled only inside the dialog callback, so the load waits
                // until the user acknowledges the warning.
                context.showOkAlertDialog(alertTitle, alertMessage) {
                    handler.cancel()
                    loginService.logout(false)

                    val intent = Intent(requireContext(), BootstrapActivity::class.java)

                    // On Android a negative request code means no result is delivered, so this
                    // acts like a plain startActivity.
                    startActivityForResult(intent, -1, null)
                }
            }
        }

        // The URL comes from the key written by newInstance.
        webView.loadUrl(arguments?.getString("loginUrlParam"))

        return view
    }

    /** Static instance constructor  */
    companion object {

        fun newInstance(loginProvider: String, loginUrl: String): WebLoginFragment {
            val frag = WebLoginFragment()
            val b = Bundle()
            b.putString("loginProviderParam", loginProvider)
            b.putString("loginUrlParam", loginUrl)
            frag.arguments = b
            return frag
        }
    }
    // endregion
}
